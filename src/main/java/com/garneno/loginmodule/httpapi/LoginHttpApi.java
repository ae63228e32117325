/*
 * Declares Retrofit endpoints for login-module account actions: third-party quick login and mobile
 * login, third-party binding, logout, phone rebinding and verifying the current number. Each
 * method is form-url-encoded and returns an unexecuted Call. The two Account results match what
 * AccountManager.saveAccountInfo stores; the rest return EmptyDataModel.
 */
package com.garneno.loginmodule.httpapi;

import com.garneno.basemodule.EmptyDataModel;
import com.garneno.constantresmodule.constants.Account;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * getAccpuntInfo's path starts with a slash, so Retrofit resolves it from the host root and
 * ignores any path in the base URL; the other paths are relative to the base URL. rebindSubmit
 * sends its third argument as the mobileOld field.
 */
public interface LoginHttpApi {
    /**
     * 登陆
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/mds/api/app/apiv2_3/otherQuickLogin.json")
    Call<Account> getAccpuntInfo(@FieldMap Map<String, String> params);

    /**
     * 第三方登录
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("mds/api/app/apiv3_0/otherMobileLogin3_0.json")
    Call<Account> otherBinding(@FieldMap() Map<String, String> params);

    /**
     * 第三方绑定
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("mds/api/app/apiv3_0/otherBindMember3_0.json")
    Call<EmptyDataModel> changeBinding(@FieldMap() Map<String, String> params);

     /**
     * 登出
     *
     * @param username
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/account/logout.json")
    Call<EmptyDataModel> toLogout(@Field("username") String username);

    /**
     * 换绑提交
     *
     * @param mobile
     * @param mobileCode
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/account/editBindMobile.json")
    Call<EmptyDataModel> rebindSubmit(@Field("mobile") String mobile, @Field("mobileCode") String mobileCode, @Field("mobileOld") String mobileOldCode, @Field("mobileCodeOld") String mobileCodeOld);

    /**
     * Posts the same mobile and mobileCode fields as rebindSubmit's new-number pair, but to an
     * unbindMobile path under the pc API.
     */
    @FormUrlEncoded
    @POST("mds/api/pc/apiv2_3/unbindMobile.json")
    Call<EmptyDataModel> verificationPhoneNum(@Field("mobile") String mobile, @Field("mobileCode") String mobileCode);
}
