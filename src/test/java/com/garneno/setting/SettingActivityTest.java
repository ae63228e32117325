/*
 * Drives the settings screen and the about screen under Robolectric. The settings tests cover the
 * version label, the update check against the test server, cache clearing, which row opens which
 * screen before and after login, and logout. Clicks are checked through the activity shadow's
 * record of started intents, and results that arrive later are awaited with waitFor.
 */
package com.garneno.setting;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.setting.ui.AboutUsActivity;
import com.garneno.setting.ui.SettingActivity;
import com.garneno.setting.ui.notifisetting.NotificationSettingActivity;
import com.garneno.setting.ui.personalInfo.PersonalInfoActivity;
import com.garneno.setting.ui.promotion.PromotionCodeActivity;
import com.garneno.setting.ui.safepage.SafeCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends SettingTestBase {

    /**
     * Clicks a row and returns the class name of the activity that click started, or null if it
     * started none. getNextStartedActivity removes the intent it returns, so each call sees only
     * the intent from its own click.
     */
    private String next(Activity a, int row) {
        a.findViewById(row).performClick();
        android.content.Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void versionUpdateAndCache() throws Exception {
        final SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("版本号：1.0.3-debug", text(a.getWindow().getDecorView(), R.id.tv_version));
        assertFalse(text(a.getWindow().getDecorView(), R.id.tv_cache_size).isEmpty());

        a.findViewById(R.id.ll_update).performClick();           // server 104 > versionCode 103
        // A newer server version makes the click show the forced update dialog, read through
        // ShadowAlertDialog once it exists.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "当前版本过低，请使用新版查看".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        // With the server's latest version set equal to the app's versionCode of 103, the same
        // click gives the up-to-date toast instead of the dialog.
        server.setLatestVersion(103);
        a.findViewById(R.id.ll_update).performClick();
        waitFor(() -> "您已是最新版本！".equals(toast()));

        a.findViewById(R.id.ll_clear_cache).performClick();
        waitFor(() -> "缓存清理完成".equals(toast()));
    }

    @Test
    public void rowsOpenTheirScreensAndLogout() throws Exception {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // logged out: personal info asks for login, promotion codes and safety centre do nothing
        assertNull(next(a, R.id.ll_user_info));
        // The login prompt is a fragment that is added only when queued main looper work runs, so
        // the looper is idled before looking for the tag df_login.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("df_login"));
        assertNull(next(a, R.id.ll_promotion_code));
        assertNull(next(a, R.id.ll_safe));
        assertEquals(NotificationSettingActivity.class.getName(), next(a, R.id.ll_message));
        assertEquals(AboutUsActivity.class.getName(), next(a, R.id.ll_about_us));

        // The activity created while logged out is kept across the login, so these three rows are
        // checked on that same screen.
        loginAs("kiosk01", "pass1234");
        assertEquals(PersonalInfoActivity.class.getName(), next(a, R.id.ll_user_info));
        assertEquals(PromotionCodeActivity.class.getName(), next(a, R.id.ll_promotion_code));
        assertEquals(SafeCenterActivity.class.getName(), next(a, R.id.ll_safe));

        a.findViewById(R.id.btn_logout).performClick();
        // Logout is awaited because the account is cleared after the click returns; the screen
        // then finishes.
        waitFor(() -> !AccountManager.getInstance().hasLogin());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aboutUsShowsVersionAndNotice() {
        AppCompatActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The about screen shows the same version label as the settings screen.
        assertEquals("版本号：1.0.3-debug", text(a.getWindow().getDecorView(), R.id.tv_version));
        assertEquals("@2003-2016 Example Pharmacy Inc.All rights reserved.", text(a.getWindow().getDecorView(), R.id.tv_info));
    }
}
