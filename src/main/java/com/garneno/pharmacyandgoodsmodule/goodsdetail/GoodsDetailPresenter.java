/*
 * Drives the goods detail screen. It builds a Retrofit API and a fresh GoodsDetailModelImpl, and
 * remembers the pharmacy and goods ids it was created with. startLoadGoodsInfo shows a loading
 * dialog and enqueues the base info request. An adding to the cart request is enqueued through the
 * same callback. Each request carries an integer flag, and this class receives the results through
 * JztNetExecute: onSuccess stores the goods model and pushes it to the view, or after an add to
 * cart fetches the cart count. onFailure and onSpecial only close the dialog.
 */
package com.garneno.pharmacyandgoodsmodule.goodsdetail;

import com.garneno.basemodule.CardGoodsNum;
import com.garneno.basemodule.EmptyDataModel;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.IJztInterceptor;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.pharmacyandgoodsmodule.PharmacyGoodHttpApi;
import com.garneno.utilsmodule.ParamsConfig;
import com.garneno.utilsmodule.utilModel.CartVO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsDetailPresenter extends GoodsDetailContract.Presenter implements JztNetExecute {

    /**
     * Each flag tags one request so the shared callbacks can tell which call returned, so the
     * values must stay distinct. Only GOODS_INFO and ADD_TO_CART are acted on in onSuccess.
     */
    private static final int GOODS_INFO = 1;
    private static final int ACTIVITIES_INFO = 2;
    private static final int CLASSIFY_INFO = 3;
    private static final int PACK_INFO = 4;
    private static final int ADD_COLLECTION = 5;
    private static final int DEL_COLLECTION = 6;
    private static final int GET_COUPON = 7;
    private static final int ADD_TO_CART = 8;

    private PharmacyGoodHttpApi api;

    private long pharmacyId;
    private long goodsId;

    public GoodsDetailPresenter(GoodsDetailContract.View pBaseView, long pharmacyId, long goodsId) {
        super(pBaseView);
        // The API is created once per presenter and reused for both the goods request and the cart
        // request.
        api = HttpUtils.getInstance().getRetrofit().create(PharmacyGoodHttpApi.class);
        // The model is installed before any request, so getPModelImpl is ready when a response
        // arrives.
        setModelImpl(new GoodsDetailModelImpl());
        this.pharmacyId = pharmacyId;
        this.goodsId = goodsId;
    }


    @Override
    protected void setModelImpl(GoodsDetailContract.ModelImpl pBaseModel) {
        super.setModelImpl(pBaseModel);
    }

    @Override
    public void startLoadGoodsInfo() {
        // The dialog opened here is closed by the GOODS_INFO branch of onSuccess, by onFailure or
        // by onSpecial.
        getPView().getViewSelf().get().getBaseAct().showDialog();
        // Uses the ids fixed at construction, not any later value.
        Call<GoodsBaseModel> call = api.getGoodsBaseInfo(pharmacyId,goodsId, 0);
        call.enqueue(new JztNetCallback<GoodsBaseModel>()
                .setJztNetExecute(this).setFlag(GOODS_INFO).build());
    }

    @Override
    public void addToCart(long goodsId, int productId,float price) {
        // The pharmacy code comes from the global ParamsConfig rather than from this presenter's
        // pharmacyId. goodsId here is the parameter, which shadows the field.
        Call<EmptyDataModel> call = api.addToCart(CartVO.executeToCartJson(
                ParamsConfig.getPharmacy().getPharmCode(),goodsId, productId,price));
        call.enqueue(new JztNetCallback<EmptyDataModel>()
                .setJztNetExecute(this).setFlag(ADD_TO_CART).build());
    }

    /**
     * 从0到count的内容
     *
     * @param count
     * @return
     */
    private String getContent(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(getPModelImpl().getUnionCategoryList().get(i).getPackCname());
            if (i != count - 1) {
                builder.append(",");
            }
        }

        return builder.toString();
    }

    private String getCid(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(getPModelImpl().getUnionCategoryList().get(i).getPackCid());
            if (i != count - 1) {
                builder.append(",");
            }
        }

        return builder.toString();
    }

    @Override
    public void onSuccess(Call call, Response response, int flag) {
        // Flags without a case here complete silently.
        switch (flag) {
            case GOODS_INFO:
                GoodsBaseModel model = (GoodsBaseModel) response.body();
                // The response is stored before executeBaseInfo and showContentView, so model
                // getters already work when the view reacts.
                getPModelImpl().setModel(model);
                executeBaseInfo();
                getPView().showContentView(model);
                // The dialog is closed only while the view still resolves to an object.
                if(getPView().getViewSelf().get() != null){
                    getPView().getViewSelf().get().getBaseAct().delDialog();
                }
                break;
            case ADD_TO_CART:
                // A successful add to the cart triggers a fresh count so the badge stays current.
                getCartNum();
                break;
        }
    }

    public void getCartNum() {
        // Builds its own API instance and handles the result through an interceptor. The result
        // never reaches onSuccess, so GET-flag routing does not apply.
        Call<CardGoodsNum> call = HttpUtils.getInstance().getRetrofit().create(PharmacyGoodHttpApi.class).getGoodsCount("");
        call.enqueue(new JztNetCallback<CardGoodsNum>()
                .setInterceptor(new IJztInterceptor<CardGoodsNum>() {
                    @Override
                    public void executeResponse(Callback<CardGoodsNum> callback, Call<CardGoodsNum> call, Response<CardGoodsNum> response, int flag, boolean hideToast) {
                        // A response with a null body leaves the cart count unchanged. Failures
                        // are ignored.
                        if (response.body() != null) {
                            getPView().updateCartNumber(response.body().getSum());
                        }
                    }
                    @Override
                    public void executeFailure(Call call, Throwable t, int flag, boolean hideToast) {
                    }

                    @Override
                    public void setCallback(JztNetExecute baseView, int flag, String toastMessage) {

                    }
                }).build());
    }

    @Override
    public void onFailure(Call call, Throwable t, int flag) {
        // Runs for every flag, including ADD_TO_CART, which never opened the dialog.
        if(getPView().getViewSelf().get() != null){
            getPView().getViewSelf().get().getBaseAct().delDialog();
        }
    }

    @Override
    public void onSpecial(Response response, int specialCode, int flag) {
        // Special responses end the loading state the same way failures do.
        if(getPView().getViewSelf().get() != null){
            getPView().getViewSelf().get().getBaseAct().delDialog();
        }
    }

    public void executeBaseInfo() {
    }
}
