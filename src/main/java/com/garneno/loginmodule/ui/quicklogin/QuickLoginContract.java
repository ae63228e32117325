/*
 * Declares the view, model and presenter roles for the quick-login screen and gives no
 * implementation. The presenter is built from a View and drives quick login, phone verification,
 * binding, change-binding and rebinding, along with text and voice code requests. It reports back
 * through View callbacks for a wrong code, the countdown, login button state and a repeat-binding
 * prompt. The model holds the account, other-user info, the verification-code model and a changed
 * phone number, and it turns these into request parameter maps.
 */
package com.garneno.loginmodule.ui.quicklogin;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;
import com.garneno.constantresmodule.constants.Account;
import com.garneno.httpmodule.model.VCodeModel;
import com.garneno.loginmodule.model.Other_userInfo;

import java.util.Map;

public interface QuickLoginContract {

    /**
     * Callbacks the quick-login presenter makes into its fragment for code errors, the countdown,
     * button state and the repeat-binding prompt.
     */
    interface View extends BaseView<QuickLoginFragment> {
        /**
         * 错误的验证码
         */
        void wrongVCode();

        /**
         * 倒计时
         */
        void startCountDown(boolean isCountDown);


        /**
         * 刷新登陆按钮状态
         */
        void refreshLoginBtnStatus();

        /**
         * 停止倒计时
         */
        void stopCountCown();

        /**
        * 重复绑定提示框
        */
        void repeatBindingDialog(String pMessage);

        void changeCallTag(boolean enable);
    }

    /**
     * Besides storing an Account, holds the data the bind and change-bind flows need and turns it
     * into request parameter maps.
     */
    interface ModelImpl extends BaseModelImpl<Account> {
        Account getAccount();
        void setOtherUserInfo(Other_userInfo pOther_userInfo);
        void setVCodeModel(VCodeModel pVCodeModel);
        String getSid();
        boolean isBindMobile();
        void addOtherInfo4Acc(Account acc);
        boolean checkAccount(Account acc);
        void setChangePhoneNum(String phone);
        String getChangePhoneNum();
        /**
         * Builds the parameter map for a bind request from the phone number and code it is given.
         */
        Map<String, String> creadBindReqData(String pPhone, String pCode);
        /**
         * Takes no arguments, so the change-bind parameters come only from state the model already
         * holds.
         */
        Map<String, String> creadChangeBindReqData();

        String getRepeatBindingDialogTitle();
    }

    abstract class Presenter extends BasePresenter<View, ModelImpl> {

        public Presenter(View pBaseView) {
            super(pBaseView);
        }

        /**
         * 快捷登陆
         */
        public abstract void quickLogin( String pPhone, String pCode);
        /**
         * 验证手机号
         */
        public abstract void verificationPhone( String pPhone, String pCode);

        /**
         * 快捷绑定手机号
         */
        public abstract void quickBinding(String pPhone, String pCode);

        /**
        * 修改绑定手机号
        */
        public abstract void changeBinding();
        /**
         * 重新绑定手机号
         * @param oldPhone  当前的手机号
         * @param oldCode   当前手机号下的验证码
         * @param newPhone  要绑定的手机号
         * @param newCode   要绑定的手机号下的验证码
         */
        public abstract void reBindPhoneNum(String newPhone, String newCode, String oldPhone, String oldCode);
        /**
         * 获取验证码
         */
        public abstract void getVerify(String pPhone);

        /**
         * 获取语音验证码
         */
        public abstract void getVoiceCode( String pPhone);

        /**
         * As in the normal-login contract, the result listener type is declared in the concrete
         * presenter class.
         */
        public abstract QuickLoginPresenter.QuickLoginResult getQuickLoginResult();
        public abstract void setQuickLoginResult(QuickLoginPresenter.QuickLoginResult pResult);

        /**
         * A variant of getVerify that also takes an int type.
         */
        public abstract void getSettingVerify(String pPhoneNum, int pType);

        /**
         * Overloads getVoiceCode with an added int type, the same way getSettingVerify extends
         * getVerify.
         */
        public abstract void getVoiceCode(final String pPhoneNum, final int pType);

    }

    /**
     * Receives a phone number together with its code once verification succeeds.
     */
    interface VerificationCallback{
         void verificatSuccess(String phone, String code);
    }
}
