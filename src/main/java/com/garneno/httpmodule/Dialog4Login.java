/*
 * Shows a modal login dialog in which the user enters an 11-character phone number, asks for an
 * SMS code and logs in with the phone number as username and the code as password. The dialog and
 * the singleton live in static fields. createDialog builds a dialog only when none is showing, and
 * dismissal or detaching the view clears both fields so the next call starts fresh. While the
 * dialog is up, a broadcast receiver reads incoming SMS, puts the first six digits of a matching
 * message into the code field and logs in without a tap. Requests go through the Retrofit instance
 * from HttpUtils, and each outcome is reported as a toast.
 */
package com.garneno.httpmodule;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.constantresmodule.constants.Account;
import com.garneno.httpmodule.api.PublicHttpApi;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.httpmodule.model.VCodeModel;
import com.garneno.httpmodule.model.VerigyType;
import com.garneno.utilsmodule.PrintLog;
import com.garneno.utilsmodule.TextViewWithDiffUtil;
import com.garneno.utilsmodule.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class Dialog4Login implements View.OnClickListener {
    /**
     * Static, so at most one dialog is tracked across callers; null means none is showing and
     * createDialog may build one.
     */
    private static AlertDialog sAlertDialog;
    private static Dialog4Login instance;
    private EditText phoneNumView;
    private EditText verCodeView;
    /**
     * An inner-class receiver, so incoming codes are written into this object's code field and
     * trigger this object's login.
     */
    private SMSBroadcastReceiver receiver = new SMSBroadcastReceiver();

    /**
     * Returns a new object after a dismissal, because the dismiss and detach listeners reset
     * instance to null.
     */
    public static Dialog4Login getInstance() {
        if (instance == null) {
            synchronized (Dialog4Login.class) {
                instance = new Dialog4Login();
                PrintLog.e("loginDialog", "new instance");
            }
        }
        PrintLog.e("loginDialog", "take instance");
        return instance;
    }

    /**
     * Shows the dialog and starts listening for incoming SMS. The receiver stays registered until
     * the dialog's view leaves its window: on dismissal, or when its activity ends with it open.
     */
    public void createDialog(final Context pContext) {
        // A second call while a dialog is showing does nothing, so the receiver is never
        // registered twice.
        if (sAlertDialog == null) {
            PrintLog.e("loginDialog", "createDialog");
            final Context context = new WeakReference<>(pContext).get();
            IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            // The system delivers SMS_RECEIVED broadcasts only when the app holds the permission
            // to receive SMS; without it, codes must be typed by hand.
            pContext.registerReceiver(receiver, filter); // 注册短信息监听
            LayoutInflater factory = LayoutInflater.from(context);
            View view = factory.inflate(R.layout.dialog_login, null);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // 解绑短信息监听
                    context.unregisterReceiver(receiver);
                    // Both this listener and the dismiss listener reset the static fields, so
                    // either path leaves createDialog free to build again.
                    sAlertDialog = null;
                    instance = null;
                }
            });
            instance = new Dialog4Login();
            AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
            // Not cancelable, so the system back key and taps outside do not close it; the
            // layout's back button closes it through cancel in onClick.
            builder.setCancelable(false).setView(view);
            sAlertDialog = builder.create();
            // Cancel also ends in dismiss, which clears the static fields, so createDialog
            // builds a fresh dialog next time.
            sAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    sAlertDialog = null;
                    instance = null;
                }
            });
            // These fields are read by onClick, login, canGo and the receiver, and they point at
            // this dialog's views only.
            phoneNumView = view.findViewById(R.id.et_loginDialog_phone);
            verCodeView = view.findViewById(R.id.et_loginDialog_vCode);
            Button sendVcodeView = view.findViewById(R.id.btn_loginDialog_sendVcode);
            Button loginView = view.findViewById(R.id.btn_loginDialog_submit);
            TextView callingView = view.findViewById(R.id.tv_loginDialog_call);
            callingView.setText(TextViewWithDiffUtil.getInstance().diffColor("收不到验证码？使用 免费语音获取", 10, 16, "#fe0101"));
            Button cancleView = view.findViewById(R.id.btn_loginDialog_back);
            // One listener serves all four controls; onClick tells them apart by view id.
            sendVcodeView.setOnClickListener(this);
            loginView.setOnClickListener(this);
            cancleView.setOnClickListener(this);
            callingView.setOnClickListener(this);
            sAlertDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Read once before dispatch, so both send paths use the number as it was at click time.
        String mobile = phoneNumView.getText().toString();
        int id = v.getId();
        if (id == R.id.btn_loginDialog_back) {
            sAlertDialog.cancel();
        } else if (id == R.id.btn_loginDialog_submit) {
            // Submit checks the phone number first, then requires a non-empty code; each failed
            // check shows a toast and sends nothing.
            if (canGo()) {
                if (!TextUtils.isEmpty(verCodeView.getText().toString()))
                    login();
                else
                    ToastUtil.showToast("请填写验证码", Toast.LENGTH_LONG);
            }
        } else if (id == R.id.btn_loginDialog_sendVcode) {
            if (canGo())
                sendVerifyCode(mobile);
        } else if (id == R.id.tv_loginDialog_call) {
            if (canGo())
                sendVoiceCode(mobile);
        }
    }

    private void login() {
        PublicHttpApi service = HttpUtils.getInstance().getRetrofit().create(PublicHttpApi.class);
        Map<String, String> params = new HashMap<>();
        // The phone number travels as the username and the verification code as the password.
        params.put("username", phoneNumView.getText().toString());
        params.put("password", verCodeView.getText().toString());
        Call<Account> lAccountCall = service.loginLoader(params);
        // Runs asynchronously. JztNetCallback decides whether a reply counts as success or as a
        // special code; both the special and failure paths show the same toast.
        lAccountCall.enqueue(
                new JztNetCallback<Account>()
                        .setJztNetExecute(new JztNetExecute<Account>() {
                            @Override
                            public void onSpecial(Response response, int code, int flag) {
                                ToastUtil.showToast("登陆失败", Toast.LENGTH_LONG);
                            }

                            @Override
                            public void onSuccess(Call call, Response<Account> response, int flag) {
                                // Stores the returned account through AccountManager so later
                                // requests can use the session.
                                AccountManager.getInstance().saveAccountInfo(response.body());
                                ToastUtil.showToast("登陆完了", Toast.LENGTH_LONG);
                            }

                            @Override
                            public void onFailure(Call call, Throwable t, int flag) {
                                ToastUtil.showToast("登陆失败", Toast.LENGTH_LONG);
                            }
                        }).build()
        );

    }

    private void sendVerifyCode(String mobile) {
        // Asks the server to text a login-type code to the given number; the outcome only shows a
        // toast.
        HttpUtils.getInstance().getRetrofit().create(PublicHttpApi.class).getVerifyLoader(mobile, VerigyType.Message_Login.getType()).enqueue(
                new JztNetCallback<VCodeModel>().setJztNetExecute(new JztNetExecute<VCodeModel>() {
                    @Override
                    public void onSuccess(Call call, Response<VCodeModel> response, int flag) {
                        ToastUtil.showToast("验证码已发送", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onSpecial(Response response, int code, int flag) {
                        ToastUtil.showToast("验证码发送失败", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int flag) {
                        ToastUtil.showToast("验证码发送失败", Toast.LENGTH_LONG);
                    }
                }).build());
    }

    private void sendVoiceCode(String mobile) {
    }

    private class SMSBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                StringBuffer SMSAddress = new StringBuffer();
                StringBuffer SMSContent = new StringBuffer();
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // A long SMS arrives as several PDUs; the bodies are appended in order, so a
                    // code split across parts is joined again.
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
                // Only text containing the expected login phrase is treated as a code; any other
                // SMS is ignored.
                if (SMSContent.toString().contains("短信登录验证码为")) {
                    verCodeView.setText(getCode(SMSContent.toString().trim()));
                    // Login starts automatically only when digits were found, e.g. a matching
                    // message with no digits gives "" and no request.
                    if (!TextUtils.isEmpty(verCodeView.getText())) {
                        login();
                    }
                }
            }
        }
    }

    /**
     * Collects every digit in order and keeps at most the first six: "abc 1234 5678" gives
     * "123456", "ab12" gives "12", and null or "" gives null.
     */
    public String getCode(String sms) {
        StringBuffer code = new StringBuffer();
        if (sms != null && !"".equals(sms)) {
            for (int i = 0; i < sms.length(); i++) {
                if (sms.charAt(i) >= '0' && sms.charAt(i) <= '9') {
                    code.append(sms.charAt(i));
                }
            }
            return code.length() < 6 ? code.toString() : code.substring(0, 6);
        }
        return null;
    }

    /**
     * Checks only emptiness and a length of exactly 11 characters, not that they are digits;
     * "12345" fails with the second toast, and each failure returns false.
     */
    private boolean canGo() {
        if (TextUtils.isEmpty(phoneNumView.getText().toString())) {
            ToastUtil.showToast("请填写手机号码", Toast.LENGTH_LONG);
        } else if (phoneNumView.getText().toString().length() != 11) {
            ToastUtil.showToast("请填写正确的手机号码,手机号码为11位数字", Toast.LENGTH_LONG);
        } else {
            return true;
        }
        return false;
    }
}
