/*
 * Covers the full-screen login flows against the stub server: LoginActivity's SMS and password
 * tabs, registration, third-party binding and changing the bound phone. Each test builds one
 * activity with Robolectric, fills fields by id and clicks buttons. It then polls with waitFor for
 * a finished activity, a toast or a changed label. codeAndSubmit runs the shared send-code, wait,
 * type, submit sequence. Started activities are not launched by Robolectric, so follow-up screens
 * are built by hand and results are fed back with receiveResult.
 */
package com.garneno.loginmodule.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garneno.ShopTestBase;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.loginmodule.R;
import com.garneno.loginmodule.model.Other_userInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LoginActivity (quick and password tabs), register, third-party binding, change of the bound phone. */
public class LoginScreensTest extends ShopTestBase {

    /**
     * Sets a field's text directly on the given activity.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Asks for a code for the phone in the field, waits for the server to make it, types it and submits. */
    private static void codeAndSubmit(Activity a, String mobile) throws Exception {
        // Remembers the phone's last code so the wait below ends only on a newly issued one; a
        // code left over from an earlier request would otherwise match at once and the old code
        // would be typed.
        String before = server.lastCode(mobile);
        click(a, R.id.btn_send_verify_code);
        waitFor(() -> server.lastCode(mobile) != null && !server.lastCode(mobile).equals(before));
        type(a, R.id.et_loginDialog_v, server.lastCode(mobile));
        click(a, R.id.btn_submit);
    }

    @Test
    public void quickTabLogsInBySmsCodeAndGivesResultOk() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_loginDialog_p, "13800000001");
        codeAndSubmit(a, "13800000001");
        // The screen finishes itself after a successful login.
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // 13800000001 is the server's "kiosk01" account.
        assertEquals("kiosk01", AccountManager.getInstance().getUserName());
    }

    @Test
    public void passwordTabLogsInAndRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches to the password tab; its fields exist only once the tab is shown, hence the
        // wait.
        click(a, R.id.fl_normal_label);
        waitFor(() -> a.findViewById(R.id.clet_password) != null);
        // Both fields are still empty here, so the click is refused locally with a toast.
        click(a, R.id.btn_submit);
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.clet_phone, "kiosk01");
        type(a, R.id.clet_password, "wrong");
        assertTrue(a.findViewById(R.id.btn_submit).isEnabled());
        click(a, R.id.btn_submit);
        // The wrong password is refused by the server, so the toast arrives asynchronously.
        waitFor(() -> "密码或验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.getInstance().hasLogin());
        // A refused login keeps the screen open.
        assertFalse(a.isFinishing());

        type(a, R.id.clet_password, "pass1234");
        click(a, R.id.btn_submit);
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("13800000001", AccountManager.getInstance().getMobile());
        // The password login stores the typed password and the mobile that the server returns for
        // the user.
        assertEquals("pass1234", AccountManager.getInstance().getPassword());
    }

    @Test
    public void registersANewPhoneThenReturnsToTheLoginPage() throws Exception {
        RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        // The register screen reuses the login layout's ids but labels the submit button for
        // registering.
        assertEquals("立即注册", ((TextView) reg.findViewById(R.id.btn_submit)).getText().toString());
        type(reg, R.id.et_loginDialog_p, "13900000001");
        codeAndSubmit(reg, "13900000001");
        // A successful registration starts the success screen for a result instead of finishing.
        waitFor(() -> shadowOf(reg).peekNextStartedActivityForResult() != null);
        assertEquals(RegistersedSuccActivity.class.getName(),
                shadowOf(reg).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("13900000001", AccountManager.getInstance().getMobile());

        // Robolectric does not launch the started activity, so the success screen is built
        // separately and its button is checked alone.
        RegistersedSuccActivity succ = Robolectric.buildActivity(RegistersedSuccActivity.class).setup().get();
        click(succ, R.id.btn_register_succ_continue);
        assertEquals(Activity.RESULT_OK, shadowOf(succ).getResultCode());
        assertTrue(succ.isFinishing());
        // Hands the success screen's RESULT_OK back to the register screen, which then finishes
        // with RESULT_OK itself.
        shadowOf(reg).receiveResult(new Intent(reg, RegistersedSuccActivity.class), Activity.RESULT_OK, null);
        assertTrue(reg.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
    }

    @Test
    public void bindsAThirdPartyAccountToAPhoneAndConfirmsARebind() throws Exception {
        Other_userInfo wx = new Other_userInfo();
        // Type 1 is the kind the server's unionOf looks up as "1" below.
        wx.setType(1);
        wx.setUnionid("wx-union-9");
        wx.setOpenid("wx-open-9");
        AccountBindingActivity a = Robolectric.buildActivity(AccountBindingActivity.class,
                new Intent().putExtra("KEY_OtherUser_Info", wx)).setup().get();
        type(a, R.id.et_loginDialog_p, "13800000002");
        codeAndSubmit(a, "13800000002");
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The server now records the WeChat union id against lisi.
        assertEquals("wx-union-9", server.unionOf("lisi", "1"));

        // kiosk01 already has another WeChat id: the app asks, "继续" moves the binding over
        AccountBindingActivity b = Robolectric.buildActivity(AccountBindingActivity.class,
                new Intent().putExtra("KEY_OtherUser_Info", wx)).setup().get();
        type(b, R.id.et_loginDialog_p, "13800000001");
        codeAndSubmit(b, "13800000001");
        // kiosk01 already has a binding of this kind, so instead of finishing the screen asks
        // before moving it.
        waitFor(() -> rebindQuestion() != null);
        rebindQuestion().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(b::isFinishing);
        assertEquals("wx-union-9", server.unionOf("kiosk01", "1"));
    }

    /**
     * Finds a showing AlertDialog whose positive button reads "继续", or returns null so callers can
     * poll until the question appears.
     */
    private static AlertDialog rebindQuestion() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE) != null
                    && "继续".contentEquals(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getText())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void changesTheBoundPhoneOldThenNew() throws Exception {
        // Changing the bound phone needs a logged-in user; lisi's phone is 13800000002.
        loginAs("lisi", "lisi5678");
        ChangeBindingAc a = Robolectric.buildActivity(ChangeBindingAc.class).setup().get();
        // The phone field shows the current number masked, first three and last four digits kept.
        assertTrue(((TextView) a.findViewById(R.id.et_loginDialog_p)).getText().toString().contains("138****0002"));
        // a wrong code for the old phone is refused
        String before = server.lastCode("13800000002");
        click(a, R.id.btn_send_verify_code);
        waitFor(() -> server.lastCode("13800000002") != null && !server.lastCode("13800000002").equals(before));
        // "x" can never match, so the first step must refuse it and keep the "下一步" label.
        type(a, R.id.et_loginDialog_v, "x");
        click(a, R.id.btn_submit);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下一步", ((TextView) a.findViewById(R.id.btn_submit)).getText().toString());
        type(a, R.id.et_loginDialog_v, server.lastCode("13800000002"));
        click(a, R.id.btn_submit);
        // Once the old phone is verified, the same button turns into the finishing step and the
        // phone field takes the new number.
        waitFor(() -> "完 成".equals(((TextView) a.findViewById(R.id.btn_submit)).getText().toString()));

        type(a, R.id.et_loginDialog_p, "13900000002");
        codeAndSubmit(a, "13900000002");
        waitFor(a::isFinishing);
        assertEquals("13900000002", AccountManager.getInstance().getMobile());
        // The new phone is stored both locally and on the server.
        assertEquals("13900000002", server.mobileOf("lisi"));
    }
}
