/*
 * Retrofit declarations of the cart's form-encoded POST calls: load, quantity change, batch
 * delete, selection change, promotion lookup and promotion change. Every call except
 * getGoodsActivity returns a full CartModel, so a change hands back the updated cart;
 * getGoodsActivity returns a CartPromotionModel.
 */
package com.garneno.cartmodule;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CartHttpApi {
    /**
     * 获取购物车
     */
    @FormUrlEncoded
    @POST("/mds/api/app/apiv3_0/getCart3_0.json")
    public Call<CartModel> getCarts(@Field("noParam") String version);

    /**
     * 改变购物车
     */
    @FormUrlEncoded
    @POST("/mds/api/app/apiv3_0/updateProductToCart3_0.json")
    public Call<CartModel> updateCarts(@Field("cartId") long cartId, @Field("productNum") int productNum);

    /**
     * 删除商品接口
     */
    @FormUrlEncoded
    @POST("/mds/api/app/apiv3_0/batchDeleteCarts3_0.json")
    public Call<CartModel> deleteMemberCart(@Field("cartIds") String cartIds);

    /**
     * selectedMemberCart
     */
    @FormUrlEncoded
    @POST("/mds/api/app/apiv3_0/updateCartSelected3_0.json")
    public Call<CartModel> selectedMemberCart(@Field("cartIds") String cartIds, @Field("isSelected") int isSelected);

    /**
     * getGoodsActivity
     */
    @FormUrlEncoded
    @POST("/mds/api/app/apiv3_0/getActivityInfo.json")
    public Call<CartPromotionModel> getGoodsActivity(@Field("activityIds") String activityIds, @Field("pharmacyId") long pharmacyId);

    /**
     * updateCartActivity
     */
    @FormUrlEncoded
    @POST("/mds/api/app/apiv3_0/updateCartActivity3_0.json")
    public Call<CartModel> changeGoodsActivity(@Field("cartId") long cartId, @Field("activityId") long activityId);
}
