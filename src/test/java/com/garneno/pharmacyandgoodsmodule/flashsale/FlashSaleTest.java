/*
 * Exercises the flash-sale screens against the stub server, with the main screen `act` from
 * YdTestBase standing by for goods details. FlashSaleActivity shows one ViewPager page per sale
 * (running, upcoming, ended), each page a RecyclerView of goods between a header and a footer.
 * Helpers wait for a page's list to fill, and force a page into being by selecting it. They lay
 * the list out so a row can be clicked, and read the DefaultLayout cover that replaces empty or
 * failed lists. The error test stops the server mid-test and restarts it on the same port in a
 * finally block.
 */
package com.garneno.pharmacyandgoodsmodule.flashsale;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garneno.pharmacyandgoodsmodule.flashsale.pages.FlashSaleFragment;
import com.garneno.pharmacyandgoodsmodule.goodsdetail.GoodsActivity;
import com.garneno.pharmacyandgoodsmodule.union.GoodsUnionFragment;
import com.garneno.widgetmodule.widget.DefaultLayout;
import com.garneno.widgetmodule.widget.VerticalSwipeRefreshLayout;
import com.garneno.yaodian.YdTestBase;
import com.garneno.yaodian.shop.YdMainActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.ShopServer;

import static com.garneno.pharmacyandgoodsmodule.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Relies on YdTestBase for start, loginAs, packages, clickRetry, the server and the main activity
 * act.
 */
public class FlashSaleTest extends YdTestBase {
    /**
     * Set by openFlashSale; every helper below reads from it, so it must be called first.
     */
    private FlashSaleActivity fs;

    /**
     * Builds the flash-sale screen and waits until its pager holds the three sale pages the server
     * lists.
     */
    private void openFlashSale() throws Exception {
        fs = Robolectric.buildActivity(FlashSaleActivity.class).setup().get();
        waitFor(() -> {
            ViewPager p = fs.findViewById(pager);
            return p != null && p.getAdapter() != null && p.getAdapter().getCount() == 3;
        });
    }

    /**
     * Returns the goods list of a page's fragment; getPage gives null, and this throws, while the
     * pager has not yet created that page.
     */
    private RecyclerView list(int page) {
        ViewPager p = fs.findViewById(pager);
        return ((FragmentPagerItemAdapter) p.getAdapter()).getPage(page).getView().findViewById(rv_flash_sale_goods);
    }

    /** Waits for the page's list to hold n goods (plus header and footer, and the load-more row if any). */
    private RecyclerView waitForGoods(int page, int n) throws Exception {
        // The pager creates only the pages near the current one, so a missing page is selected to
        // make it exist before its list is read.
        waitFor(() -> {
            ViewPager p = fs.findViewById(pager);
            if (((FragmentPagerItemAdapter) p.getAdapter()).getPage(page) == null) p.setCurrentItem(page);
            RecyclerView rv = list(page);
            // The count is the goods plus a header and a footer, plus one when a load-more row
            // shows. For n = 2 that accepts 4 or 5 items.
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n + 2 && rv.getAdapter().getItemCount() <= n + 3;
        });
        return list(page);
    }

