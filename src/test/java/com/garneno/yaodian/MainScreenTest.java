/*
 * Checks the hub screen against the stub shop server. Starting it queues the welcome screen and
 * the idle service, and router URLs resolve to the hub and search screens. The home page shows the
 * store name, 15 topic tiles and goods paged six at a time over five pages. A page request that
 * fails must leave the page number unchanged, so the next tap asks for the same page again.
 */
package com.garneno.yaodian;

import android.content.Intent;
import android.widget.TextView;

import com.garneno.basemodule.SleepingService;
import com.garneno.searchmodule.SearchActivity;
import com.garneno.utilsmodule.router.Router;
import com.garneno.yaodian.shop.YdMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.garneno.yaodian.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends YdTestBase {

    @Test
    public void startOpensWelcomeOverTheHubAndStartsTheIdleService() throws Exception {
        start();
        // The welcome intent is the first activity queued by start(), so it comes off the queue
        // first.
        Intent welcome = shadowOf(act).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals(SleepingService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(YdMainActivity.class.getName(),
                ((Intent) Router.invoke(act, "haoyaoshi://toMain")).getComponent().getClassName());
        assertEquals(SearchActivity.class.getName(),
                ((Intent) Router.invoke(act, "haoyaoshi://toSearch")).getComponent().getClassName());
    }

    @Test
    public void mainPageShowsPharmacyTopicsAndPagedGoods() throws Exception {
        start();
        assertEquals("示例药店", ((TextView) v(tv_base_address)).getText().toString());
        assertEquals(15, ((android.support.v7.widget.RecyclerView) v(rv_grid)).getAdapter().getItemCount());
        // The label reads "current/total". With six rows per page, five pages means the goods list
        // holds between 25 and 30 items on the server.
        assertEquals("1/5", pageText());
        assertEquals(6, rows());
        // Prev is disabled on page 1, so backward paging can't go below the first page.
        assertFalse(v(btn_prev).isEnabled());
        v(btn_next).performClick();
        // Pages load asynchronously, so the label is polled rather than read at once.
        waitFor(() -> "2/5".equals(pageText()));
        assertEquals(6, rows());
        v(btn_prev).performClick();
        waitFor(() -> "1/5".equals(pageText()));
    }

    @Test
    public void aNextPageThatFailedIsFetchedAgainOnTheNextTap() throws Exception {
        start();
        int port = server.getPort();
        // The server is stopped on its own port so the next page request fails.
        server.stop();
        try {
            v(btn_next).performClick();
            // A loading dialog is shown while the request is pending. Its hiding is the only sign
            // that the failure has been handled.
            android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            waitFor(() -> !loading.isShowing());
        } finally {
            // Restarting on the same port keeps the app's stored base URL valid. Putting it in
            // finally leaves the server up even if an assertion above fails.
            server = stubs.server.ShopServer.start(port);
        }
        // After the failure the label still reads 1/5, so the page counter was not advanced.
        assertEquals("1/5", pageText());
        v(btn_next).performClick();
        waitFor(() -> "2/5".equals(pageText()));
        assertEquals(6, rows());
    }
}
