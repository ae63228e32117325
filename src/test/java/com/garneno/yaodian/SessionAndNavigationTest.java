/*
 * Covers login state, navigation and store set-up on the hub. Each part follows from the views,
 * the fragment in the shared content frame, the back stack and the activities it starts. It covers
 * login and logout through the status label, the cart and detail pages with BACK and the
 * breadcrumb, and the hidden set-up screen opened by five logo taps. Idle logout and the retry
 * layout shown when the server is down are tested too.
 */
package com.garneno.yaodian;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garneno.cartmodule.CartFragment;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.utilsmodule.ApplicationForModule;
import com.garneno.utilsmodule.ParamsConfig;
import com.garneno.widgetmodule.widget.DefaultLayout;
import com.garneno.yaodian.shop.main.GoodsFragment;
import com.garneno.yaodian.shop.set.SetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.server.ShopServer;

import static com.garneno.yaodian.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SessionAndNavigationTest extends YdTestBase {

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /**
     * Sends a full down/up pair, then drains the looper so the fragment pop has run before the
     * next check.
     */
    private void backKey() {
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginLabelLogsInCartBoxOpensCartBackAndLogoutReturnToWelcome() throws Exception {
        start();
        // Discards the welcome intent queued by start(). The last check can then see the one
        // started by logout.
        shadowOf(act).getNextStartedActivity();
        pastLoginGuard();
        v(tv_base_login_status).performClick();
        waitFor(() -> loginDialog() != null);
        loginInDialog("13800000002");
        assertEquals("13800000002", text(tv_base_phone));
        assertEquals("[退出]", text(tv_base_login_status));

        v(fl_base_cart).performClick();
        waitFor(() -> act.getSupportFragmentManager().findFragmentById(fl_base_content) instanceof CartFragment);
        assertEquals("返回/清单", text(tv_base_path));
        // The cart box is hidden while the cart itself is shown and comes back after BACK.
        assertEquals(View.GONE, v(fl_base_cart).getVisibility());
        backKey();
        assertTrue(act.getSupportFragmentManager().findFragmentById(fl_base_content) instanceof GoodsFragment);
        assertEquals(View.VISIBLE, v(l_main_left).getVisibility());
        assertEquals(View.VISIBLE, v(fl_base_cart).getVisibility());

        // goods row -> detail, breadcrumb goes back one page
        waitFor(() -> rows() == 6);
        row(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("返回/详情", text(tv_base_path));
        // Tapping the breadcrumb leaves the detail page and goes back one page to the goods list.
        v(tv_base_path).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.getSupportFragmentManager().findFragmentById(fl_base_content) instanceof GoodsFragment);
        // The breadcrumb turns INVISIBLE rather than GONE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, v(tv_base_path).getVisibility());

        v(tv_base_login_status).performClick();
        // On a logged-in hub, the label opens a logout confirmation popup rather than the login
        // dialog.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(tv_pop_logout_sure).performClick();
        assertFalse(AccountManager.getInstance().hasLogin());
        assertEquals("[登录]", text(tv_base_login_status));
        assertEquals("", text(tv_base_phone));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fiveLogoTapsOpenTheSetUpWhosePickBecomesTheStore() throws Exception {
        start();
        ((TextView) v(et_search)).setText("板蓝根");
        v(tv_search).performClick();
        // The search puts one entry on the back stack. This lets the last checks prove that
        // picking a store clears it.
        waitFor(() -> act.getSupportFragmentManager().getBackStackEntryCount() == 1);
        for (int i = 0; i < 5; i++) {
            v(iv_base_logo).performClick();
        }
        // The hub opens set-up for a result, so the intent is taken from the for-result queue.
        Intent set = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(SetActivity.class.getName(), set.getComponent().getClassName());
        SetActivity s = Robolectric.buildActivity(SetActivity.class, set).setup().get();
        ((TextView) s.findViewById(et_set_keywords)).setText("二分店");
        s.findViewById(btn_set_search).performClick();
        // The list may not exist until the first answer arrives, so it is null-checked before its
        // adapter is read.
        waitFor(() -> s.findViewById(rv_pharmacys) != null
                && ((android.support.v7.widget.RecyclerView) s.findViewById(rv_pharmacys)).getAdapter().getItemCount() == 1);
        android.support.v7.widget.RecyclerView list = s.findViewById(rv_pharmacys);
        // Measured and laid out by hand so the first row gets a bound view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // Picking the store is saved at once, before the hub gets the result.
        assertEquals("1460", ParamsConfig.getPharmacy().getPharmCode());

        // Hands the result to the hub by hand, since Robolectric does not return it between the
        // two controllers.
        shadowOf(act).receiveResult(set, Activity.RESULT_OK, null);
        assertEquals("示例药店二分店", text(tv_base_address));
        waitFor(() -> rows() > 0);
        // home leaves no inner page behind for BACK
        assertEquals(0, act.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(act.getSupportFragmentManager().findFragmentById(fl_base_content) instanceof GoodsFragment);
    }

    @Test
    public void aSetUpSearchWithNoResultListsNothingAndKeepsTheStore() throws Exception {
        // Built with no hub, so only the set-up screen and the saved store are involved.
        SetActivity s = Robolectric.buildActivity(SetActivity.class).setup().get();
        ((TextView) s.findViewById(et_set_keywords)).setText("二分店");
        s.findViewById(btn_set_search).performClick();
        waitFor(() -> ((android.support.v7.widget.RecyclerView) s.findViewById(rv_pharmacys)).getAdapter().getItemCount() == 1);
        ((TextView) s.findViewById(et_set_keywords)).setText("没有这家店");
        s.findViewById(btn_set_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.widget.RecyclerView list = s.findViewById(rv_pharmacys);
        // The wait is fixed rather than a poll. It gives the second search time to answer before
        // the looper is drained and the count is read.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(s.isFinishing());
        // The store stays at the code it had before either search, because a search alone does not
        // save anything.
        assertEquals("1455", ParamsConfig.getPharmacy().getPharmCode());
    }

    @Test
    public void idleServiceLogsOutAndShowsWelcome() throws Exception {
        start();
        pastLoginGuard();
        v(tv_base_login_status).performClick();
        waitFor(() -> loginDialog() != null);
        loginInDialog("13800000001");
        // Drops the welcome intent queued at start, so the one checked last comes from the idle
        // logout.
        shadowOf(act).getNextStartedActivity();
        // Marks the user as past the welcome screen with a last touch at time zero. Then the
        // looper clock moves six seconds so the idle service's timed work can run and log out.
        ApplicationForModule.outOfWelcome = true;
        ApplicationForModule.touchingTime = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> !AccountManager.getInstance().hasLogin());
        assertEquals("[登录]", text(tv_base_login_status));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverDownShowsTheDefaultLayoutWhoseRetryLoadsTheGoods() throws Exception {
        int port = server.getPort();
        // The server is stopped before the hub is built so its very first load fails and shows the
        // default layout. It restarts on the same port in finally.
        server.stop();
        try {
            act = Robolectric.buildActivity(com.garneno.yaodian.shop.YdMainActivity.class).setup().get();
            waitFor(() -> v(layout_def).getVisibility() == View.VISIBLE);
        } finally {
            server = ShopServer.start(port);
        }
        // The retry button is the first view in the layout tree that has a click listener. True
        // means it was found and clicked.
        assertTrue(clickRetry((DefaultLayout) v(layout_def)));
        waitFor(() -> rows() == 6);
        assertEquals(View.GONE, v(layout_def).getVisibility());
    }
}
