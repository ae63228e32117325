/*
 * Checks the goods detail page that the main screen `act` shows in fl_base_content, using
 * YdTestBase's start, login and row helpers. It reads the page's fields and the quantity stepper,
 * and buys while logged out, which leads through the login dialog. It then verifies the cart on
 * the stub server and the cart badge on the main screen. The second test opens goods with a small
 * stock, a purchase limit and none in stock to check clamping, the limit label and the
 * out-of-stock refusal.
 */
package com.garneno.pharmacyandgoodsmodule.goodsdetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garneno.yaodian.YdTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.garneno.pharmacyandgoodsmodule.R.id.*;
import static org.junit.Assert.*;

/**
 * The detail page here is a fragment named GoodsActivity, found in the main screen's content
 * container.
 */
public class GoodsDetailTest extends YdTestBase {

    /**
     * Returns null while the container holds some other fragment, so waits can poll for the detail
     * page.
     */
    private GoodsActivity detail() {
        Object f = act.getSupportFragmentManager().findFragmentById(com.garneno.yaodian.R.id.fl_base_content);
        return f instanceof GoodsActivity ? (GoodsActivity) f : null;
    }

    private String text(int id) {
        return ((TextView) detail().getView().findViewById(id)).getText().toString();
    }

    /**
     * Throws while no detail page is shown; call it only after a wait for detail() has passed.
     */
    private View dv(int id) {
        return detail().getView().findViewById(id);
    }

    /**
     * Opens the goods through the main screen and waits until the detail's info block is visible,
     * which it becomes once the goods are loaded.
     */
    private void open(long goodsId) throws Exception {
        act.toGoodsDetails(goodsId);
        waitFor(() -> detail() != null && dv(ll_goods_info).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aMainPageRowShowsTheDetailAndBuyFillsCartAndBadge() throws Exception {
        start();
        // Main-page rows are reachable only once the login guard is dismissed.
        pastLoginGuard();
        row(0).performClick();
        waitFor(() -> detail() != null && dv(ll_goods_info).getVisibility() == View.VISIBLE);
        assertEquals("返回/详情", path());
        assertEquals("感冒灵颗粒", text(tv_name));
        assertTrue(text(tv_brief).startsWith("用于"));
        assertTrue(text(tv_spec).startsWith("规格:"));
        // Goods 1001 has 50 in stock and no purchase limit, so the limit line is hidden.
        assertEquals("仅剩50件", text(tv_store));
        assertEquals(View.GONE, dv(tv_restriction).getVisibility());
        assertTrue(text(tv_manufacturer).startsWith("生产厂家:"));
        assertTrue(text(tv_bn).startsWith("货号:"));
        assertEquals(View.GONE, dv(tv_des).getVisibility());
        assertEquals(2, ((android.view.ViewGroup) dv(pharm_service_layout)).getChildCount());
        RecyclerView rows = (RecyclerView) dv(recyclerView);
        assertEquals(1 + 4, rows.getAdapter().getItemCount()); // one picture-and-text row, four info rows

        // logged out: buy asks for login
        dv(tv_buy).performClick();
        waitFor(() -> loginDialog() != null);
        // Buying needs login; after the dialog's login the page stays on the same goods.
        loginInDialog("13800000001");
        dv(iv_add).performClick();
        dv(iv_add).performClick();
        dv(iv_subtract).performClick();
        // Starting at 1, two adds and one subtract give 2.
        assertEquals("2", text(et_number));
        dv(tv_buy).performClick();
        waitFor(() -> "2".equals(((TextView) v(com.garneno.yaodian.R.id.tv_base_cart_num)).getText().toString()));
        // The server cart holds 2 of goods 1001 for that phone, matching the badge.
        assertEquals(Integer.valueOf(2), server.cartOf("13800000001").get(1001L));
        // a typed quantity is the one bought
        ((TextView) dv(et_number)).setText("3");
        dv(tv_buy).performClick();
        // The typed 3 is added to the 2 already in the cart, giving 5.
        waitFor(() -> Integer.valueOf(5).equals(server.cartOf("13800000001").get(1001L)));
        // the reload after the buy does not repeat the rows
        waitFor(() -> rows.getAdapter().getItemCount() == 5);
    }

    @Test
    public void quantityStaysWithinOneAndTheStockAndOutOfStockSaysSo() throws Exception {
        start();
        // Prescription goods show the description line; with 3 in stock, subtract holds at 1 and
        // five adds stop at 3.
        open(1023); // prescription goods, 3 in stock
        assertEquals(View.VISIBLE, dv(tv_des).getVisibility());
        dv(iv_subtract).performClick();
        assertEquals("1", text(et_number));
        for (int i = 0; i < 5; i++) dv(iv_add).performClick();
        assertEquals("3", text(et_number));
        // The add button is not drawn as selected once the stock limit is reached.
        assertFalse(dv(iv_add).isSelected());

        open(1006); // purchase limit 2
        assertEquals("限购2件", text(tv_restriction));
        assertEquals(View.VISIBLE, dv(tv_restriction).getVisibility());

        open(1005); // none in stock
        assertEquals("仅剩0件", text(tv_store));
        dv(tv_buy).performClick();
        assertEquals("该商品没货了!", ShadowToast.getTextOfLatestToast());
        // The stock check comes before the login check, so no login dialog appears for goods that
        // are out of stock.
        assertNull(loginDialog());
    }
}
