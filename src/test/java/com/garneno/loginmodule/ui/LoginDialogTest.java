/*
 * Drives the login dialog that BaseImpl.toDialogLogin shows over a WelcomeActivity, against the
 * stub server from ShopTestBase. Each test opens the dialog, types into its phone and code fields,
 * and clicks send or submit. It then polls with waitFor until the server has issued a code, the
 * callback has fired or an error view shows. Success is read from the callback flag,
 * AccountManager and whether the "df_login" fragment is still attached.
 */
package com.garneno.loginmodule.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.garneno.ShopTestBase;
import com.garneno.basemodule.BaseImpl;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.loginmodule.R;
import com.garneno.yaodian.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The login popup the app shows (BaseImpl.toDialogLogin): quick login by SMS code. */
public class LoginDialogTest extends ShopTestBase {
    /**
     * Set only by the callback handed to toDialogLogin, which fires once the dialog's login
     * succeeds.
     */
    private boolean loggedIn;
    private WelcomeActivity host;

    /**
     * Builds a fully set-up WelcomeActivity, asks for the login dialog and returns the dialog
     * fragment's root view for the field and button lookups.
     */
    private View open() throws Exception {
        host = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        BaseImpl.getBaseModule().toDialogLogin(host.getSupportFragmentManager(), () -> loggedIn = true);
        // The fragment is not necessarily attached when toDialogLogin returns, so the test polls
        // for the "df_login" tag before reading its view.
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("df_login") != null);
        return ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("df_login")).getView();
    }

    /**
     * Sets the text of a field directly, without key events.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    @Test
    public void logsInWithTheCodeTheServerSent() throws Exception {
        View v = open();
        type(v, R.id.et_loginDialog_p, "13800000002");
        v.findViewById(R.id.btn_send_verify_code).performClick();
        // The send click requests a code from the stub server; lastCode stays null until the
        // server has produced one for that phone.
        waitFor(() -> server.lastCode("13800000002") != null);
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_loginDialog_vCode).getVisibility());
        // Types back exactly the code the server made, so the login only succeeds if the dialog
        // sent the phone it read from the field.
        type(v, R.id.et_loginDialog_v, server.lastCode("13800000002"));
        v.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> loggedIn);
        // The phone 13800000002 belongs to the server's user "lisi".
        assertEquals("lisi", AccountManager.getInstance().getUserName());
        // A successful login removes the dialog fragment.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("df_login"));
    }

    @Test
    public void leavingTheScreenWithTheDialogOpenClosesItQuietly() throws Exception {
        ActivityController<WelcomeActivity> screen = Robolectric.buildActivity(WelcomeActivity.class).setup();
        BaseImpl.getBaseModule().toDialogLogin(screen.get().getSupportFragmentManager(), () -> loggedIn = true);
        waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag("df_login") != null);
        // Saving state before stop and destroy tears the screen down with the dialog still
        // showing; the test only needs this to finish without an exception.
        screen.pause().saveInstanceState(new Bundle()).stop().destroy();
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void refusesAnEmptyOrMalformedPhoneAnEmptyOrWrongCode() throws Exception {
        View v = open();
        // With the phone field empty, the send click only shows a toast.
        v.findViewById(R.id.btn_send_verify_code).performClick();
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        // Ten digits: the length check rejects it locally, so no code is ever requested (checked
        // below).
        type(v, R.id.et_loginDialog_p, "1380000000");
        v.findViewById(R.id.btn_send_verify_code).performClick();
        assertEquals("请填写正确的手机号码,手机号码为11位数字", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("1380000000"));

        type(v, R.id.et_loginDialog_p, "13800000001");
        v.findViewById(R.id.btn_send_verify_code).performClick();
        waitFor(() -> server.lastCode("13800000001") != null);
        // A submit with an empty code field is refused before any request.
        v.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code that is sure to differ from the one the server issued.
        String wrong = server.lastCode("13800000001").equals("000000") ? "111111" : "000000";
        type(v, R.id.et_loginDialog_v, wrong);
        v.findViewById(R.id.btn_submit).performClick();
        // The wrong code is refused by the server, so the test waits for the dialog's "wrong code"
        // view rather than a toast.
        waitFor(() -> v.findViewById(R.id.tv_wrong_vCode).getVisibility() == View.VISIBLE);
        assertFalse(loggedIn);
        assertFalse(AccountManager.getInstance().hasLogin());
        // A failed check leaves the dialog open.
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("df_login") != null);
    }
}
