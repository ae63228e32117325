/*
 * Covers the feedback screen and the notification switches against the test server. Feedback is
 * refused when empty, truncated to nothing when over 1000 characters, and, once confirmed in the
 * dialog, sent prefixed with the logged-in phone, after which the screen finishes. With no account
 * the confirmation sends nothing and the screen stays open. The notification switches load their
 * state from the server, and toggling writes it back, which a second activity instance then reads.
 */
package com.garneno.setting;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import com.garneno.setting.ui.FeedbackActivity;
import com.garneno.setting.ui.notifisetting.NotificationSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedbackAndNotificationTest extends SettingTestBase {

    @Test
    public void feedbackIsSentWithTheLoggedInPhone() throws Exception {
        loginAs("kiosk01", "pass1234");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText box = a.findViewById(R.id.feed_back);
        Button submit = a.findViewById(R.id.submit_feedback);
        // The button starts disabled, but performClick still runs its listener, which is how the
        // empty-content toast is reached.
        assertFalse(submit.isEnabled());
        submit.performClick();
        assertEquals("亲，内容为空噢！", toast());

        // new char[1001] holds 1001 '\0' chars; replace turns them into 1001 'x' chars, one over
        // the limit.
        box.setText(new String(new char[1001]).replace('\0', 'x'));   // over 1000: refused whole
        assertEquals("", box.getText().toString());
        assertEquals("已达到字数上限", toast());

        box.setText("药品种类再多一些");
        assertTrue(submit.isEnabled());
        submit.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        clickButton(confirm, "确认");
        waitFor(() -> a.isFinishing());
        assertEquals("非常谢谢您的反馈", toast());
        // Sent feedback is recorded as the account's phone, a colon, then the text.
        assertEquals("13800000001: 药品种类再多一些", server.feedbacks().get(0));
    }

    @Test
    public void feedbackWithNoPhoneSendsNothing() throws Exception {
        // Removing the account leaves no phone to send with.
        com.garneno.httpmodule.manager.AccountManager.getInstance().removeAccountInfo();
        // Counting beforehand lets the test show that no new feedback arrived.
        int sent = server.feedbacks().size();
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.feed_back)).setText("药品种类再多一些");
        a.findViewById(R.id.submit_feedback).performClick();
        clickButton(ShadowAlertDialog.getLatestAlertDialog(), "确认");
        waitForHttp();
        // Without a send the screen does not finish.
        assertFalse(a.isFinishing());
        assertEquals(sent, server.feedbacks().size());
    }

    @Test
    public void switchesAreReadFromAndWrittenToTheServer() throws Exception {
        loginAs("lisi", "lisi5678");
        NotificationSettingActivity a = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        final Switch broadcast = a.findViewById(R.id.switch_official_broadcast);
        waitFor(() -> broadcast.isChecked());                // server: 0 = on
        broadcast.setChecked(false);
        ((Switch) a.findViewById(R.id.switch_system_notification)).setChecked(false);
        // The updates must reach the server before a second screen reads the switches.
        waitForHttp();

        // A new activity reads only what the server stored, so its switches show whether the
        // writes were kept.
        NotificationSettingActivity b = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        final Switch coupon = b.findViewById(R.id.switch_coupon_notification);
        waitFor(() -> coupon.isChecked());
        assertFalse(((Switch) b.findViewById(R.id.switch_official_broadcast)).isChecked());
        assertFalse(((Switch) b.findViewById(R.id.switch_system_notification)).isChecked());
        // Switches that were not touched keep their on state.
        assertTrue(((Switch) b.findViewById(R.id.switch_order_helper)).isChecked());
    }
}
