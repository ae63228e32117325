package com.garneno.setting.httpapi;

import com.garneno.basemodule.EmptyDataModel;
import com.garneno.constantresmodule.constants.Account;
import com.garneno.setting.model.OtherBindingModle;
import com.garneno.utilsmodule.version.VersionModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 用户中心相关接口
 */
public interface SettingHttpApi {

    /**
     * 反馈
     *
     * @param content
     * @param mobile
     * @return call
     */
    @FormUrlEncoded
    @POST("mobile/feed/addfeed.json")
    Call<EmptyDataModel> submitFeedback(@Field("content") String content,
                                        @Field("mobile") String mobile);

    /**
     * 退出登录
     *
     * @param  username
     * @return call
     */
    @FormUrlEncoded
    @POST("mobile/account/logout.json")
    Call<EmptyDataModel> toLogout(@Field("username") String username);

    /**
     * 获取版本信息
     *
     * @param justforpost 强制post
     * @return call
     */
    @FormUrlEncoded
    @POST("mobile/version/getNewVersion.json")
    Call<VersionModel> getNewVersion(@Field("justforpost") boolean justforpost,
                                     @Field("type") long type);

    /**
     * 安全中心中的绑定信息
     *
     * @param  justforpost
     * @return call
     */
    @FormUrlEncoded
    @POST("mds/api/app/apiv3_0/accountSecurity.json")
    Call<OtherBindingModle> getOthersBindingDate(@Field("justforpost") boolean justforpost);

    /**
     * (未登陆状态)登录接口(三方),只能是三方登录
     *
     * @return call
     */
    @FormUrlEncoded
    @POST("mds/api/app/apiv3_0/noOtherMobileLogin3_0.json")
    Call<Account> bindingOther(@FieldMap Map<String, String> map);

    /**
     * 重新绑定其他账户
     *
     * @return call
     */
    @FormUrlEncoded
    @POST("mds/api/app/apiv3_0/otherBindMember3_0.json")
    Call<EmptyDataModel> changeBinding(@FieldMap Map<String, String> map);


}
