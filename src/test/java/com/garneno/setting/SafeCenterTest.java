/*
 * Checks that the safety centre screen, opened after a login, shows the bound state of each
 * third-party sign-in, the user's name and masked phone number, and that tapping the phone row
 * starts ChangeBindingAc.
 */
package com.garneno.setting;

import android.view.View;

import com.garneno.loginmodule.ui.ChangeBindingAc;
import com.garneno.setting.ui.safepage.SafeCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SafeCenterTest extends SettingTestBase {

    @Test
    public void showsAccountAndOtherSignInsAndOpensChangeBinding() throws Exception {
        loginAs("kiosk01", "pass1234");
        final SafeCenterActivity a = Robolectric.buildActivity(SafeCenterActivity.class).setup().get();
        final View root = a.getWindow().getDecorView();
        // The test waits on the WeChat row because it is not filled in by the end of setup; the
        // other rows are then read without waiting.
        waitFor(() -> "已绑定".equals(text(root, R.id.tv_wechat)));
        assertEquals("未绑定", text(root, R.id.tv_sina));
        assertEquals("未绑定", text(root, R.id.tv_qq));
        assertEquals("张三", text(root, R.id.tv_username));
        assertEquals("138****0001", text(root, R.id.tv_phonenum));

        // getNextStartedActivity returns the intent started by this click.
        a.findViewById(R.id.ll_phoneNum).performClick();
        assertEquals(ChangeBindingAc.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
