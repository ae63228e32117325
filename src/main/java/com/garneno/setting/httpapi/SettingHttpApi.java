package com.garneno.setting.httpapi;

import com.garneno.basemodule.EmptyDataModel;
import com.garneno.constantresmodule.constants.Account;
import com.garneno.setting.model.NotificationSettingModel;
import com.garneno.setting.model.OtherBindingModle;
import com.garneno.setting.model.PersonalInfoModel;
import com.garneno.setting.model.PromotionOrderModel;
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


    /**
     * 个人信息
     */
    @FormUrlEncoded
    @POST("mobile/member/memberDetails.json")
    Call<PersonalInfoModel> getPersonalInfo(@Field("justforpost") boolean justforpost);

    /**
     * 修改个人信息(gender, weight, year/month/day, userName, headImg)
     */
    @FormUrlEncoded
    @POST("mobile/member/modifyUserInfo.json")
    Call<PersonalInfoModel> modifyUserInfo(@FieldMap Map<String, String> map);

    /**
     * 消息推送设置, 空的参数不修改
     */
    @FormUrlEncoded
    @POST("mobile/member/pushSetting.json")
    Call<NotificationSettingModel> pushSetting(@Field("justforpost") boolean justforpost,
                                               @Field("isPromotion") Integer isPromotion,
                                               @Field("isSystem") Integer isSystem,
                                               @Field("isOrderStatus") Integer isOrderStatus,
                                               @Field("isCoupon") Integer isCoupon);

    /**
     * 推广码订单列表(page, num)
     */
    @FormUrlEncoded
    @POST("mobile/member/listPromoCode.json")
    Call<PromotionOrderModel> getPromotionList(@FieldMap Map<String, String> map);

    /**
     * 提交推广码, orderId为空时是APP推广码
     */
    @FormUrlEncoded
    @POST("mobile/member/savePromoCode.json")
    Call<EmptyDataModel> savePromoCode(@Field("orderId") String orderId,
                                       @Field("promoCode") String promoCode);

}
