/*
 * Declares the Retrofit HTTP endpoints used by the prepare-order flow. One call loads a prepared
 * order from cart JSON, and others submit an order, add to the cart, post an order id, fetch order
 * lists, request a QR code and report a payment status. Every method is a form-encoded POST that
 * returns a Call, and nothing is sent until that Call is executed or enqueued. @Field sends one
 * named form field, while @FieldMap sends each map entry as its own field.
 */
package com.garneno.cartmodule.prepareorder;

import com.garneno.basemodule.EmptyDataModel;
import com.garneno.cartmodule.orderlist.OrderListModel;
import com.garneno.cartmodule.orderresult.OrderSuccModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderHttpApi {
    @FormUrlEncoded
    @POST("/mds/api/app/apiv3_0/prepareCart3_0.json")
    Call<PrepareOrderModel> getPrepareOrder(@Field("cartJson") String cartJson);

    /**
     * The keys of params become form field names exactly as given, so the caller builds the whole
     * field set.
     */
    @FormUrlEncoded
    @POST("/mds/api/app/apiv3_0/submitOrder3_0.json")
    Call<OrderSuccModel> submitOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/mds/api/app/apiv2_4/addProductToCart2_7_4.json")
    Call<EmptyDataModel> addToCart(@Field("cartJson") String cartJson);

    @FormUrlEncoded
    @POST("/mds/api/app/apiv2_4/changeOrderAPP2_8.json")
    Call<EmptyDataModel> changeOrderPay(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("/mds/api/app/apiv3_0/ucenterOrderList3_0.json")
    Call<OrderListModel> getOrderListAll(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/mobile/payments/getQRCode.json")
    Call<QCodeModel> getVCode(@FieldMap Map<String, String> params);

    /**
     * Three separate form fields are sent, and the boxed payStatus is written in its string form.
     */
    @FormUrlEncoded
    @POST("/mobile/payments/saveOrderPayment.json")
    Call<OrderSuccModel> paySuccCallback(@Field("orderId") String orderId, @Field("payStatus") Integer payStatus, @Field("trade_no") String tradeNo);
}
