/*
 * Declares, for Retrofit, the search module's form-encoded POST endpoints. They cover hot words,
 * autocomplete suggestions, results by keyword, coupon and activity goods lists, adding to the
 * cart, and the cart count. Each method returns a Call that the caller enqueues with its own
 * callback. In this module SearchDefaultPresenter uses getHotSearch with rows set to 100.
 */
package com.garneno.searchmodule;

import com.garneno.basemodule.CardGoodsNum;
import com.garneno.basemodule.EmptyDataModel;
import com.garneno.searchmodule.defaults.SearchDefaultModel;
import com.garneno.searchmodule.inputwords.SearchInputWordsModel;
import com.garneno.searchmodule.results.SearchResultModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * In Retrofit, a path with a leading slash resolves against the host root of the base URL. The
 * results path has none, so it resolves relative to the base URL's own path.
 */
public interface SearchHttpApi {

    /****************************************************************************
     ***********************************搜索主页**********************************
     ****************************************************************************/
    //1.默认接口
    @POST("/mobile/goodsKeys/listXSKeys.json")
    @FormUrlEncoded
    Call<SearchDefaultModel> getHotSearch(@Field("rows") long rows);

    /****************************************************************************
     ***********************************输入提示**********************************
     ****************************************************************************/
    //2.输入时的接口
    @POST("/mobile/pharmacy/autoComplete.json")
    @FormUrlEncoded
    Call<SearchInputWordsModel> getSearchSuggesstion(@Field("name") String pharmacyName);

    /****************************************************************************
     ***********************************搜索结果**********************************
     ****************************************************************************/
    //3.搜索得到结果的接口
    @POST("mds/api/app/apiv2_4/GoodsListByKeyword.json")
    @FormUrlEncoded
    Call<SearchResultModel> getSearchResult(@FieldMap Map<String, String> pParams);

    /**
     * 优惠券商品列表
     */
    @POST("/mds/api/app/apiv3_0/goodsPmtList.json")
    @FormUrlEncoded
    Call<SearchResultModel> getCouponGoodsList(@FieldMap Map<String, String> goods_send_types);


    /**
     * The whole map is sent as form fields, so the parameter's name does not limit which keys go
     * out.
     */
    @POST("/mds/api/app/apiv3_0/listActivityGoods.json")
    @FormUrlEncoded
    Call<SearchResultModel> getActivityGoodsList(@FieldMap Map<String, String> activity_id);

    /**
     * 加入购物车
     *
     * @param cartJson 购物车商品json
     */
    @FormUrlEncoded
    @POST("/mds/api/app/apiv2_4/addProductToCart2_7_4.json")
    Call<EmptyDataModel> addToCart(@Field("cartJson") String cartJson);

    /**
     * The endpoint is given one form field named noParam, whose value the caller chooses.
     */
    @POST("/cart/sumProduct.json")
    @FormUrlEncoded
    Call<CardGoodsNum> getCartNumber(@Field("noParam") String noParam);

}
