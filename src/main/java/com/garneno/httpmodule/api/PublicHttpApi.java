/*
 * Declares the Retrofit endpoints for the shared account flow: password login from a form map,
 * requests for SMS, voice and settings-screen verification codes, and quick login with a phone
 * code. Each method is form-url-encoded and returns an unexecuted Call that the caller enqueues.
 * The paths have no leading slash, so they resolve against the Retrofit base URL.
 */
package com.garneno.httpmodule.api;

import com.garneno.constantresmodule.constants.Account;
import com.garneno.httpmodule.model.VCodeModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Login and quick login both decode into Account, which AccountManager.saveAccountInfo persists.
 * The three code endpoints share VCodeModel and the same mobile and type fields. Quick login takes
 * its Cookie header as an explicit argument on each call.
 */
public interface PublicHttpApi {
    /**
     * 登陆
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/account/login.json")
    Call<Account> loginLoader(@FieldMap Map<String, String> params);

    /**
     * 获取验证码
     * @param mobile
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/account/getCode.json")
    Call<VCodeModel> getVerifyLoader(@Field("mobile") String mobile, @Field("type") int type);

    /**
     * 获取语音验证码
     * @param mobile
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/account/getVoiceCode.json")
    Call<VCodeModel> getVoiceVerifyLoader(@Field("mobile") String mobile, @Field("type") int type);

    /**
     * 设置界面走这里获取验证码
     * @param mobile
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/account/sendCode.json")
    Call<VCodeModel> getSettingVerifyLoader(@Field("mobile") String mobile, @Field("type") int type);

    /**
     * 登陆
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/account/mobileFastLogin.json")
    Call<Account> quickLoginLoader(@Header("Cookie") String cookie, @Field("mobile") String mobile, @Field("code") String code);
}
