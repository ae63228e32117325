package com.garneno.cartmodule;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garneno.httpmodule.HttpUtils;
import com.garneno.pharmacyandgoodsmodule.PharmacyGoodHttpApi;
import com.garneno.utilsmodule.ApplicationForModule;
import com.garneno.utilsmodule.utilModel.CartVO;
import com.garneno.yaodian.YdTestBase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static com.garneno.yaodian.R.id.fl_base_cart;
import static com.garneno.yaodian.R.id.fl_base_content;

/** Main screen -> login -> cart, and the cart's rows, for the shopping-flow tests. */
public abstract class CartFlowBase extends YdTestBase {

    @After
    public void stopCountdown() {
        ApplicationForModule.clearTime();
    }

    protected Fragment page() {
        return act.getSupportFragmentManager().findFragmentById(fl_base_content);
    }

    /** Starts the main screen and logs in a new member (empty cart) through the login dialog the cart box opens. */
    protected void startLoggedIn(String mobile) throws Exception {
        start();
        pastLoginGuard();
        v(fl_base_cart).performClick();
        waitFor(() -> loginDialog() != null);
        loginInDialog(mobile);
        waitFor(() -> page() instanceof CartFragment);
    }

    /** Adds goods with the app's own add-to-cart call (as the goods screens do). */
    protected static void add(long pharmacyId, long goodsId, int num) throws Exception {
        assertOk(HttpUtils.getInstance().getRetrofit().create(PharmacyGoodHttpApi.class)
                .addToCart(CartVO.executeToCartJson("" + pharmacyId, goodsId, num, 1f)).execute().body().getStatus());
    }

    private static void assertOk(int status) {
        org.junit.Assert.assertEquals(0, status);
    }

    /** Opens the cart afresh from the main screen's cart box and waits for its list. */
    protected void openCart() throws Exception {
        act.toMain();
        waitFor(() -> v(fl_base_cart).getVisibility() == View.VISIBLE);
        v(fl_base_cart).performClick();
        waitFor(() -> page() instanceof CartFragment && cartList().getAdapter() != null);
    }

    /** Adds goods of the shop on the main screen, opens the cart and checks out; waits for the order page's goods. */
    protected void toOrderPage(long... goodsIds) throws Exception {
        for (long id : goodsIds) {
            add(1455, id, 1);
        }
        openCart();
        page().getView().findViewById(R.id.tv_next).performClick();
        waitFor(() -> page() instanceof com.garneno.cartmodule.prepareorder.PrepareOrderFragment && page().getView() != null
                && ((android.view.ViewGroup) page().getView().findViewById(R.id.ll_goods)).getChildCount() > 0);
    }

    protected RecyclerView cartList() {
        return page().getView().findViewById(R.id.rv_carts);
    }

    protected View cartRow(int pos) {
        RecyclerView rv = cartList();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1200, 6000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The goods row showing this name. */
    protected View goodsRow(String name) {
        for (int i = 0; i < cartList().getAdapter().getItemCount(); i++) {
            TextView t = cartRow(i).findViewById(R.id.tv_cart_name);
            if (t != null && name.contentEquals(t.getText())) {
                return cartRow(i);
            }
        }
        throw new AssertionError("no cart row " + name);
    }

    protected String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected String cartText(int id) {
        return text(page().getView().findViewById(R.id.ll_buy), id);
    }

    /** Buys all of a goods' stock as another member, straight on the server (so it turns unavailable in other carts). */
    protected static void buyOutAsOther(long pharmacyId, long goodsId, int num) throws Exception {
        String sid = new JsonParser().parse(post("mobile/account/login.json", "username=lisi&password=lisi5678", null))
                .getAsJsonObject().getAsJsonObject("data").get("sid").getAsString();
        String item = "{\"pharmacyId\":\"" + pharmacyId + "\",\"listCart\":[{\"productId\":" + goodsId + ",\"productNum\":" + num + "}]}";
        post("mds/api/app/apiv2_4/addProductToCart2_7_4.json", "cartJson=" + URLEncoder.encode("[" + item + "]", "UTF-8"), sid);
        JsonObject r = new JsonParser().parse(post("mds/api/app/apiv3_0/submitOrder3_0.json", "paymentType=0&cartStr="
                + URLEncoder.encode(item, "UTF-8"), sid)).getAsJsonObject();
        org.junit.Assert.assertEquals(r.toString(), 0, r.get("status").getAsInt());
    }

    private static String post(String path, String form, String sid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection(java.net.Proxy.NO_PROXY);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (sid != null) {
            c.setRequestProperty("Cookie", "sid=" + sid);
        }
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
