/*
 * Declares the Retrofit calls for flash sales: each one posts form-encoded fields and has its
 * response parsed into a model type.
 */
package com.garneno.pharmacyandgoodsmodule.flashsale;

import com.garneno.basemodule.EmptyDataModel;
import com.garneno.pharmacyandgoodsmodule.flashsale.pages.FlashSaleGoodBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FlashSaleHttpApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, while the two paths
     * below are relative to the base URL's path.
     */
    @FormUrlEncoded
    @POST("/mds/api/app/apiv2_4/promotionGoodsRemaind.json")
    Call<EmptyDataModel> setRemind(@Field("goodsId") String goodsId, @Field("isWarn") String isWarn, @Field("sceneId") String sceneId);

    @FormUrlEncoded
    @POST("mds/api/app/apiv2_4/listGoods.json")
    Call<FlashSaleGoodBean> getFlashSaleGoodList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("mds/api/app/apiv2_3/listActivity.json")
    Call<FlashSaleNoBean> getFlashSaleNoList(@FieldMap Map<String, String> params);

}
