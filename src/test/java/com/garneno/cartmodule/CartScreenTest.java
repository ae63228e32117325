/*
 * Robolectric tests of the cart screen as a member uses it. Each test logs in with its own mobile
 * number, so carts on the stub server stay apart. Goods are added through the main screen's buy
 * buttons or the app's add-to-cart call. The tests then read cart rows, the totals bar and the
 * main screen's badge, and compare them with `server.cartOf`.
 */
package com.garneno.cartmodule;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garneno.cartmodule.prepareorder.PrepareOrderFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.garneno.cartmodule.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CartScreenTest extends CartFlowBase {

    /**
     * The main screen's cart count, which the tests use as proof that a change has reached the
     * server.
     */
    private String badge() {
        return ((TextView) v(com.garneno.yaodian.R.id.tv_base_cart_num)).getText().toString();
    }

    /**
     * Count changes are sent only after a pause, as the two-row test shows, so the main looper's
     * clock is moved 600 ms ahead to run the delayed send.
     */
    private void afterDebounce() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void cartShowsTicksChangesDeletesAndChecksOutFromTheMainScreen() throws Exception {
        startLoggedIn("13900000101");
        // A new member's cart is empty, and an empty cart shows the error cover instead of a list.
        waitFor(() -> page().getView().findViewById(dl_error).getVisibility() == View.VISIBLE); // empty cart
        // two goods bought on the main screen
        act.toMain();
        waitFor(() -> rows() == 6);
        row(0).findViewById(btn_buy).performClick();
        waitFor(() -> "1".equals(badge()));
        row(1).findViewById(btn_buy).performClick();
        waitFor(() -> "2".equals(badge()));
        openCart();
        assertEquals(View.GONE, page().getView().findViewById(dl_error).getVisibility());
        View g = goodsRow("感冒灵颗粒");
        assertEquals("规格：10g*9袋", text(g, tv_cart_spec));
        assertEquals("¥12.5", text(g, tv_price));
        assertEquals("1", text(g, tv_number));
        assertEquals("¥12.5", text(g, tv_total_price));
        assertEquals("示例药店", text(cartRow(1), tv_pharmacy_name));
        // 12.5 for 感冒灵颗粒 plus 15.8 for 板蓝根颗粒 gives 28.3.
        assertEquals("¥28.3", cartText(tv_total_price));
        assertTrue(cartText(tv_discount).startsWith("已优惠0"));
        assertTrue(cartText(tv_buy_amount).contains("2"));

        // untick a goods: the total, the count and the order take the ticked one
        goodsRow("感冒灵颗粒").findViewById(rb_check).performClick();
        // Once 感冒灵颗粒 is unticked, only 板蓝根颗粒's 15.8 counts toward the total.
        waitFor(() -> "¥15.8".equals(cartText(tv_total_price)));
        assertFalse(((RadioButton) goodsRow("感冒灵颗粒").findViewById(rb_check)).isChecked());
        assertEquals("已选商品1件", cartText(tv_buy_amount));
        page().getView().findViewById(tv_next).performClick();
        waitFor(() -> page() instanceof PrepareOrderFragment && page().getView() != null
                && ((ViewGroup) page().getView().findViewById(ll_goods)).getChildCount() > 0);
        // The order page gets only the ticked goods, so it shows one line.
        assertEquals(1, ((ViewGroup) page().getView().findViewById(ll_goods)).getChildCount());
        assertEquals("板蓝根颗粒", text(page().getView(), tv_p_name));
        openCart();
        goodsRow("感冒灵颗粒").findViewById(rb_check).performClick();
        // Ticking the goods again brings the total back to 28.3, the state the rest of this test
        // relies on.
        waitFor(() -> "¥28.3".equals(cartText(tv_total_price)));

        // plus: the count reaches the server and the main screen's badge
        goodsRow("板蓝根颗粒").findViewById(iv_plus).performClick();
        // The row's number changes at once, before anything is sent.
        assertEquals("2", text(goodsRow("板蓝根颗粒"), tv_number));
        afterDebounce();
        waitFor(() -> "3".equals(badge()));
        // Goods id 1002 is 板蓝根颗粒, and the server holds the new count of 2 once the pause has
        // passed.
        assertEquals(Integer.valueOf(2), server.cartOf("13900000101").get(1002L));
        // 2 × 15.8 = 31.6.
        assertEquals("¥31.6", text(goodsRow("板蓝根颗粒"), tv_total_price));

        // delete asks first
        goodsRow("板蓝根颗粒").findViewById(tv_car_delete).performClick();
        // The confirmation is a dialog, so its button is found in the window's decor view rather
        // than in the page.
        View sure = act.getWindow().getDecorView().findViewById(tv_sure);
        assertNotNull(sure);
        sure.performClick();
        waitFor(() -> "1".equals(badge()));
        // The server cart no longer holds 1002, and the total falls back to 感冒灵颗粒's 12.5.
        assertNull(server.cartOf("13900000101").get(1002L));
        assertEquals("¥12.5", cartText(tv_total_price));

        page().getView().findViewById(tv_next).performClick();
        waitFor(() -> page() instanceof PrepareOrderFragment);
    }

    @Test
    public void checkoutNeedsASelectionOfThisPharmacy() throws Exception {
        // The main screen's shop is 1455, and checkout accepts only goods of that shop.
        startLoggedIn("13900000102");
        add(1460, 2001, 1);
        openCart();
        // Row 1 is the pharmacy row under the class header, here the other shop's.
        assertEquals("示例药店二分店", text(cartRow(1), tv_pharmacy_name));
        page().getView().findViewById(tv_next).performClick();
        assertEquals("请选择当前店铺商品购买", ShadowToast.getTextOfLatestToast());
        goodsRow("感冒灵颗粒").findViewById(rb_check).performClick();
        // The added goods starts out ticked, so clicking the box unticks it and the total drops to
        // zero.
        waitFor(() -> "¥0.0".equals(cartText(tv_total_price)));
        page().getView().findViewById(tv_next).performClick();
        // With nothing ticked, a different toast is shown and the cart stays open.
        assertEquals("您还未选择商品", ShadowToast.getTextOfLatestToast());
        assertTrue(page() instanceof CartFragment);
        // goods of this pharmacy ticked beside another's, this one listed last
        add(1455, 1002, 1);
        openCart();
        goodsRow("感冒灵颗粒").findViewById(rb_check).performClick();
        waitFor(() -> "¥28.6".equals(cartText(tv_total_price)));
        page().getView().findViewById(tv_next).performClick();
        // The order is still refused because goods of another pharmacy are ticked beside this
        // shop's.
        assertEquals("请选择当前店铺商品购买", ShadowToast.getTextOfLatestToast());
        assertTrue(page() instanceof CartFragment);
    }

    @Test
    public void quantityStaysWithinOneAndTheStock() throws Exception {
        startLoggedIn("13900000103");
        // With one in the cart, the minus press cannot go below 1.
        add(1455, 1023, 1); // stock 3
        openCart();
        View g = goodsRow("甲磺酸伊马替尼片");
        g.findViewById(iv_minus).performClick();
        assertEquals("1", text(g, tv_number));
        g.findViewById(iv_plus).performClick();
        g.findViewById(iv_plus).performClick();
        // The toast appears on reaching the stock of 3, and a further press leaves the count at 3.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        g.findViewById(iv_plus).performClick();
        assertEquals("3", text(g, tv_number));
        afterDebounce();
        waitFor(() -> Integer.valueOf(3).equals(server.cartOf("13900000103").get(1023L)));
        // The total is three times the unit price.
        waitFor(() -> "¥2940.0".equals(cartText(tv_total_price)));
    }

    @Test
    public void countsChangedOnTwoRowsWithinThePauseBothReachTheServer() throws Exception {
        // Both rows are changed before one pause ends; the wait passes only if neither change is
        // lost to the other.
        startLoggedIn("13900000105");
        add(1455, 1001, 1);
        add(1455, 1002, 1);
        openCart();
        goodsRow("感冒灵颗粒").findViewById(iv_plus).performClick();
        goodsRow("板蓝根颗粒").findViewById(iv_plus).performClick();
        afterDebounce();
        waitFor(() -> Integer.valueOf(2).equals(server.cartOf("13900000105").get(1001L))
                && Integer.valueOf(2).equals(server.cartOf("13900000105").get(1002L)));
    }

    @Test
    public void soldOutGoodsGoToTheUnavailableClassWhichClearRemoves() throws Exception {
        startLoggedIn("13900000104");
        add(1455, 1019, 1);
        add(1455, 1001, 1);
        // Another member buys all six units, so goods 1019 becomes unavailable in this cart.
        buyOutAsOther(1455, 1019, 6);
        openCart();
        View g = goodsRow("阿胶");
        assertEquals("下架", text(g, tv_empty));
        assertEquals("暂时无货", text(g, tv_price));
        // Unavailable goods hide their number box, so their count cannot be changed.
        assertEquals(View.GONE, g.findViewById(ll_num).getVisibility());
        int header = cartList().getAdapter().getItemCount() - 4; // class 2: header, pharmacy, activity, goods
        View clear = cartRow(header).findViewById(tv_clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        // Clearing the unavailable class removes 1019 on the server and leaves only 1001.
        waitFor(() -> server.cartOf("13900000104").size() == 1);
        waitFor(() -> cartList().getAdapter().getItemCount() == 4);
        // With four rows left (class, pharmacy, activity, goods), the remaining goods sits at
        // index 3.
        assertEquals("感冒灵颗粒", text(cartRow(3), tv_cart_name));
    }

    @Test
    public void cartActivityHostsTheSameCart() throws Exception {
        // Logs in with an account rather than a mobile number, and hosts the cart in its own
        // activity, not the main screen.
        loginAs("kiosk01", "pass1234");
        add(1455, 1003, 2);
        CartActivity a = org.robolectric.Robolectric.buildActivity(CartActivity.class).setup().get();
        // Two of goods 1003 give ¥28.0 in the activity's `container`.
        waitFor(() -> a.getSupportFragmentManager().findFragmentById(container) instanceof CartFragment
                && "¥28.0".equals(((TextView) a.findViewById(ll_buy).findViewById(tv_total_price)).getText().toString()));
    }
}