    /**
     * Scrolls to the position and lays the list out at a fixed size so the holder for that
     * position exists and its view can be read or clicked.
     */
    private static View item(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1200, 2000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void salesAsTabsAndARunningSaleOpensTheMainScreensGoodsDetail() throws Exception {
        start();
        openFlashSale();
        SmartTabLayout tabs = fs.findViewById(com.garneno.pharmacyandgoodsmodule.R.id.tabs);
        // The tab row shows one label per sale, with its state taken from the sale's times.
        assertEquals("今日秒杀", text(tabs.getTabAt(0), tv_flash_sale_time));
        assertEquals("正在疯抢", text(tabs.getTabAt(0), tv_flash_sale_status));
        assertEquals("即将开抢", text(tabs.getTabAt(1), tv_flash_sale_status));
        assertEquals("抢购结束", text(tabs.getTabAt(2), tv_flash_sale_status));

        RecyclerView rv = waitForGoods(0, 2);
        // Position 0 is the header, whose tag counts down to the end of a running sale.
        assertEquals("距结束", text(item(rv, 0), tv_flash_sale_tag));
        View row = item(rv, 1);
        assertEquals("维生素C咀嚼片", text(row, tv_name));
        assertTrue(text(row, tv_price).contains("9.9"));
        assertEquals("已售30%", text(row, tv_schedule));
        assertEquals("立即抢购", text(row, btn_buy));
        row.findViewById(btn_buy).performClick();

        // Buying from a running sale sends an intent to YdMainActivity instead of opening the
        // detail here.
        Intent next = shadowOf(fs).getNextStartedActivity();
        assertEquals(YdMainActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not deliver that intent, so it is passed to the main activity's
        // onNewIntent by reflection, as a running app would.
        ReflectionHelpers.callInstanceMethod(act, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, next));
        waitFor(() -> act.getSupportFragmentManager().findFragmentById(com.garneno.yaodian.R.id.fl_base_content) instanceof GoodsActivity
                && "维生素C咀嚼片".equals(((TextView) act.findViewById(tv_name)).getText().toString()));
        assertEquals("9.9", ((TextView) act.findViewById(tv_price)).getText().toString());
    }

    @Test
    public void reminderBeforeTheStartMoreAtTheEndAndRefresh() throws Exception {
        start();
        // Setting a reminder needs a logged-in user.
        loginAs("kiosk01", "pass1234");
        openFlashSale();
        // Page 1 is the upcoming sale, with one good, no sold share and a reminder button instead
        // of a buy button.
        RecyclerView rv = waitForGoods(1, 1);
        assertEquals("距开始", text(item(rv, 0), tv_flash_sale_tag));
        View row = item(rv, 1);
        assertEquals(View.GONE, row.findViewById(tv_schedule).getVisibility());
        assertEquals("提醒我", text(row, btn_buy));
        row.findViewById(btn_buy).performClick();
        // The button flips to "取消提醒" only after the server accepts the reminder; a second click
        // turns it back.
        waitFor(() -> "取消提醒".equals(text(item(rv, 1), btn_buy)));
        assertEquals("已设置，将提前五分钟提醒您!", ShadowToast.getTextOfLatestToast());
        item(rv, 1).findViewById(btn_buy).performClick();
        waitFor(() -> "提醒我".equals(text(item(rv, 1), btn_buy)));

        // Page 2 is the ended sale, whose first server page holds 20 goods.
        RecyclerView ended = waitForGoods(2, 20);
        item(ended, 1).findViewById(btn_buy).performClick();
        assertEquals("抢购已结束", ShadowToast.getTextOfLatestToast());
        // Laying out the last position shows the load-more row, which asks for the next server
        // page.
        item(ended, ended.getAdapter().getItemCount() - 1); // the load-more row asks for page 2
        // Page 2 of the ended sale adds two goods: 22 goods plus header, footer and the load-more
        // row.
        waitFor(() -> ended.getAdapter().getItemCount() == 22 + 3);
        item(ended, ended.getAdapter().getItemCount() - 1); // past the last page the row goes
        // The "no more" state arrives through delayed main-looper work, so the looper is run two
        // seconds ahead before checking.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("没有更多啦", ShadowToast.getTextOfLatestToast());
        // With no further page the load-more row is removed, leaving 22 goods plus header and
        // footer.
        assertEquals(22 + 2, ended.getAdapter().getItemCount());
        ((VerticalSwipeRefreshLayout) ((FragmentPagerItemAdapter) ((ViewPager) fs.findViewById(pager)).getAdapter()).getPage(2)
                .getView().findViewById(vsrl_refresh)).onRefresh();
        // A pull-to-refresh reloads from the first server page: 20 goods again, with the load-more
        // row back.
        waitFor(() -> list(2).getAdapter().getItemCount() == 20 + 3);
    }

    /** The hint line of a shown DefaultLayout, and whether its retry button shows. */
    private static String cover(View parent) {
        DefaultLayout d = parent.findViewById(layout_def);
        return d.getVisibility() != View.VISIBLE ? "" : ((TextView) d.getChildAt(1)).getText()
                + (d.getChildAt(2).getVisibility() == View.VISIBLE ? "|" + ((TextView) d.getChildAt(2)).getText() : "");
    }

    @Test
    public void emptyListsAndServerErrorsShowTheDefaultLayoutWhoseRetryReloads() throws Exception {
        start();
        // a sale with no goods (an unknown sale id) and goods without packages say there are none, with no retry
        openFlashSale();
        com.google.gson.Gson g = new com.google.gson.Gson();
        // A Gson round trip makes a separate copy of page 0's sale, so changing its id does not
        // alter the argument of the page already shown.
        FlashSaleNoBean.DataBean none = g.fromJson(g.toJson(((FragmentPagerItemAdapter) ((ViewPager) fs.findViewById(pager)).getAdapter())
                .getPage(0).getArguments().getSerializable("FlashSaleNo")), FlashSaleNoBean.DataBean.class);
        // The server has no goods for sale id 99, so a page built on it must show the empty cover.
        none.setSceneId(99);
        FlashSaleFragment page = FlashSaleFragment.newInstance();
        android.os.Bundle b = new android.os.Bundle();
        b.putSerializable("FlashSaleNo", none);
        page.setArguments(b);
        // commitNow attaches the page at once, so its view exists when the wait starts.
        fs.getSupportFragmentManager().beginTransaction().add(content, page).commitNow();
        waitFor(() -> "暂无商品".equals(cover(page.getView())));
        GoodsUnionFragment empty = packages(1003);
        waitFor(() -> "暂无商品".equals(cover(empty.getView())));

        // server down: the sale list and the package list offer a retry, the goods detail stays hidden
        int port = server.getPort();
        server.stop();
        FlashSaleActivity down;
        GoodsUnionFragment failed;
        try {
            down = Robolectric.buildActivity(FlashSaleActivity.class).setup().get();
            waitFor(() -> "服务器出错了|点击屏幕重新加载".equals(cover(down.getSupportFragmentManager().findFragmentById(content).getView())));
            // With no sale list the tab row stays hidden.
            assertEquals(View.GONE, down.findViewById(tab).getVisibility());
            act.toGoodsDetails(1001);
            // The goods detail still opens, but once its loading dialog is gone the goods info
            // stays hidden instead of showing a cover.
            waitFor(() -> act.getSupportFragmentManager().findFragmentById(com.garneno.yaodian.R.id.fl_base_content) instanceof GoodsActivity
                    && !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(View.GONE, act.findViewById(ll_goods_info).getVisibility());
            failed = packages(1001);
            waitFor(() -> "服务器出错了|点击屏幕重新加载".equals(cover(failed.getView())));
        } finally {
            server = ShopServer.start(port);
        }
        // The retry reloads from the restarted server; the pager fills with the three sales and
        // the cover hides.
        assertTrue(clickRetry((DefaultLayout) down.findViewById(layout_def)));
        waitFor(() -> ((ViewPager) down.findViewById(pager)).getAdapter() != null && ((ViewPager) down.findViewById(pager)).getAdapter().getCount() == 3);
        assertEquals("", cover(down.getSupportFragmentManager().findFragmentById(content).getView()));
        assertTrue(clickRetry((DefaultLayout) failed.getView().findViewById(layout_def)));
        waitFor(() -> ((RecyclerView) failed.getView().findViewById(rv_union)).getAdapter() != null);
        // Goods 1001's retried package list loads one package.
        assertEquals(1, ((RecyclerView) failed.getView().findViewById(rv_union)).getAdapter().getItemCount());
        assertEquals("", cover(failed.getView()));
    }
}
