/*
 * Runs a phone-number and SMS-code screen in one of three modes, picked by the "type" argument:
 * checking the account's bound phone, replacing a bound phone, or quick login and binding by
 * default. Button clicks and incoming SMS are checked here and passed to the presenter, which
 * reports back through the contract View methods such as startCountDown, stopCountCown, wrongVCode
 * and repeatBindingDialog. On each tick, TimeCount saves the resend countdown in SettingsManager,
 * so onResume can restart it with the milliseconds left. An SMS receiver, registered from onResume
 * to onPause, fills in the code and submits it.
 */
package com.garneno.loginmodule.ui.quicklogin;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.basemodule.BaseActivity;
import com.garneno.basemodule.BaseFragment;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.httpmodule.model.VerigyType;
import com.garneno.loginmodule.R;
import com.garneno.loginmodule.model.Other_userInfo;
import com.garneno.utilsmodule.ApplicationForModule;
import com.garneno.utilsmodule.NumberUtils;
import com.garneno.utilsmodule.SettingsManager;
import com.garneno.utilsmodule.ToastUtil;
import com.garneno.widgetmodule.widget.ClearEditText;
import com.garneno.widgetmodule.widget.CountDownUtils;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuickLoginFragment extends BaseFragment<BaseActivity> implements View.OnClickListener, QuickLoginContract.View {

    /**
     * Values of the "type" argument read in initView. Any other value, or missing arguments,
     * leaves type at 0, which is the quick login or binding mode.
     */
    public static final int VerificationType = 1;
    public static final int ReplaceBinding = 2;
    /**
     * pView is the phone-entry panel and vView the code panel. Requesting a code hides the first
     * and shows the second.
     */
    private View pView, vView;
    private QuickLoginContract.Presenter quickLoginPresenter;
    private ClearEditText clearEditPhoneNum;
    private EditText edt_verify;
    private Button btn_getVerify;
    private Button btn_submit;

    /**
     * Callback of the running countdown. stopCountCown only stops a countdown if one of these has
     * been created.
     */
    private TimeCount timeCount;
    // 是否是绑定页面
    private boolean isBindingAc = false;

    private TextView tvHint;
    /**
     * Last values read from the inputs by onClick or refreshLoginBtnStatus. The SMS receiver
     * submits these fields, so they must be current before it dispatches.
     */
    private String mobile, mobileCode;
    private int type = 0;
    /**
     * Credentials of the phone being replaced, passed to reBindPhoneNum. Both become empty strings
     * when the arguments lack either key.
     */
    private String oldPhone, oldVerify;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty stored countdown means an earlier countdown was still running when the
        // screen left. It is restarted on the send button from the stored millisecond value, which
        // Long.valueOf requires to be numeric.
        if (!TextUtils.isEmpty(SettingsManager.getInstance().getMoibleCode())) {
            if (ReplaceBinding == type) {
                clearEditPhoneNum.setText("");
                SettingsManager.getInstance().setMobileCode(String.valueOf(0));
                timeCount = new TimeCount(SettingsManager.getInstance().getPhone(), SettingsManager.getInstance().getClickVoice(), new WeakReference<>(this));
                new CountDownUtils(Long.valueOf(SettingsManager.getInstance().getMoibleCode()), new WeakReference<Button>(btn_getVerify), timeCount).start();
            } else if (!TextUtils.isEmpty(SettingsManager.getInstance().getPhone())) {
                clearEditPhoneNum.setText(SettingsManager.getInstance().getPhone());
                timeCount = new TimeCount(SettingsManager.getInstance().getPhone(), SettingsManager.getInstance().getClickVoice(), new WeakReference<>(this));
                new CountDownUtils(Long.valueOf(SettingsManager.getInstance().getMoibleCode()), new WeakReference<Button>(btn_getVerify), timeCount).start();
            }
        }
        // Registered on every resume and unregistered in onPause. The two calls must stay paired,
        // because unregistering a receiver that is not registered throws IllegalArgumentException.
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    protected void initPresenter() {
        // Creates the presenter only once. setQuickLoginResult also calls this lazily when a
        // result callback arrives before the presenter exists.
        if (quickLoginPresenter == null) {
            this.quickLoginPresenter = new QuickLoginPresenter(this);
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fg_quickmessagelogin;
    }

    @Override
    protected void initListener() {
        btn_getVerify.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void initView(View pParentView) {
        pView = pParentView.findViewById(R.id.rl_loginDialog_phone);
        vView = pParentView.findViewById(R.id.rl_loginDialog_vCode);
        clearEditPhoneNum = (ClearEditText) pParentView.findViewById(R.id.et_loginDialog_p);
        btn_getVerify = (Button) pParentView.findViewById(R.id.btn_send_verify_code);
        edt_verify = (EditText) pParentView.findViewById(R.id.et_loginDialog_v);
        btn_submit = (Button) pParentView.findViewById(R.id.btn_submit);
        tvHint = (TextView) pParentView.findViewById(R.id.tv_wrong_vCode);

        edt_verify.addTextChangedListener(editWather);
        type = 0;
        // Without arguments, or with an unknown type, the view stays in quick login mode with type
        // 0.
        if (null != getArguments()) {
            int i = getArguments().getInt("type");

            switch (i) {
                case QuickLoginFragment.VerificationType:
                    initVerificationPhoneView();
                    type = i;
                    break;
                case QuickLoginFragment.ReplaceBinding:
                    initReplaceBindingView();
                    type = ReplaceBinding;
                    if (getArguments().containsKey("oldPhone") && getArguments().containsKey("oldVerify")) {
                        oldPhone = getArguments().getString("oldPhone");
                        oldVerify = getArguments().getString("oldVerify");
                    } else {
                        oldPhone = "";
                        oldVerify = "";
                    }
                    break;
                default:
                    break;
            }
        }
        // Added after the mode setup, so the masked text written by initVerificationPhoneView does
        // not trigger a refresh. Every later edit of either field re-runs refreshLoginBtnStatus.
        clearEditPhoneNum.addTextChangedListener(editWather);
    }

    /**
     * Accepts exactly 11 digits starting with 1. For example, "13812345678" matches, while
     * "23812345678" and "1381234567" do not.
     */
    private boolean isPhone(String inputNum) {
        Pattern pattern = Pattern.compile("^1[0-9]{10}$");  //正则表达式
        Matcher matcher = pattern.matcher(inputNum);
        return matcher.matches();
    }

    private TextWatcher editWather = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshLoginBtnStatus();
        }
    };

    private void initVerificationPhoneView() {
        // 已绑定过手机号,进行验证
        mobile = AccountManager.getInstance().getMobile();
        // The field's filters are cleared first, so a length limit on it cannot cut the longer
        // masked text. An account without a valid phone closes the activity instead.
        if (checkPhoneNum(mobile)) {
            clearEditPhoneNum.setFilters(new InputFilter[]{});
            clearEditPhoneNum.setText(verificationTag(mobile));
            clearEditPhoneNum.setEnabled(false);
            clearEditPhoneNum.setFocusable(false);
            btn_submit.setText("下一步");

        } else {
            getBaseAct().finish();
        }
    }

    private void initReplaceBindingView() {
        btn_submit.setText("完 成");
        clearEditPhoneNum.setFocusable(true);
    }

    // valid whether mobile valid
    private boolean checkPhoneNum(String phone) {
       return !TextUtils.isEmpty(phone) && NumberUtils.isPhoneValid(phone);
    }

    /**
     * The phone must be at least 7 characters long. For example, "13812345678" gives head "138"
     * and tail "5678", producing "已绑定手机:138****5678".
     */
    private String verificationTag(String phone) {
        String tail = phone.substring(7);
        String head = phone.substring(0, 3);
        StringBuffer builder = new StringBuffer("已绑定手机:");
        return builder.append(head).append("****").append(tail).toString();
    }
                                            // 快速绑定时请求绑定数据
    public void init4BindingAc(Other_userInfo other_userInfo){
        isBindingAc = true;
        quickLoginPresenter.getPModelImpl().setOtherUserInfo(other_userInfo);
    }


    public void init4Register() {
        btn_submit.setText("立即注册");
    }

    @Override
    public BaseActivity getBaseAct() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();

        // Both inputs are read on every click. In verification mode the field shows only masked
        // text, so the account's real number is used instead.
        mobile = clearEditPhoneNum.getText().toString();
        mobileCode = edt_verify.getText().toString();
        if (VerificationType == type) {
            mobile = AccountManager.getInstance().getMobile();
        }
        if (i == R.id.btn_send_verify_code) {

            ApplicationForModule.touchingTime = System.currentTimeMillis();
            // Code requests go to different presenter calls by mode. The settings variants pass a
            // VerigyType code, while the default mode uses the plain getVerify.
            if (checkData(i, mobile, mobileCode)) {
                switch (type) {
                    case VerificationType:
                        quickLoginPresenter.getSettingVerify(mobile, VerigyType.Verification_PhoneNun.getType());
                        break;
                    case ReplaceBinding:
                        quickLoginPresenter.getSettingVerify(mobile, VerigyType.ReplaceBinding.getType());
                        break;
                    default:
                        quickLoginPresenter.getVerify(mobile);
                        break;
                }
                // The panel switch happens as soon as the request is sent, without waiting for its
                // response.
                vView.setVisibility(View.VISIBLE);
                pView.setVisibility(View.GONE);
            }
        } else if (i == R.id.btn_submit) {
            ApplicationForModule.touchingTime = System.currentTimeMillis();
            if (checkData(i, mobile, mobileCode)) {
                // The progress dialog is shown only on this submit path; the SMS auto-submit does
                // not show it.
                getBaseAct().showDialog();
                switch (type) {
                    case VerificationType:
                        quickLoginPresenter.verificationPhone(mobile, mobileCode);
                        break;
                    case ReplaceBinding:
                        quickLoginPresenter.reBindPhoneNum(mobile, mobileCode, oldPhone, oldVerify);
                        break;
                    default:
                        if (isBindingAc){
                            quickLoginPresenter.quickBinding(mobile,mobileCode);
                        }else{
                            quickLoginPresenter.quickLogin(mobile, mobileCode);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void startCountDown(boolean clickVoice) {
        // 60000 ms gives a 60-second resend lock. TimeCount also stores the mobile number in
        // SettingsManager so a resumed countdown keeps it.
        timeCount = new TimeCount(mobile, clickVoice, new WeakReference<>(this));
        new CountDownUtils(60000, new WeakReference<Button>(btn_getVerify), timeCount).start();
    }

    @Override
    public void stopCountCown() {
        if (timeCount != null) {
            CountDownUtils.sotpCountDown(new WeakReference<Button>(btn_getVerify), timeCount);
        }
        // Also hides the wrong-code hint, so any stop of the countdown clears the error.
        tvHint.setVisibility(View.GONE);
    }

    @Override
    public void changeCallTag(boolean m) {

    }

    /**
     * A null result is ignored. A non-null one creates the presenter first if it does not exist
     * yet.
     */
    public void setQuickLoginResult(QuickLoginPresenter.QuickLoginResult quickLoginResult) {
        if (quickLoginPresenter != null && quickLoginResult != null) {
            quickLoginPresenter.setQuickLoginResult(quickLoginResult);
        } else if (quickLoginPresenter == null && quickLoginResult != null) {
            initPresenter();
            quickLoginPresenter.setQuickLoginResult(quickLoginResult);
        }
    }

    /**
     * For the send button, only the phone is checked: empty, then format. For any other id, only
     * the code is checked for emptiness, and each failure shows a toast and returns false.
     */
    private boolean checkData(int clickId, String mobile, String mobileCode) {
        boolean result = false;
        if (R.id.btn_send_verify_code == clickId) {
            if (TextUtils.isEmpty(mobile)) {
                ToastUtil.showToast("请填写手机号码", Toast.LENGTH_SHORT);
            } else if (!isPhone(mobile))
                ToastUtil.showToast("请填写正确的手机号码,手机号码为11位数字", Toast.LENGTH_SHORT);
            else
                result = true;
        } else {
            if (TextUtils.isEmpty(mobileCode)) {
                ToastUtil.showToast("请填写验证码", Toast.LENGTH_SHORT);
            } else {
                result = true;
            }
        }
        return result;
    }


    @Override
    public WeakReference<QuickLoginFragment> getViewSelf() {
        return new WeakReference<>(this);
    }

    @Override
    public void onRelease() {
        // Leaves the presenter null. Only initPresenter, reached through setQuickLoginResult,
        // creates a new one.
        quickLoginPresenter.onRelease();
        quickLoginPresenter = null;
    }

    /**
     *  仅验证手机号是否可用;与是否绑定无关;
     *  在使用时注意
     * */
    @Override
    public void refreshLoginBtnStatus() {
        // Also refreshes the mobile and mobileCode fields, which the SMS receiver depends on after
        // it fills in the code.
        mobile = VerificationType == type ? AccountManager.getInstance().getMobile() : clearEditPhoneNum.getText().toString();
        mobileCode = edt_verify.getText().toString();
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= 11) {
            // nextShow makes the button unclickable while a countdown runs, so this cannot
            // re-enable it early. The method never disables the button.
            if (btn_getVerify.isClickable()) {
                btn_getVerify.setEnabled(true);
            }
        }
    }

    @Override
    public void repeatBindingDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.create().requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setMessage(msg);
        // "Continue" asks the presenter to change the binding. "Cancel" reports a plain
        // quick-login success through the stored result callback.
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                quickLoginPresenter.changeBinding();

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                quickLoginPresenter.getQuickLoginResult().onSuccess4quick();
            }
        });
        builder.show();

    }

    @Override
    public void wrongVCode() {
        tvHint.setVisibility(View.VISIBLE);
    }

    public void showCancelBtn(View.OnClickListener onClickListener) {
    }

    /**
     * Countdown callback that saves its state in SettingsManager, so a new fragment instance can
     * resume the countdown in onResume. It holds the view weakly, so a finished countdown does not
     * keep the fragment alive.
     */
    public static class TimeCount implements CountDownUtils.CountDownCallBack {
        private boolean clickVoice;
        private WeakReference<QuickLoginContract.View> viewWeakReference;

        public TimeCount(String mobile, boolean clickVoice, WeakReference<QuickLoginContract.View> viewWeakReference) {
            this.clickVoice = clickVoice;
            this.viewWeakReference = viewWeakReference;
            SettingsManager.getInstance().setPhone(mobile);
        }

        @Override
        public void nextShow(CountDownUtils.TimeUnit timeUnit, View countdownView) {
            countdownView.setClickable(false);
            countdownView.setEnabled(false);
            ((TextView) countdownView).setText(timeUnit.getFlashSaleTime() / 1000 + "秒");
            SettingsManager.getInstance().setMobileCode(String.valueOf(timeUnit.getFlashSaleTime()));
            SettingsManager.getInstance().setClickVoice(clickVoice);
        }

        /**
         * Clears the saved countdown and phone, so the next onResume does not restart it. It then
         * re-checks the send button if the view is still alive.
         */
        @Override
        public void finishShow(View countdownView) {
            ((TextView) countdownView).setText("下一步");
            ((TextView) countdownView).setClickable(true);
            ((TextView) countdownView).setEnabled(true);
            SettingsManager.getInstance().setMobileCode("");
            SettingsManager.getInstance().setPhone("");
            if (viewWeakReference != null && viewWeakReference.get() != null) {
                viewWeakReference.get().refreshLoginBtnStatus();
                if (clickVoice)
                    viewWeakReference.get().changeCallTag(false);
            }
        }
    }

    /**
     * 接受短信的BroadcastReceiver
     */
    private class SMSBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                // Bodies of all PDUs are joined in order, so a multipart message is matched as one
                // text.
                StringBuffer SMSAddress = new StringBuffer();
                StringBuffer SMSContent = new StringBuffer();
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    Object[] pdusObjects = (Object[]) bundle.get("pdus");
                    SmsMessage[] messages = new SmsMessage[pdusObjects.length];
                    for (int i = 0; i < pdusObjects.length; i++) {
                        messages[i] = SmsMessage.createFromPdu((byte[]) pdusObjects[i]);
                    }
                    for (SmsMessage message : messages) {
                        SMSAddress.append(message.getDisplayOriginatingAddress());
                        SMSContent.append(message.getDisplayMessageBody());
                    }
                }
                // Only messages containing this marker are treated as login codes; all others are
                // ignored.
                if (SMSContent.toString().contains("短信登录验证码为")) {   // 短信验证码包含特定有字符
                    // setText fires the watcher, whose refreshLoginBtnStatus updates mobile and
                    // mobileCode before they are submitted below.
                    edt_verify.setText(getCode(SMSContent.toString().trim()));
                    // Submits exactly like the submit button does, but skips checkData and the
                    // progress dialog.
                    if (!TextUtils.isEmpty(edt_verify.getText()) && !TextUtils.isEmpty(mobile)) {
                        switch (type) {
                            case VerificationType:
                                quickLoginPresenter.verificationPhone(mobile, mobileCode);
                                break;
                            case ReplaceBinding:
                                quickLoginPresenter.reBindPhoneNum(mobile, mobileCode, oldPhone, oldVerify);
                                break;
                            default:
                                if (isBindingAc){
                                    quickLoginPresenter.quickBinding(mobile,mobileCode);
                                }else{
                                    quickLoginPresenter.quickLogin(mobile, mobileCode);
                                }
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 截取验证码
     */
    private String getCode(String smsString) {
        StringBuffer sb = new StringBuffer();
        // Collects every ASCII digit ('0' to '9', codes 48 to 57) in the message. It keeps at most
        // the first six: "验证码为12345678" gives "123456", while "code 42" gives "42".
        if (smsString == null || "".equals(smsString)) return null;
        //匹配所有数字，当做参数传递给sb
        for (int i = 0; i < smsString.length(); i++) {
            if (smsString.charAt(i) >= 48 && smsString.charAt(i) <= 57) {
                sb.append(smsString.charAt(i));
            }
        }
        return sb.length() < 6 ? sb.toString() : sb.substring(0, 6);
    }

    /**
     * Created with the fragment, so the same receiver instance is registered and unregistered on
     * each resume and pause cycle.
     */
    SMSBroadcastReceiver receiver = new SMSBroadcastReceiver();

    public QuickLoginContract.Presenter getQuickLoginPresenter() {
        return quickLoginPresenter;
    }



}
