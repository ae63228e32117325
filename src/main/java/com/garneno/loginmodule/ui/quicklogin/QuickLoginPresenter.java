/*
 * Drives the quick-login screen's network work: requesting text or voice verification codes,
 * logging in with a code, binding a third-party account to a phone number, verifying a phone,
 * rebinding it and changing a third-party binding. Code and login requests use this object as
 * their callback, tagged with flags 0, 1 and 2, so the single onSuccess switch decides what
 * happens next. The other requests each pass their own anonymous callback and ignore the flag. A
 * successful code response copies the model's sid into the sid field, and quickLogin then sends
 * it, so a code request should succeed before login. Results reach the screen through the view's
 * dialog, countdown and error methods, and completed logins or bindings also reach the optional
 * QuickLoginResult listener.
 */
package com.garneno.loginmodule.ui.quicklogin;

import com.garneno.basemodule.EmptyDataModel;
import com.garneno.constantresmodule.constants.Account;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.httpmodule.model.VCodeModel;
import com.garneno.httpmodule.model.VerigyType;
import com.garneno.loginmodule.httpapi.LoginHttpApi;
import com.garneno.utilsmodule.KeyBoardUtils;
import com.garneno.utilsmodule.SettingsManager;
import com.garneno.utilsmodule.ToastUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class QuickLoginPresenter extends QuickLoginContract.Presenter implements JztNetExecute {
    /**
     * Session id copied from the model after each successful code response, and sent by quickLogin
     * with the phone and code. It keeps its initial value until a code request succeeds, and
     * whichever code response arrives last overwrites it.
     */
    private String sid = "";

    /**
     * Created once in the constructor from the shared Retrofit instance. Binding, phone
     * verification, rebinding and binding change use it, while code and login requests go through
     * the AccountManager's public API.
     */
    private LoginHttpApi loginHttpApi;

    /**
     * Optional listener that stays null until setQuickLoginResult is called. Every notification
     * checks for null, so without a listener a successful login or binding finishes without
     * telling anyone.
     */
    private QuickLoginResult quickLoginResult;

    @Override
    public void setQuickLoginResult(QuickLoginResult quickLoginResult) {
        this.quickLoginResult = quickLoginResult;
    }

    @Override
    public QuickLoginResult getQuickLoginResult() {
        return quickLoginResult;
    }

    /**
     * Installs the model implementation before any request can run, because the success handlers
     * and quickBinding read and write it through getPModelImpl.
     */
    public QuickLoginPresenter(QuickLoginContract.View pBaseView) {
        super(pBaseView);
        setModelImpl(new QuickLoginModelImpl());
        loginHttpApi = HttpUtils.getInstance().getRetrofit().create(LoginHttpApi.class);
    }

    //获取验证码
    @Override
    public void getVerify(String moble) {
        // Flag 0 routes the reply to case 0 of onSuccess, which starts the text-message countdown
        // and refreshes sid. The busy dialog shown next is dismissed on every callback path.
        Call<VCodeModel> call = AccountManager.getInstance().getPublicHttpApi().getVerifyLoader(moble, VerigyType.Message_Login.getType());
        getPView().getViewSelf().get().getBaseAct().showDialog();
        call.enqueue(new JztNetCallback<>()
                .setTag(getPView().getViewSelf().get().TAG)
                .setFlag(0)
                .setJztNetExecute(this)
                .build());
    }

    //获取个人设置中修改手机号的验证码
    @Override
    public void getSettingVerify(String moble,int type) {
        // Uses the same flag 0 as getVerify, so a successful reply takes the same path: the
        // countdown starts without voice mode and sid is refreshed. Only the caller-supplied type
        // differs from the fixed login type.
        Call<VCodeModel> call = AccountManager.getInstance().getPublicHttpApi().getSettingVerifyLoader(moble, type);
        getPView().getViewSelf().get().getBaseAct().showDialog();
        call.enqueue(new JztNetCallback<>()
                .setTag(getPView().getViewSelf().get().TAG)
                .setFlag(0)
                .setJztNetExecute(this)
                .build());
    }

    @Override
    public void getVoiceCode(String moble) {
        // Flag 1 sends the reply to case 1 of onSuccess, which starts the countdown in voice mode
        // and calls changeCallTag(true) as well as refreshing sid.
        Call<VCodeModel> call = AccountManager.getInstance().getPublicHttpApi().getVoiceVerifyLoader(moble, VerigyType.Voice_Login.getType());
        getPView().getViewSelf().get().getBaseAct().showDialog();
        call.enqueue(new JztNetCallback<>()
                .setTag(getPView().getViewSelf().get().TAG)
                .setFlag(1)
                .setJztNetExecute(this)
                .build());
    }

    @Override
    public void getVoiceCode(String moble,int type) {
        // Same flow as the one-argument overload, but the verification type comes from the caller
        // instead of the voice-login type.
        Call<VCodeModel> call = AccountManager.getInstance().getPublicHttpApi().getVoiceVerifyLoader(moble, type);
        getPView().getViewSelf().get().getBaseAct().showDialog();
        call.enqueue(new JztNetCallback<>()
                .setTag(getPView().getViewSelf().get().TAG)
                .setFlag(1)
                .setJztNetExecute(this)
                .build());
    }


    //快捷登录
    @Override
    public void quickLogin(String mobileNum, String mobileCode) {
        // Sends the sid saved by the last successful code request. Flag 2 makes onSuccess save the
        // returned account and notify the listener.
        Call<Account> call = AccountManager.getInstance().getPublicHttpApi().quickLoginLoader(sid, mobileNum, mobileCode);
        call.enqueue(new JztNetCallback<>()
                .setTag(getPView().getViewSelf().get().TAG)
                .setFlag(2)
                .setJztNetExecute(this)
                .build());
    }

    //第三方快捷绑定
    @Override
    public void quickBinding(final String mobileNum, String mobileCode) {
        // When the model returns a null map, no request is sent and no callback fires.
        Map<String, String> data = getPModelImpl().creadBindReqData(mobileNum, mobileCode);
        if (null != data) {
            Call<Account> call = loginHttpApi.otherBinding(data);
            call.enqueue(new JztNetCallback<>()
                    .setTag(getPView().getViewSelf().get().TAG)
                    .setJztNetExecute(new JztNetExecute() {
                        @Override
                        public void onSuccess(Call call, Response response, int flag) {
                            if (null != getPView().getViewSelf().get().getBaseAct())
                                getPView().getViewSelf().get().getBaseAct().delDialog();
                            Account account = (Account) response.body();
                            // If the model rejects the account, only the dialog is dismissed and
                            // the listener is not called.
                            if (getPModelImpl().checkAccount(account)) {
                                // In the already-bound case, the new number is recorded on the
                                // model, the repeat-binding dialog is shown and the account is
                                // still saved, but the listener is not called here. Otherwise the
                                // account is saved, a toast confirms it and the listener fires at
                                // once.
                                if (getPModelImpl().isBindMobile()) {
                                    //提示已经绑定过手机号，是否进行更换
                                    getPModelImpl().setChangePhoneNum(mobileNum);
                                    getPView().repeatBindingDialog(getPModelImpl().getRepeatBindingDialogTitle());
                                    getPModelImpl().addOtherInfo4Acc(account);
                                    AccountManager.getInstance().saveAccountInfo(account);
                                } else {
                                    getPModelImpl().addOtherInfo4Acc(account);
                                    AccountManager.getInstance().saveAccountInfo(account);
                                    ToastUtil.showToast("绑定成功！", 1);
                                    if (null != quickLoginResult)
                                        quickLoginResult.onSuccess4quick();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t, int flag) {
                            if (null != getPView().getViewSelf().get().getBaseAct())
                                getPView().getViewSelf().get().getBaseAct().delDialog();
                        }

                        @Override
                        public void onSpecial(Response response, int type, int flag) {
                            if (null != getPView().getViewSelf().get().getBaseAct())
                                getPView().getViewSelf().get().getBaseAct().delDialog();
                        }
                    })
                    .build());
        }
    }

    @Override
    public void verificationPhone(final String mobileNum, String mobileCode) {
        getPView().getViewSelf().get().getBaseAct().showDialog();
        Call<EmptyDataModel> call = loginHttpApi.verificationPhoneNum(mobileNum, mobileCode);
        call.enqueue(new JztNetCallback<>()
                .setTag(getPView().getViewSelf().get().TAG)
                .setJztNetExecute(new JztNetExecute() {
                    @Override
                    public void onSuccess(Call call, Response response, int flag) {
                        if (null != getPView().getViewSelf().get().getBaseAct())
                            getPView().getViewSelf().get().getBaseAct().delDialog();
                        // The number and code only reach the caller when the hosting activity
                        // implements VerificationCallback. For any other activity, a successful
                        // check just closes the dialog.
                        if (getPView().getViewSelf().get().getBaseAct() instanceof QuickLoginContract.VerificationCallback) {
                            QuickLoginContract.VerificationCallback verificationCallback = (QuickLoginContract.VerificationCallback) getPView().getViewSelf().get().getBaseAct();
                            verificationCallback.verificatSuccess(mobileNum, mobileCode);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int flag) {
                        if (null != getPView().getViewSelf().get().getBaseAct())
                            getPView().getViewSelf().get().getBaseAct().delDialog();
                    }

                    @Override
                    public void onSpecial(Response response, int type, int flag) {
                        if (null != getPView().getViewSelf().get().getBaseAct())
                            getPView().getViewSelf().get().getBaseAct().delDialog();
                    }
                })
                .build());
    }

    @Override
    public void reBindPhoneNum(final String mobile, String mobileCode, String mobileOld, String mobileCodeOld) {
        getPView().getViewSelf().get().getBaseAct().showDialog();
        Call<EmptyDataModel> call = loginHttpApi.rebindSubmit(mobile, mobileCode, mobileOld, mobileCodeOld);
        call.enqueue(new JztNetCallback<>()
                .setTag(getPView().getViewSelf().get().TAG)
                .setJztNetExecute(new JztNetExecute() {
                    @Override
                    public void onSuccess(Call call, Response response, int flag) {
                        if (null != getPView().getViewSelf().get().getBaseAct())
                            getPView().getViewSelf().get().getBaseAct().delDialog();
                        // The new number is saved locally only after the server accepts the
                        // rebind, and then the activity is finished.
                        SettingsManager.getInstance().setMobile(mobile);
                        ToastUtil.showToast("更换绑定手机号成功!", 0);
                        if (null != getPView().getViewSelf().get().getBaseAct())
                            getPView().getViewSelf().get().getBaseAct().finish();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int flag) {
                        if (null != getPView().getViewSelf().get().getBaseAct())
                            getPView().getViewSelf().get().getBaseAct().delDialog();
                    }

                    @Override
                    public void onSpecial(Response response, int type, int flag) {
                        if (null != getPView().getViewSelf().get().getBaseAct())
                            getPView().getViewSelf().get().getBaseAct().delDialog();
                    }
                })
                .build());
    }

    //更换第三方绑定
    @Override
    public void changeBinding() {
        // The request data comes entirely from the model. A null map skips the request, so no
        // dialog is shown and nothing is sent.
        Map<String, String> para = getPModelImpl().creadChangeBindReqData();
        if (null != para) {
            getPView().getViewSelf().get().getBaseAct().showDialog();
            Call<EmptyDataModel> call = loginHttpApi.changeBinding(para);
            // Unlike the other calls, this one sets no tag.
            call.enqueue(new JztNetCallback<>()
                    .setJztNetExecute(new JztNetExecute() {
                        @Override
                        public void onSuccess(Call call, Response response, int flag) {
                            if (null != getPView().getViewSelf().get().getBaseAct())
                                getPView().getViewSelf().get().getBaseAct().delDialog();
                            // Reports success through the same listener as a quick login.
                            if (null != quickLoginResult)
                                quickLoginResult.onSuccess4quick();
                        }

                        @Override
                        public void onFailure(Call call, Throwable t, int flag) {
                            if (null != getPView().getViewSelf().get().getBaseAct())
                                getPView().getViewSelf().get().getBaseAct().delDialog();

                        }

                        @Override
                        public void onSpecial(Response response, int type, int flag) {
                            if (null != getPView().getViewSelf().get().getBaseAct())
                                getPView().getViewSelf().get().getBaseAct().delDialog();
                        }
                    })
                    .build());
        }
    }

    /**
     * Shared handler for flags 0 to 2. The dialog is dismissed before the switch, so every flag
     * leaves it closed, including a value that matches no case.
     */
    @Override
    public void onSuccess(Call call, Response response, int flag) {
        if (null != getPView().getViewSelf().get().getBaseAct())
            getPView().getViewSelf().get().getBaseAct().delDialog();
        switch (flag) {
            case 0://获取验证码
                getPView().startCountDown(false);
                // For example, after getVerify succeeds, the body is stored on the model and sid
                // becomes the model's sid, so a following quickLogin(phone, code) sends that sid.
                VCodeModel vCodeModel = (VCodeModel) response.body();
                getPModelImpl().setVCodeModel(vCodeModel);
                sid = getPModelImpl().getSid();
                break;

            case 1://获取语音验证码

                getPView().startCountDown(true);
                getPModelImpl().setVCodeModel((VCodeModel) response.body());
                sid = getPModelImpl().getSid();
                getPView().changeCallTag(true);
                break;
            case 2://快捷登录
                // Hides the keyboard only when an activity is attached.
                if (null != getPView().getViewSelf().get().getActivity())
                    KeyBoardUtils.hideSoftInput(getPView().getViewSelf().get().getActivity());
                // The account is saved globally and set on the model. Then the stored mobile code
                // and phone are reset to empty strings, the countdown stops and the listener is
                // told last.
                AccountManager.getInstance().saveAccountInfo((Account) response.body());
                getPModelImpl().setModel((Account) response.body());
                SettingsManager.getInstance().setMobileCode("");
                SettingsManager.getInstance().setPhone("");
                getPView().stopCountCown();
                if (null != quickLoginResult)
                    quickLoginResult.onSuccess4quick();
                break;
        }
    }

    /**
     * Handles flags 0, 1 and 2 alike, so a failed code request and a failed login both end in
     * wrongVCode.
     */
    @Override
    public void onFailure(Call call, Throwable t, int flag) {
        if (null != getPView().getViewSelf().get().getBaseAct())
            getPView().getViewSelf().get().getBaseAct().delDialog();
        getPView().wrongVCode();
    }

    /**
     * Same handling as onFailure. The type and flag are not inspected.
     */
    @Override
    public void onSpecial(Response response, int type, int flag) {
        if (null != getPView().getViewSelf().get().getBaseAct())
            getPView().getViewSelf().get().getBaseAct().delDialog();
        getPView().wrongVCode();
    }

    /**
     * Callback for a finished quick login, a new binding or a binding change, registered through
     * setQuickLoginResult.
     */
    public interface QuickLoginResult {
        void onSuccess4quick();
    }
}
