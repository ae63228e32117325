/*
 * Drives the order-results page through three outcomes: a scan-to-pay QR code left unpaid, a paid
 * order, and a failure view. Each test logs in through the CartFlowBase helpers, reaches the page
 * by submitting a cart or by calling the activity directly, then reads text and visibility from
 * whichever fragment page() currently returns. The QR bitmap is decoded with ZXing to check that
 * the payment URI carries the server's order id and the amount. In the unpaid and failure cases
 * the test checks for a logout that opens WelcomeActivity; in the paid case it checks for a return
 * to GoodsFragment with the login kept.
 */
package com.garneno.pharmacyandgoodsmodule.orderresult;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.garneno.cartmodule.CartFlowBase;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.utilsmodule.ApplicationForModule;
import com.garneno.yaodian.WelcomeActivity;
import com.garneno.yaodian.shop.main.GoodsFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

import static com.garneno.pharmacyandgoodsmodule.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OrderResultsTest extends CartFlowBase {

    /**
     * Resolves page() again on each call, so after the fragment changes it reads from the new
     * page's view.
     */
    private String rt(int id) {
        return text(page().getView(), id);
    }

    private int visibility(int id) {
        return page().getView().findViewById(id).getVisibility();
    }

    /**
     * The submit button lives in the cart module, so its id comes from that module's R and not
     * from the statically imported ids.
     */
    private void submit() {
        page().getView().findViewById(com.garneno.cartmodule.R.id.tv_submit_order).performClick();
    }

    /**
     * Checks both sides of a logout: the session is cleared, and the next queued activity start
     * targets WelcomeActivity; getNextStartedActivity removes that entry from the queue.
     */
    private void assertWelcomeOpened() {
        assertFalse(AccountManager.getInstance().hasLogin());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wechatShowsTheQrCodeAndAmountThenUnpaidTheCountdownLogsOut() throws Exception {
        startLoggedIn("13900000301");
        toOrderPage(1001);
        submit();
        waitFor(() -> page() instanceof OrderResultsFragment);
        // The first order recorded for this phone is the one the QR text must embed.
        String orderId = server.orderIds("13900000301").get(0);
        assertEquals("请扫码支付", rt(tv_oResults_text));
        assertEquals("订单已提交成功,请扫上方二维码完成支付。", rt(tv_oResults_hint));
        assertEquals("支付金额:¥12.5", rt(tv_oResults_cost));
        assertEquals("60秒后自动返回首页", rt(tv_oResults_time));
        assertEquals(View.GONE, visibility(bt_oResults_goOn));
        assertEquals(View.GONE, visibility(bt_oResults_cancel_logout));
        // The chain of casts assumes the ImageView holds a BitmapDrawable; reading the pixels
        // would fail on any other drawable.
        Bitmap qr = ((BitmapDrawable) ((ImageView) page().getView().findViewById(iv_oResults)).getDrawable()).getBitmap();
        // One ARGB int per pixel, read with a row stride equal to the width, which is the layout
        // RGBLuminanceSource expects.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("shoppay://wechat/" + orderId + "?amount=12.5", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());

        // the payment stand-in answers unpaid; the countdown (shortened here) logs out to the welcome screen
        waitFor(() -> rt(tv_oResults_time).startsWith("59"));
        ApplicationForModule.time = 1;
        waitFor(() -> !AccountManager.getInstance().hasLogin());
        assertWelcomeOpened();
        // After logging out, the activity is back on the goods page.
        assertTrue(page() instanceof GoodsFragment);
    }

    @Test
    public void paidOrderShowsSuccessAndGoOnShoppingKeepsTheLogin() throws Exception {
        startLoggedIn("13900000302");
        toOrderPage(1002);
        submit();
        waitFor(() -> page() instanceof OrderResultsFragment);
        assertEquals("请扫码支付", rt(tv_oResults_text));
        server.markPaid(server.orderIds("13900000302").get(0)); // what the payment service would report
        // The loop below allows 20 s of wall-clock time, twice the gap between polls.
        long end = System.nanoTime() + 20_000_000_000L; // the next poll comes 10 s after the first
        // Each pass runs the tasks posted to the main looper, so the poll result reaches the
        // views, then sleeps 10 ms to let background work arrive.
        while (!"订单提交成功".equals(rt(tv_oResults_text))) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("您的订单已提交成功,如无需购买其他商品请点击继续购物", rt(tv_oResults_hint));
        assertEquals("支付金额:¥15.8", rt(tv_oResults_cost));
        assertEquals(View.VISIBLE, visibility(bt_oResults_goOn));
        // In the paid state this button continues shopping rather than logging out, so the session
        // must survive the click.
        page().getView().findViewById(bt_oResults_cancel_logout).performClick();
        waitFor(() -> page() instanceof GoodsFragment);
        assertTrue(AccountManager.getInstance().hasLogin());
    }

    @Test
    public void failureViewAndLogOutSafely() throws Exception {
        startLoggedIn("13900000303");
        // Opens the result page directly, without submitting a cart, using arguments that put it
        // in the failure state asserted below.
        act.toOrderResult("", "20240101000", 2, 9.9f, false, false);
        // The fragment can be current before its view exists, so the test waits for both.
        waitFor(() -> page() instanceof OrderResultsFragment && page().getView() != null);
        assertEquals("很抱歉,支付失败!", rt(tv_oResults_text));
        assertEquals(View.GONE, visibility(tv_oResults_cost));
        // In the failure view the two buttons swap roles: the cancel/logout id carries the
        // continue-shopping label and the go-on id carries the safe-exit label.
        assertEquals("继续购物", rt(bt_oResults_cancel_logout));
        assertEquals("安全退出", rt(bt_oResults_goOn));
        // Clears any activity start already queued, so assertWelcomeOpened reads the start caused
        // by the exit click.
        shadowOf(act).getNextStartedActivity();
        page().getView().findViewById(bt_oResults_goOn).performClick();
        waitFor(() -> page() instanceof GoodsFragment);
        assertWelcomeOpened();
    }
}
