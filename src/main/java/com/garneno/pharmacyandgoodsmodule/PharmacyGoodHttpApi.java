/*
 * Declares the Retrofit endpoints for the pharmacy and goods screens. Each method is a
 * form-encoded POST whose @Field arguments become request fields, and it returns a Call that
 * yields the named model. A Call does nothing until it is executed or enqueued, and one Call
 * object can run only once. Several calls send a dummy noParam field because Retrofit rejects a
 * form-encoded method that has no fields.
 */
package com.garneno.pharmacyandgoodsmodule;

import com.garneno.basemodule.CardGoodsNum;
import com.garneno.basemodule.EmptyDataModel;
import com.garneno.pharmacyandgoodsmodule.goodsdetail.GoodsBaseModel;
import com.garneno.pharmacyandgoodsmodule.goodsdetail.GoodsPmtModel;
import com.garneno.pharmacyandgoodsmodule.goodsdetail.GoodsUnionCategoryInfoModel;
import com.garneno.pharmacyandgoodsmodule.goodsdetail.GoodsUnionCategoryModel;
import com.garneno.pharmacyandgoodsmodule.orderresult.CartModel;
import com.garneno.pharmacyandgoodsmodule.orderresult.OrderResultModel;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.CityGeoFenceModel;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.GoodModel;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.PharmacyModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 药店模块的接口
 *
 */
public interface PharmacyGoodHttpApi {

    /**
     * The first two overloads hit the same endpoint with the same pharmacyId field. Both a long
     * and a String are written as text, so 12 and "12" send the same request.
     */
    @FormUrlEncoded
    @POST("/mds/api/app/apiv3_0/getPharmacyById.json")
    Call<PharmacyModel> getPharmacyDetail(@Field("pharmacyId") long id);

    @FormUrlEncoded
    @POST("/mds/api/app/apiv3_0/getPharmacyById.json")
    Call<PharmacyModel> getPharmacyDetail(@Field("pharmacyId") String id);

    /**
     * Same endpoint again, but it sends coordinates and a city id in place of pharmacyId; Retrofit
     * leaves out any of these fields whose argument is null.
     */
    @FormUrlEncoded
    @POST("/mds/api/app/apiv3_0/getPharmacyById.json")
    Call<PharmacyModel> getPharmacyDetail(@Field("selLongitude") String selLongitude, @Field("selLatitude") String selLatitude, @Field("cityId") String cityId);

    @FormUrlEncoded
    @POST("/mds/api/app/apiv3_0/getGeoFenceList.json")
    Call<CityGeoFenceModel> getCityGeoFences(@Field("noParam") String nullStr);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, whereas
     * slash-prefixed paths resolve from the host root.
     */
    @FormUrlEncoded
    @POST("mds/api/app/apiv2_4/shopGoodsListByKeyword.json")
    Call<GoodModel> getGoodsList(@Field("pharmacyId") String pharmacyId, @Field("cid") int cid, @Field("page") int page, @Field("rows") int rows);

    //   参数：pharmacyId=药店id；goodsId=商品id
    @FormUrlEncoded
    @POST("/mds/api/app/apiv3_0/goodsBaseInfo.json")
    Call<GoodsBaseModel> getGoodsBaseInfo(@Field("pharmacyId") long pharmacyId, @Field("goodsId") long goodsId, @Field("isTake") int isTake);

    @FormUrlEncoded
    @POST("/mds/api/app/apiv3_0/goodsInfoForPromotion.json")
    Call<GoodsPmtModel> getGoodsPromotionInfo(@Field("pharmacyId") long pharmacyId, @Field("goodsId") long goodsId);

    //返回购物车商品种类和数量
    @FormUrlEncoded
    @POST("/cart/sumProduct.json")
    public Call<CardGoodsNum> getGoodsCount(@Field("noParam") String nullStr);
    /**
     * cartJson is sent as one form field, so the caller must serialise the cart entries to JSON
     * text first.
     */
    @FormUrlEncoded
    @POST("/mds/api/app/apiv2_4/addProductToCart2_7_4.json")
    public Call<EmptyDataModel> addToCart(@Field("cartJson") String cartJson);

    @FormUrlEncoded
    @POST("/mds/api/app/apiv3_0/getCart3_0.json")
    public Call<CartModel> getCarts(@Field("noParam") String nullStr);

    /**
     * cartIds travels as a single string, so how several ids are joined is decided by the caller
     * and the server.
     */
    @FormUrlEncoded
    @POST("/mds/api/app/apiv3_0/batchDeleteCarts3_0.json")
    public Call<CartModel> deleteMemberCart(@Field("cartIds") String cartIds);

    //参数:pharmacyId=门店id;goodsId=商品id
    @FormUrlEncoded
    @POST("/mds/api/app/apiv2_4/findGoodsPackClassifyByGoodsId.json")
    public Call<GoodsUnionCategoryModel> getPackClassify(@Field("pharmacyId") long pharmacyId, @Field("goodsId") long goodsId);

    @FormUrlEncoded
    @POST("/mds/api/app/apiv3_0/findPackInfoByGoodsId.json")
    Call<GoodsUnionCategoryInfoModel> getPackInfo(@Field("pharmacyId") String pharmacyId, @Field("goodsId") long goodsId, @Field("classId") String classId);

    /**
     * Each map entry becomes one form field; Retrofit throws IllegalArgumentException for a null
     * map, key or value.
     */
    @FormUrlEncoded
    @POST("/mds/api/app/apiv3_0/submitOrder3_0.json")
    public Call<OrderResultModel> submitOrder(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("/mobile/memberCollection/addGoods.json")
    public Call<EmptyDataModel> addGoodsCollection(@Field("pharmacyId") long pharmacyId,@Field("goodsId") long goodsId);

    /**
     * The field names are plural, yet each carries a single long. The path is relative, like the
     * one in getGoodsList.
     */
    @FormUrlEncoded
    @POST("mobile/memberCollection/deleteGoods.json")
    public Call<EmptyDataModel> deleteGoodsCollection(@Field("pharmacyIds") long pharmacyIds,@Field("goodsIds") long goodsIds);

    @FormUrlEncoded
    @POST("/mobile/memberCoupon/getMemberCouponByCouponId.json")
    Call<EmptyDataModel> getCoupon(@Field("couponId") String couponId);

    @FormUrlEncoded
    @POST("/mobile/payments/getPayResult.json")
    Call<EmptyDataModel> getResult(@FieldMap Map<String, String> paramsMap);
}
