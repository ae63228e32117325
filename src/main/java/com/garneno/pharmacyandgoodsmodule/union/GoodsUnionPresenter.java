/*
 * Shows the bundle packs of one pharmacy category, and sends a clicked pack's items to the cart.
 * It either shows the model given to the constructor, or fetches packs using the cid and gid
 * fields, and it always hands the list to the view with itself as the click listener. Both
 * requests share one JztNetCallback route, and a flag tells them apart. Their callbacks close the
 * loading view, raise the empty state on a first response and update the activity's cart count.
 */
package com.garneno.pharmacyandgoodsmodule.union;

import android.widget.Toast;

import com.garneno.basemodule.BaseImpl;
import com.garneno.basemodule.EmptyDataModel;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.pharmacyandgoodsmodule.PharmacyGoodHttpApi;
import com.garneno.pharmacyandgoodsmodule.goodsdetail.GoodsUnionCategoryInfoModel;
import com.garneno.utilsmodule.ParamsConfig;
import com.garneno.utilsmodule.PrintLog;
import com.garneno.utilsmodule.ToastUtil;
import com.garneno.utilsmodule.utilModel.CartVO;

import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GoodsUnionPresenter extends GoodsUnionContract.Presenter implements JztNetExecute, UnionClickListener  {
    /**
     * Query values for getPackInfo, set through cId and gId before pageNum or retryToGetData sends
     * a request; gid stays -1 if gId is never called.
     */
    private String cid = "";
    private int page;
    private long gid = -1;
    /**
     * These flags travel with each callback so that onSuccess, onFailure and onSpecial know which
     * request answered.
     */
    private final int STATUS_GET_DATA = 0;
    private final int STATUS_ADD_TO_CART = 1;
    private final int STATUS_BUY = 2;
    /**
     * Starts false and turns true after the first callback of any kind, so noData is only raised
     * when a data request is the first to answer.
     */
    private boolean notInit;

    /**
     * Summed item quantities of the add-to-cart call in flight; every outcome resets it to 0.
     */
    private int incremental = 0;//购物车中增加的数量

    private PharmacyGoodHttpApi api;

    /**
     * The field page is still 0 here, so a model impl is always created and seeded with the given
     * model, which pageNum(0) later shows without a request.
     */
    public GoodsUnionPresenter(GoodsUnionContract.View view, GoodsUnionCategoryInfoModel model) {
        super(view);
        api = HttpUtils.getInstance().getRetrofit().create(PharmacyGoodHttpApi.class);
        if (page == 0) {
            setModelImpl(new GoodsUnionModelImpl());
            getPModelImpl().setModel(model);
        }
        ((GoodsUnionModelImpl) getPModelImpl()).setCid(cid);
    }

    @Override
    protected void setModelImpl(GoodsUnionContract.ModelImpl pBaseModel) {
        super.setModelImpl(pBaseModel);
    }

    /**
     * 将点击的分包中的商品添加至购物车
     */
    @Override
    public void addToCart( int position ) {
        // Parallel lists where index i of each describes the same pack item, in pack order.
        List<Integer> goodsIds = new LinkedList<>();
        List<Integer> nums = new LinkedList<>();
        List<Double> prices = new LinkedList<>();
        getPrepareToAdd(goodsIds, nums, prices, position);


        // Example: a pack with quantities 2 and 1 raises incremental by 3, and on success a cart
        // count of 5 becomes 8.
        for (int i : nums) {
            incremental += i;
        }

        // The pharmacy code and the item count goodsIds.size() go into the cart JSON along with
        // the three lists, and the reply comes back under STATUS_ADD_TO_CART.
        Call<EmptyDataModel> call = api.addToCart(CartVO.unionToCartJson(ParamsConfig.getPharmacy().getPharmCode(), goodsIds, nums, prices, goodsIds.size()));
        call.enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(this).setFlag(STATUS_ADD_TO_CART).build());
    }

    //找到点击的目标分包
    private void getPrepareToAdd(List<Integer> goodsIds, List<Integer> nums, List<Double> prices,
                               int position) {
        // position indexes the packs last stored in the model impl; an index outside that list
        // throws.
        for (GoodsUnionCategoryInfoModel.DataBean.GoodsPackListBean goodsPackListBean : getPModelImpl().getgModel().getData().get(position).getGoodsPackList()) {
            goodsIds.add(goodsPackListBean.getGoodsId());
            nums.add(goodsPackListBean.getNum());
            prices.add(goodsPackListBean.getPrice());
        }
    }

    @Override
    public void prepareToBuy(int position){

        List<Integer> goodsIds = new LinkedList<>();
        List<Integer> nums = new LinkedList<>();
        List<Double> prices = new LinkedList<>();

        getPrepareToAdd(goodsIds, nums, prices, position);
    }

    @Override
    public String getCartJson(List<GoodsUnionCategoryInfoModel.DataBean.GoodsPackListBean> list) {
        // Builds the same cart JSON as addToCart from a given item list but sends nothing; an
        // exception is swallowed and the initial json is returned.
        dialog();
        String json = "";

        try {
            List<Integer> goodsIds = new LinkedList<>();
            List<Integer> nums = new LinkedList<>();
            List<Double> prices = new LinkedList<>();

            for (GoodsUnionCategoryInfoModel.DataBean.GoodsPackListBean goodsPackListBean : list) {
                goodsIds.add(goodsPackListBean.getGoodsId());
                nums.add(goodsPackListBean.getNum());
                prices.add(goodsPackListBean.getPrice());
            }
            PrintLog.e("jsonCart", CartVO.unionToCartJson(ParamsConfig.getPharmacy().getPharmCode(), goodsIds, nums, prices, goodsIds.size()));
            json = CartVO.unionToCartJson(ParamsConfig.getPharmacy().getPharmCode(), goodsIds, nums, prices, goodsIds.size());
        } catch (Exception e) {

        }
        return json;
    }

    @Override
    public void pageNum(int page) {
        this.page = page;
        if (page != 0)                                 //如果页码不为0时获取大药房
            getPackage();
        else {                                         //页码为0时 直接将缓存设置到view
            getPView().setMedcineAdapter(getPModelImpl().getgModel().getData(), this);
        }
    }

    @Override
    public void cId(String cid) {
        this.cid = cid;
    }

    @Override
    public void gId(long gid) {
        this.gid = gid;
    }

    //抽出相同方法 获取大药房分类的所有包
    @Override
    public void retryToGetData() {
        // Resends the pack request with the current pharmacy code, gid and cid.
        getPackage();
    }

    private void getPackage() {
        // Every callback branch for this request closes the loading view again.
        dialog();
        Call<GoodsUnionCategoryInfoModel> call = api.getPackInfo(ParamsConfig.getPharmacy().getPharmCode(), gid, cid);
        call.enqueue(new JztNetCallback<GoodsUnionCategoryInfoModel>().setJztNetExecute(this).setFlag(STATUS_GET_DATA).build());
    }


    @Override
    public void onSuccess(Call call, Response response, int flag) {
        PrintLog.e("onSuccess", response.body().toString());
        switch (flag) {
            case STATUS_ADD_TO_CART:

                // Adds the pending quantity to the hosting activity's goodsCount through
                // setGoodsCount, then clears it so the next add starts from 0.
                getPView().getViewSelf().get().getBaseAct().setGoodsCount(getPView().getViewSelf().get().getBaseAct().goodsCount + incremental);
                incremental = 0;
                dismiss();
                break;
            case STATUS_GET_DATA:
                // An empty list still replaces the model and the adapter data; only the noData(0)
                // call depends on this being the first response.
                if (((GoodsUnionCategoryInfoModel) response.body()).getData().size() == 0) {
                    if (!notInit)
                        getPView().noData(0);
                }
                // A fresh model impl replaces the old one, so later click positions refer to the
                // packs in this reply.
                setModelImpl(new GoodsUnionModelImpl());
                getPModelImpl().setModel( (GoodsUnionCategoryInfoModel) response.body());
                getPView().setMedcineAdapter(((GoodsUnionCategoryInfoModel) response.body()).getData(), this);

                dismiss();
                break;
        }
        notInit = true;
    }

    @Override
    public void onFailure(Call call, Throwable t, int flag) {
        dismiss();
        if (flag == STATUS_ADD_TO_CART)
            incremental = 0;
        // noData gets 1 here for a failure, 2 in onSpecial and 0 for an empty success, so the view
        // can tell the three empty states apart.
        if (flag == 0&!notInit)
            getPView().noData(1);
        notInit = true;
    }

    @Override
    public void onSpecial(Response response, int t, int flag) {
        dismiss();
        if (flag == STATUS_ADD_TO_CART)
            incremental = 0;
        if (flag == 0&!notInit)
            getPView().noData(2);
        notInit = true;
    }

    /**
     * http loading框 显示
     */
    private void dialog(){
        getPView().showLoading(true);
    }
    private void dismiss(){
        getPView().showLoading(false);
    }

    @Override
    public void clickType(int type, int pos) {
        // Every click kind needs a login; without one, only the login dialog opens and the click
        // is dropped.
        if (AccountManager.getInstance().hasLogin()) {
            switch (type) {
                case UnionClickListener.ADD:
                    addToCart(pos);
                    // The loading view opens after the request is queued, and the add-to-cart
                    // callback closes it.
                    dialog();
                    break;
                case UnionClickListener.BUY:
                    prepareToBuy(pos);
                    break;
                case UnionClickListener.CHAT:
                    ToastUtil.showToast("原聊天");
                    getPView().getViewSelf().get().getContext();
                    break;
            }
        } else {
            showLoginDialog();
        }
    }

    public void showLoginDialog() {
        // The login callback only reports a failed login; a successful one does not repeat the
        // click.
        BaseImpl.getBaseModule().toDialogLogin(getPView().getViewSelf().get().getBaseAct().getSupportFragmentManager(), new BaseImpl.loginCallback() {
            @Override
            public void onSuccess() {
                if (!AccountManager.getInstance().hasLogin()) {
                    ToastUtil.showToast("登录失败", Toast.LENGTH_LONG);
                }
            }
        });
    }
}
