/*
 * Drives the cart screen. Each action (load, change quantity, select, delete, switch promotion,
 * fetch promotions) first updates the view, then enqueues a Retrofit call through CartHttpApi with
 * a request flag attached to the callback. Every reply comes back through onSuccess, onFailure or
 * onSpecial, which branch on that flag. Cart replies replace the model in CartModelImpl,
 * executeBaseData pushes the totals, and the list is rebuilt or refreshed; the promotion reply is
 * stored and then shown. getGoodsActivity saves ids in fields that the GET_ACTIVITY branch reads
 * later, and only the cart load is kept so onRelease can cancel it.
 */
package com.garneno.cartmodule;

import com.google.gson.Gson;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 购物车Presenter
 */

class CartPresenter extends CartContract.Presenter implements JztNetExecute {

    /**
     * Flags go to JztNetCallback.setFlag and come back as the type argument of onSuccess,
     * onFailure and onSpecial to tell replies apart, so the values must stay distinct.
     */
    static final int GET_CARTS = 1;                         // 获取购物车
    static final int UPDATE_CARTS = 2;                      // 更新购物车数量
    static final int SELECT_CART = 3;                       // 选中购物车的某一个
    static final int DELETE_CARTS = 4;                      // 删除购物车中的一个商品
    static final int CHANGE_ACTIVITY = 5;                   // 更改购物车的商品添加活动
    static final int GET_ACTIVITY = 6;                      // 获取活动列表

    /**
     * Built once in the constructor from the shared Retrofit instance.
     */
    CartHttpApi api;                                        // 网络请求api
    /**
     * Holds only the latest startToLoadCarts call, and each load overwrites it, so onRelease
     * cancels at most that one request.
     */
    private Call initCall;                                  // 用于取消无用的请求

    /**
     * Stays null until setCartGoodsNumCallback is called; onSuccess checks for null before pushing
     * counts.
     */
    private CartContract.CartGoodsNumCallback cartGoodsNumCallback;        // 获取购物车商品数量接口

    //调用getGoodsActivity时记录, 活动列表返回后用于显示
    private long activityId, pharmacyId, cartId;

    public CartPresenter(CartContract.View pBaseView) {
        super(pBaseView);
        // The model must be set here, because every getPModelImpl call casts it to CartModelImpl.
        setModelImpl(new CartModelImpl());
        api = HttpUtils.getInstance().getRetrofit().create(CartHttpApi.class);
    }

    @Override
    public CartFragment getPView() {
        // The cast requires the view given to the constructor to be a CartFragment; any other view
        // fails with ClassCastException on first use.
        return (CartFragment) super.getPView();
    }

    @Override
    public CartModelImpl getPModelImpl() {
        // This cast holds because the constructor always sets a CartModelImpl.
        return (CartModelImpl) super.getPModelImpl();
    }


    @Override
    public void startToLoadCarts(boolean isAsync) {
        getPView().getBaseAct().showDialog();
        Call<CartModel> call = api.getCarts("noParam");
        // The cart load is the only request that calls setHideToast(true). A failure still reaches
        // onFailure, which clears the dialog and reports hasData(false, 2).
        call.enqueue(new JztNetCallback<CartModel>()
                .setJztNetExecute(this)
                .setFlag(GET_CARTS)
                .setHideToast(true)
                .build());
        // Stored after enqueue, so that onRelease can find it still running and cancel it.
        initCall = call;
    }

    @Override
    public void updateCarts(long cartId, int goodsNum) {
        // update, select, delete and change-activity all make this same view call before sending.
        // On success, executeBaseData calls hasData again with the model's real state.
        getPView().hasData(false, 50);
        Call<CartModel> call = api.updateCarts(cartId, goodsNum);
        call.enqueue(new JztNetCallback<CartModel>()
                .setJztNetExecute(this)
                .setFlag(UPDATE_CARTS)
                .build());
    }

    @Override
    public void selectedMemberCart(List<String> ids, int isSelected) {
        getPView().hasData(false, 50);
        // The ids are turned into one JSON array string by Gson, e.g. ["12","15"], and sent as a
        // single parameter.
        Call<CartModel> call = api.selectedMemberCart(new Gson().toJson(ids), isSelected);
        call.enqueue(new JztNetCallback<CartModel>()
                .setJztNetExecute(this)
                .setFlag(SELECT_CART)
                .build());
    }

    @Override
    public void deleteMemberCart(List<String> ids) {
        getPView().hasData(false, 50);
        // Same JSON array form as selectedMemberCart; the reply is the whole updated cart.
        Call<CartModel> call = api.deleteMemberCart(new Gson().toJson(ids));
        call.enqueue(new JztNetCallback<CartModel>()
                .setJztNetExecute(this)
                .setFlag(DELETE_CARTS)
                .build());
    }

    @Override
    public void changeGoodsActivity(long cartId, long activityId) {
        getPView().hasData(false, 50);
        Call<CartModel> call = api.changeGoodsActivity(cartId, activityId);
        call.enqueue(new JztNetCallback<CartModel>()
                .setJztNetExecute(this)
                .setFlag(CHANGE_ACTIVITY)
                .build());
    }

