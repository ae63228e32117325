/*
 * Drives the checkout flow: it loads the prepare-order data, fills the view from the model and
 * submits the order. For a paid order with a non-zero amount it requests a payment code before
 * opening the result screen. The loading and submit requests use JztNetCallback with a flag, and
 * onSuccess, onFailure and onSpecial branch on that flag. The payment-code request uses its own
 * interceptor instead. The inherited type field is the payment choice: submitOrder and getCode
 * read it, and onSuccess can reset it to 0.
 */
package com.garneno.cartmodule.prepareorder;

import android.text.TextUtils;
import android.util.Log;

import com.garneno.cartmodule.orderresult.OrderSuccModel;
import com.garneno.constantresmodule.constants.BaseModel;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.IJztInterceptor;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.utilsmodule.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PrepareOrderPresenter extends PrepareOrderContract.Presenter implements JztNetExecute {

    /**
     * Flags given to each JztNetCallback and handed back in the callbacks to tell the requests
     * apart.
     */
    private static final int PREPARE_ORDER = 0;
    private static final int SUBMIT_ORDER = 1;

    private OrderHttpApi api;

    PrepareOrderPresenter(PrepareOrderContract.View pBaseView) {
        super(pBaseView);
        // Builds the Retrofit API and installs a new model implementation. The casts in
        // getPModelImpl and getPView rely on this model and on the view being a
        // PrepareOrderFragment.
        api = HttpUtils.getInstance().getRetrofit().create(OrderHttpApi.class);
        setModelImpl(new PrepareOrderModelImpl());
    }

    @Override
    public PrepareOrderModelImpl getPModelImpl() {
        return (PrepareOrderModelImpl) super.getPModelImpl();
    }

    @Override
    public PrepareOrderFragment getPView() {
        return (PrepareOrderFragment) super.getPView();
    }

    @Override
    public void startToLoadPrepareOrder(String cart) {
        // The dialog opened here is closed in onSuccess, onFailure or onSpecial.
        getPView().getBaseAct().showDialog();
        Call<PrepareOrderModel> call = api.getPrepareOrder(cart);
        call.enqueue(new JztNetCallback<PrepareOrderModel>()
                .setJztNetExecute(this).setFlag(PREPARE_ORDER).build());
    }

    @Override
    public void submitOrder(String cart, String memcCode) {
        Map<String, String> params = new HashMap<>();
        params.put("isTax", "0");
        // A type of 0 is sent as "0", and any other type is sent as "1". The points, memo and tax
        // fields are fixed values.
        if (type == 0) {
            params.put("paymentType", type + "");
        } else {
            params.put("paymentType", "1");
        }

        params.put("mobile", AccountManager.getInstance().getMobile() + "");
        params.put("memberName", "门店客户");
        params.put("consumePoint", "0");
        params.put("memcCode", memcCode);
        params.put("memo", "");
        params.put("pointMoney", "0");
        params.put("cartStr", cart);
        Call<OrderSuccModel> call = api.submitOrder(params);
        call.enqueue(new JztNetCallback<OrderSuccModel>()
                .setJztNetExecute(this).setFlag(SUBMIT_ORDER).build());
    }

    /**
     * Results go to the interceptor below rather than to this presenter's callbacks, so those
     * methods must close the dialog themselves. The current type is sent as paymentCfgId, and
     * price is passed through unchanged to the result screen.
     */
    private void getCode(String orderId, final float price) {
        getPView().getBaseAct().showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        Log.e("orderId", orderId);
        params.put("paymentCfgId", type + "");
        Call<QCodeModel> call = api.getVCode(params);
        call.enqueue(new JztNetCallback<QCodeModel>()
                .setInterceptor(new IJztInterceptor<QCodeModel>() {
                    @Override
                    public void setCallback(JztNetExecute jztNetExecute, int successCode, String msg) {

                    }

                    @Override
                    public void executeResponse(Callback<QCodeModel> callback, Call<QCodeModel> call, Response<QCodeModel> response, int flag, boolean hideToast) {
                        getPView().getBaseAct().delDialog();
                        QCodeModel qCodeModel = response.body();
                        // A null body or a missing field throws inside the try and only shows a
                        // toast. A status of 0 opens the result screen with the code and needPay
                        // set to true.
                        try {
                            if (qCodeModel.getStatus() == 0) {
                                toOrderR(qCodeModel.getQr_code(), qCodeModel.getOrderId(), type, price,
                                        true, getPModelImpl().isPrescribed());
                                Log.e("weixinOrderId", qCodeModel.getOrderId());
                            } else {
                                ToastUtil.showToast(qCodeModel.getMsg());
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast("微信数据返回异常");
                        }
                    }

                    @Override
                    public void executeFailure(Call call, Throwable t, int flag, boolean hideToast) {
                        getPView().getBaseAct().delDialog();
                    }
                })
                .build());
    }

    private void toOrderR(String qCode, String orderId, int payType, float totalPrice, boolean needPay, boolean isPres) {
        getPView().getBaseAct().toOrderResult(qCode, orderId, payType, totalPrice, needPay, isPres);
    }

    @Override
    public void onSuccess(Call call, Response response, int flag) {
        getPView().getBaseAct().delDialog();
        // A prepare result must reach setModel before executeData, because the model's getters
        // read that data. For a submit, type 0 goes straight to the result. Otherwise a final
        // amount of 0 resets type to 0 and goes straight to the result, and any other amount first
        // requests a payment code.
        switch (flag) {
            case PREPARE_ORDER:
                PrepareOrderModel prepareOrderModel = (PrepareOrderModel) response.body();
                getPModelImpl().setModel(prepareOrderModel);
                executeData();
                break;
            case SUBMIT_ORDER:
                OrderSuccModel orderSuccModel = (OrderSuccModel) response.body();
                if (type == 0) {
                    toOrderR("", orderSuccModel.getData().getOrder().getOrderId(), type, orderSuccModel.getData().getOrder().getFinalAmount(), true, getPModelImpl().isPrescribed());
                } else {
                    if (orderSuccModel.getData().getOrder().getFinalAmount() == 0) {
                        // The reset stays in the field, so a later submit from this presenter
                        // sends paymentType 0.
                        type = 0;
                        toOrderR("", orderSuccModel.getData().getOrder().getOrderId(), type, orderSuccModel.getData().getOrder().getFinalAmount(), true, getPModelImpl().isPrescribed());
                    } else {
                        getCode(orderSuccModel.getData().getOrder().getOrderId(), orderSuccModel.getData().getOrder().getFinalAmount());
                    }
                }
                // The toast depends only on whether the response carries a payment config list,
                // not on the branch taken above.
                if (orderSuccModel.getData().getPaymentCfgList() != null) {
                    ToastUtil.showToast("支付生成");
                } else {
                    ToastUtil.showToast("订单生成");
                }
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, int flag) {
        getPView().getBaseAct().delDialog();
        // A failed prepare request marks the view as having no data, with 2 as the second
        // argument. Submit failures and flag 3 only show a toast.
        if (flag == PREPARE_ORDER) {
            getPView().hasData(false, 2);
        }
        if (flag == SUBMIT_ORDER || flag == 3) {
            ToastUtil.showToast("网络异常");
        }
    }

    @Override
    public void onSpecial(Response response, int noMemberLoginNoToMem, int flag) {
        getPView().getBaseAct().delDialog();
        if (flag == PREPARE_ORDER) {
            // Only the prepare request is handled here. The body is read as a BaseModel, and its
            // message becomes the error text.
            BaseModel prepareOrderModel = (BaseModel) response.body();
            getPView().hasData(false, 3);
            getPView().setErrorText(prepareOrderModel.getMsg(), 3);
        }
    }

    public void executeData() {
        // The default shipping entry sets the type, the fee and the delivery text. Without one,
        // the fee shows "0" and the text is empty.
        if (getPModelImpl().getDefaultShipping() != null) {
            getPView().setCurrentDeliveryType(getPModelImpl().getDefaultShipping());
            getPView().setShippingCost(getPModelImpl().getDefaultShipping().getShippingPrice() + "");
            getPView().setOrderDelivery(getPModelImpl().getOrderDelivery(getPModelImpl().getDefaultShipping().getShippingId(), false));
        } else {
            getPView().setCurrentDeliveryType(null);
            getPView().setShippingCost("0");
            getPView().setOrderDelivery("");
        }
        getPView().setPayment(getPModelImpl().getPaymentMode());
        // The displayed total comes from the float variant, which has no points or delivery fee
        // and is rounded to two decimals.
        getPView().setTotalToPay(getPModelImpl().computeALLPrice(getPModelImpl().getDefaultCoupon()) + "");

        getPView().setCurrentCoupon(getPModelImpl().getDefaultCoupon());

        getPModelImpl().computeALLPrice(getPModelImpl().getDefaultShipping(), getPModelImpl().getDefaultCoupon(), true);

        getPView().setPharmacyName(getPModelImpl().getPharmacyName());
        getPView().setGoodsList(getPModelImpl().getGoods());
        getPView().setPrescribed(getPModelImpl().isPrescribed());

        // The prompt is shown only when it is non-empty.
        if (!TextUtils.isEmpty(getPModelImpl().getPrompt())) {
            ToastUtil.showToast(getPModelImpl().getPrompt(), 0);
        }
    }

}
