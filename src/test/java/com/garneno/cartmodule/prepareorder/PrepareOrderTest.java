/*
 * Robolectric tests of the order page that opens when the cart is checked out. They cover its
 * goods lines and sums, the payment choices and their limits, and what a submitted order leaves on
 * the stub server and the result page. They also cover the shipping-time notice activity, and the
 * error cover or toast shown when the server refuses the order page or is down. Most tests reach
 * the page through `toOrderPage`, which adds the goods and checks them out.
 */
package com.garneno.cartmodule.prepareorder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.garneno.cartmodule.CartFlowBase;
import com.garneno.cartmodule.CartFragment;
import com.garneno.pharmacyandgoodsmodule.orderresult.OrderResultsFragment;
import com.garneno.widgetmodule.widget.DefaultLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

import static com.garneno.cartmodule.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PrepareOrderTest extends CartFlowBase {

    /**
     * Finds a view in whichever page is shown at the moment of the call.
     */
    private View pv(int id) {
        return page().getView().findViewById(id);
    }

    @Test
    public void orderPageShowsThePrepareCartAndPayAtTheCounterOpensTheResult() throws Exception {
        startLoggedIn("13900000201");
        add(1455, 1001, 1);
        // 1001 is added once here and once more by `toOrderPage`, so the page shows two of it and
        // one of 1012.
        toOrderPage(1001, 1012); // 感冒灵颗粒 x2, 复合维生素B片 x1
        assertEquals("示例药店", text(page().getView(), tv_pharmacy_name));
        View first = ((ViewGroup) pv(ll_goods)).getChildAt(0);
        assertEquals("感冒灵颗粒", text(first, tv_p_name));
        assertEquals("数量：2", text(first, tv_p_number));
        assertEquals("规格：10g*9袋", text(first, tv_p_spec));
        assertEquals("单价：¥12.5", text(first, tv_p_price));
        // 2 × 12.5 = 25.
        assertEquals("¥25", text(first, tv_p_total_price));
        assertEquals(2, ((ViewGroup) pv(ll_goods)).getChildCount());
        assertEquals("已选商品3件", text(page().getView(), tv_prepare_num));
        // The 25 for 感冒灵颗粒 plus the second line's price gives 37.
        assertEquals("应付金额：¥37", text(page().getView(), tv_total_to_pay));
        // WeChat pay is the choice ticked by default.
        assertTrue(((RadioButton) pv(pay_weixin)).isChecked());

        pv(pay_shop).performClick();
        pv(tv_submit_order).performClick();
        waitFor(() -> page() instanceof OrderResultsFragment);
        String orderId = server.orderIds("13900000201").get(0);
        assertEquals(37, server.orderAmount(orderId), 0.001);
        // A submitted order empties the member's cart on the server.
        assertTrue(server.cartOf("13900000201").isEmpty());
        assertTrue(text(page().getView(), tv_oResults_hint).contains("请凭手机号13900000201去柜台结算"));
        assertEquals("订单提交成功", text(page().getView(), tv_oResults_text));
        assertEquals(View.VISIBLE, pv(bt_oResults_goOn).getVisibility());
    }

    @Test
    public void prescriptionOrdersPayAtTheCounterOnly() throws Exception {
        startLoggedIn("13900000202");
        // Goods 1009 is a prescription drug, so the online pay buttons are hidden and pay at the
        // counter is preselected.
        toOrderPage(1009);
        assertEquals(View.GONE, pv(pay_weixin).getVisibility());
        assertEquals(View.GONE, pv(pay_zhifubao).getVisibility());
        assertTrue(((RadioButton) pv(pay_shop)).isChecked());
        ((RadioButton) pv(pay_weixin)).setChecked(true); // the online choice the hidden button would make
        pv(tv_submit_order).performClick();
        assertEquals("处方药暂不支持在线支付,请咨询药师", ShadowToast.getTextOfLatestToast());
        // The online choice is refused before anything is sent, so no order exists.
        assertTrue(server.orderIds("13900000202").isEmpty());
        pv(pay_shop).performClick();
        pv(tv_submit_order).performClick();
        waitFor(() -> page() instanceof OrderResultsFragment);
        assertEquals("订单已提交,等待审核", text(page().getView(), tv_oResults_text));
        // A prescription order waits for review, and its result page hides the cost.
        assertEquals(View.GONE, pv(tv_oResults_cost).getVisibility());
    }

    @Test
    public void alipayIsRefusedByTheMainScreen() throws Exception {
        startLoggedIn("13900000203");
        toOrderPage(1002);
        pv(pay_zhifubao).performClick();
        pv(tv_submit_order).performClick();
        waitFor(() -> "暂不支持支付宝支付".equals(ShadowToast.getTextOfLatestToast()));
        // Choosing Alipay brings a toast, and the order page stays shown.
        assertTrue(page() instanceof PrepareOrderFragment);
    }

    @Test
    public void shippingNoticeShowsTheTimeAndConfirmsOrCancels() {
        // The notice builds its message around the "time" extra.
        Activity a = Robolectric.buildActivity(ShippingDialogActivity.class,
                new android.content.Intent().putExtra("time", "明日 08:00")).setup().get();
        assertEquals("当前不在配送时间内，订单预计于明日 08:00开始配送，是否继续下单？", text(a.getWindow().getDecorView(), tv_content));
        a.findViewById(tv_sure).performClick();
        assertTrue(a.isFinishing());
        // Confirming finishes with RESULT_OK, while cancelling below finishes with
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Activity b = Robolectric.buildActivity(ShippingDialogActivity.class,
                new android.content.Intent().putExtra("time", "08:00")).setup().get();
        b.findViewById(tv_cancel).performClick();
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
    }

    /** The hint and button words of the page's error cover, or "" while it is hidden. */
    private String cover() {
        DefaultLayout d = (DefaultLayout) pv(dl_error);
        // Children 1 and 2 of the cover are read as the hint and the button.
        return d.getVisibility() != View.VISIBLE ? "" : ((android.widget.TextView) d.getChildAt(1)).getText() + "|" + ((android.widget.TextView) d.getChildAt(2)).getText();
    }

    @Test
    public void aRefusedOrderLeadsBackToTheCartAndServerErrorsShowACoverOrAToast() throws Exception {
        // Uses an account login, then starts the main screen.
        loginAs("kiosk01", "pass1234");
        start();
        add(1455, 1019, 1);
        openCart();
        buyOutAsOther(1455, 1019, 6); // sold out after the cart was shown: the order page is refused
        pv(tv_next).performClick();
        waitFor(() -> page() instanceof PrepareOrderFragment && !cover().isEmpty());
        // A refused order page shows the goods' reason on the cover, with a button back to the
        // cart, and the same reason in a toast.
        assertEquals("阿胶暂时无货|返回购物车", cover());
        assertEquals("阿胶暂时无货", ShadowToast.getTextOfLatestToast());
        // `clickRetry` presses the cover, which here leads back to the cart, where the goods now
        // shows as taken off sale.
        assertTrue(clickRetry((DefaultLayout) pv(dl_error)));
        waitFor(() -> page() instanceof CartFragment && cartList().getAdapter() != null);
        assertEquals("下架", text(goodsRow("阿胶"), tv_empty));

        add(1455, 1003, 2);
        openCart();
        // The port is kept so the server can come back at the same address the app was given.
        int port = server.getPort();
        server.stop();
        try {
            pv(tv_next).performClick(); // the order page cannot load: a toast, no cover
            // When the order page cannot load at all, only a toast appears and the cover stays
            // hidden.
            waitFor(() -> page() instanceof PrepareOrderFragment && "服务器数据异常".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("", cover());
            act.toMain();
            waitFor(() -> v(com.garneno.yaodian.R.id.fl_base_cart).getVisibility() == View.VISIBLE);
            v(com.garneno.yaodian.R.id.fl_base_cart).performClick();
            // The cart opened from the main screen shows a reload cover when the server is down.
            waitFor(() -> page() instanceof CartFragment && "服务器出错了|点击屏幕重新加载".equals(cover()));
        } finally {
            // Restarting in `finally` keeps later tests working even when an assertion above
            // fails.
            server = ShopServer.start(port);
        }
        loginAs("kiosk01", "pass1234"); // the restarted stand-in server forgot sessions and carts
        add(1455, 1003, 2);
        assertTrue(clickRetry((DefaultLayout) pv(dl_error)));
        // Pressing the cover reloads the cart from the restarted server and hides the cover.
        waitFor(() -> "".equals(cover()) && "¥28.0".equals(cartText(tv_total_price)));
    }
}