    @Override
    public void getGoodsActivity(long cartId, long activityId, String activityIds, long pharmacyId) {
        getPView().getBaseAct().showDialog();
        // Saved before the call, because the server is sent only activityIds and pharmacyId, while
        // the dialog also needs cartId and the current activityId.
        this.cartId = cartId;
        this.activityId = activityId;
        this.pharmacyId = pharmacyId;
        Call<CartPromotionModel> call = api.getGoodsActivity(activityIds, pharmacyId);
        call.enqueue(new JztNetCallback<CartPromotionModel>()
                .setJztNetExecute(this)
                .setFlag(GET_ACTIVITY)
                .build());
    }

    @Override
    public void setCartGoodsNumCallback(CartContract.CartGoodsNumCallback callback) {
        cartGoodsNumCallback = callback;
    }

    @Override
    public void onRowLongClick(int row) {
        // row indexes the flat list that CartExe.exeCart builds from the model's cart classes. The
        // list is rebuilt on every long press, so it follows the current model.
        List<CartExe> datas = CartExe.exeCart(getPModelImpl().getListCartClass());
        CartExe exe = datas.get(row);

        // 目前只对长按商品的实现动作
        if (exe.getType() == 4) {
            // The single cartId is wrapped as a one-item string list, the same form
            // deleteMemberCart takes.
            List<String> toDeleteGoods = new ArrayList<>();
            toDeleteGoods.add(exe.getCartId() + "");
            getPView().showDeleteDialog(toDeleteGoods);
        }
    }

    @Override
    public void onSuccess(Call call, Response response, int type) {
        // Cleared for every flag, including requests that never called showDialog.
        getPView().getBaseAct().delDialog();
        switch (type) {
            // A full load rebuilds the list with initData and turns off edit mode; the other cart
            // branches only call notifyAdapter.
            case GET_CARTS:
                CartModel model = (CartModel) response.body();
                // Order matters: the model is replaced first, because executeBaseData and
                // getListCartClass both read from it.
                getPModelImpl().setModel(model);
                executeBaseData();
                getPView().initData(getPModelImpl().getListCartClass());
                getPView().setIsEdit(false);

                if (cartGoodsNumCallback != null) {
                    cartGoodsNumCallback.setCartCoodsNum(getPModelImpl().getAllGoodsNum());
                }
                break;
            // UPDATE, DELETE, SELECT and CHANGE_ACTIVITY all run the same steps: replace the
            // model, refresh the totals, notify the adapter, push the goods count.
            case UPDATE_CARTS:
                model = (CartModel) response.body();
                getPModelImpl().setModel(model);
                executeBaseData();
                getPView().notifyAdapter(getPModelImpl().getListCartClass());
                if (cartGoodsNumCallback != null) {
                    cartGoodsNumCallback.setCartCoodsNum(getPModelImpl().getAllGoodsNum());
                }
                break;
            case DELETE_CARTS:
                model = (CartModel) response.body();
                getPModelImpl().setModel(model);
                executeBaseData();
                getPView().notifyAdapter(getPModelImpl().getListCartClass());
                if (cartGoodsNumCallback != null) {
                    cartGoodsNumCallback.setCartCoodsNum(getPModelImpl().getAllGoodsNum());
                }
                break;
            case SELECT_CART:
            case CHANGE_ACTIVITY:

                model = (CartModel) response.body();
                getPModelImpl().setModel(model);
                executeBaseData();
                getPView().notifyAdapter(getPModelImpl().getListCartClass());
                if (cartGoodsNumCallback != null) {
                    cartGoodsNumCallback.setCartCoodsNum(getPModelImpl().getAllGoodsNum());
                }

                break;
            case GET_ACTIVITY:
                // The model is stored before showPromotions, because the CartPromotionAdapter
                // constructor reads it back through getPModelImpl.
                getPModelImpl().setPromotionModel((CartPromotionModel) response.body());
                // Passes the ids saved by the matching getGoodsActivity call.
                getPView().showPromotions(cartId, pharmacyId, activityId);
                break;
        }
    }

    /**
     * 数据反馈数据处理, 包含是否有数据的判定
     */
    public void executeBaseData() {
        // Every value comes from the current model. Prices become strings by concatenation, so the
        // view shows whatever the values print as.
        getPView().hasData(getPModelImpl().hasData(), 1);
        getPView().setTotalPrice("" + getPModelImpl().getSumMoney());
        getPView().setDiscountAmount("" + getPModelImpl().getDiscountAmount());
        getPView().setTotalNum(getPModelImpl().getSelectGoodsNum());
    }

    @Override
    public void onFailure(Call call, Throwable t, int type) {
        // The base activity is null-checked before the dialog is cleared. A failed promotion fetch
        // leaves the cart state alone; any other flag marks the view with hasData(false, 2).
        if (getPView().getBaseAct() != null) {
            getPView().getBaseAct().delDialog();
        }

        if (type != GET_ACTIVITY) {
            getPView().hasData(false, 2);
        }
    }

    @Override
    public void onSpecial(Response needResponse, int status, int type) {
        // Same branching as onFailure, but with code 3; the status argument is not used.
        getPView().getBaseAct().delDialog();

        if (type != GET_ACTIVITY) {
            getPView().hasData(false, 3);
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // super.onRelease runs first. The cart load is then cancelled only if it was enqueued and
        // has not already been cancelled.
        if (initCall != null && initCall.isExecuted() && !initCall.isCanceled()) {
            initCall.cancel();
        }
    }
}
