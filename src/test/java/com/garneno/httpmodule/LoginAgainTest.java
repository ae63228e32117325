/*
 * Robolectric tests of httpmodule's own login paths. `Dialog4Login` checks its fields, requests a
 * code and logs in through the stub server, and stops listening for SMS once its screen is gone.
 * After the server expires sessions, a request logs in again and is replayed. When that login
 * again fails, the account is dropped and the main screen leads to the login screen. Callback
 * tests record each outcome in a list and wait on it, since the calls finish on other threads.
 */
package com.garneno.httpmodule;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.garneno.basemodule.EmptyDataModel;
import com.garneno.httpmodule.api.PublicHttpApi;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.loginmodule.httpapi.LoginHttpApi;
import com.garneno.loginmodule.ui.LoginActivity;
import com.garneno.yaodian.WelcomeActivity;
import com.garneno.yaodian.YdTestBase;
import com.garneno.yaodian.shop.YdMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** httpmodule's own login paths: Dialog4Login, and the automatic login again when a session has expired (302). */
public class LoginAgainTest extends YdTestBase {

    @Test
    public void dialog4LoginSendsTheCodeAndLogsInWithIt() throws Exception {
        WelcomeActivity host = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog4Login.getInstance().createDialog(host);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's fields are found in the dialog itself, not in the host activity.
        TextView phone = d.findViewById(R.id.et_loginDialog_phone), code = d.findViewById(R.id.et_loginDialog_vCode);
        d.findViewById(R.id.btn_loginDialog_sendVcode).performClick();
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("1380000000");
        d.findViewById(R.id.btn_loginDialog_sendVcode).performClick();
        // A 10-digit number is refused; the number below has the 11 digits required.
        assertEquals("请填写正确的手机号码,手机号码为11位数字", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000002");
        d.findViewById(R.id.btn_loginDialog_submit).performClick();
        // With a valid number but no code, submitting is refused before any request.
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.btn_loginDialog_sendVcode).performClick();
        waitFor(() -> server.lastCode("13800000002") != null);
        // Picks a code sure to differ from the one the server sent.
        code.setText("000000".equals(server.lastCode("13800000002")) ? "111111" : "000000");
        d.findViewById(R.id.btn_loginDialog_submit).performClick();
        waitFor(() -> "密码或验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code shows a toast and leaves the account logged out.
        assertFalse(AccountManager.getInstance().hasLogin());
        code.setText(server.lastCode("13800000002"));
        d.findViewById(R.id.btn_loginDialog_submit).performClick();
        waitFor(() -> AccountManager.getInstance().hasLogin());
        // The account behind this number on the stub server is lisi.
        assertEquals("lisi", AccountManager.getInstance().getUserName());
        d.findViewById(R.id.btn_loginDialog_back).performClick();
        // The back button closes the dialog.
        assertFalse(d.isShowing());
    }

    @Test
    public void dialog4LoginStopsListeningForSmsWhenItsScreenEndsWithItOpen() {
        org.robolectric.android.controller.ActivityController<WelcomeActivity> host = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Dialog4Login.getInstance().createDialog(host.get());
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // Opening the dialog registers exactly one receiver for incoming SMS.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(sms).size());
        host.pause().stop().destroy();
        // as the platform does at an activity's end: the windows that it left open are closed
        android.view.WindowManagerGlobal.getInstance().closeAll(host.get().getActivityToken(), "WelcomeActivity", "Activity");
        // Runs the work the closing posts, so the dialog's dismissal and the removal of its
        // receiver take effect.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(sms).isEmpty());
    }

    @Test
    public void afterA302LogsInAgainAndReplaysTheRequest() throws Exception {
        loginAs("kiosk01", "pass1234");
        String oldSid = AccountManager.getInstance().getSid();
        // Asks for a code first so that the server has one for the call made after sessions
        // expire.
        HttpUtils.getInstance().getRetrofit().create(PublicHttpApi.class).getSettingVerifyLoader("13800000001", 30).execute();
        server.expireSessions();
        final List<Integer> results = new ArrayList<>();
        HttpUtils.getInstance().getRetrofit().create(LoginHttpApi.class)
                .verificationPhoneNum("13800000001", server.lastCode("13800000001"))
                .enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                    @Override
                    public void onSuccess(Call call, Response<EmptyDataModel> response, int flag) {
                        // HTTP code of the replayed request, 200 when the login again and the
                        // replay both succeed.
                        results.add(response.code());
                    }

                    @Override
                    public void onSpecial(Response response, int causeType, int flag) {
                        // Negated so that special outcomes cannot be mistaken for HTTP codes.
                        results.add(-causeType);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int flag) {
                        // -100 marks a failed call, which the test forbids.
                        results.add(-100);
                    }
                }).build());
        waitFor(() -> results.contains(200));
        assertTrue(AccountManager.getInstance().hasLogin());
        // The new session id shows that a fresh login took place.
        assertNotEquals(oldSid, AccountManager.getInstance().getSid());
        assertFalse(results.contains(-100));
    }

    @Test
    public void aRefusedLoginAgainDropsTheAccountAndTheMainScreenOpensTheLogin() throws Exception {
        RedirectUtils.get().setLoginActivityAlive(false);   // no login screen left resumed by another test
        start();
        loginAs("kiosk01", "pass1234");
        // A stored password the server will not accept, so the automatic login again is refused.
        com.garneno.utilsmodule.SettingsManager.getInstance().setPassword("stale");
        server.expireSessions();
        final List<Integer> results = new ArrayList<>();
        // The code "1" is arbitrary, since the call is expected never to succeed.
        HttpUtils.getInstance().getRetrofit().create(LoginHttpApi.class).verificationPhoneNum("13800000001", "1")
                .enqueue(new JztNetCallback<EmptyDataModel>().setJztNetExecute(new JztNetExecute<EmptyDataModel>() {
                    public void onSuccess(Call call, Response<EmptyDataModel> response, int flag) { results.add(0); }
                    public void onSpecial(Response response, int causeType, int flag) { results.add(1); }
                    public void onFailure(Call call, Throwable t, int flag) { results.add(2); }
                }).build());
        waitFor(() -> !AccountManager.getInstance().hasLogin());
        // The request must not be reported as a success after the login again fails.
        assertFalse(results.contains(0));

        // Dropping the account starts the main screen.
        Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YdMainActivity.class.getName(), toMain.getComponent().getClassName());
        // Handing that intent to the running main screen makes it start the login screen.
        screen.newIntent(toMain);
        Intent toLogin = shadowOf(act).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, toLogin).setup();
        // Once built, the login screen reports itself as alive, which the setting at the start of
        // the test had cleared.
        assertTrue(RedirectUtils.get().isLoginActivityAlive());
    }
}
