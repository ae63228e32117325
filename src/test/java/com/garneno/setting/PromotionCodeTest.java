/*
 * Checks the promotion-code list: its paging, code submission, and a refresh that reloads from the
 * server. The test first creates 21 orders with direct HTTP calls, so the orders run one past a
 * page of 20. row() lays the list out tall enough to bind the requested row, and binding the
 * loading row fetches the next page. Codes entered on an order row or on the app-code row are
 * checked for format, saved, and shown again after refresh.
 */
package com.garneno.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garneno.constantresmodule.constants.Urls;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.setting.model.PromotionOrderModel;
import com.garneno.setting.ui.promotion.PromotionCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;

public class PromotionCodeTest extends SettingTestBase {

    /** Lays the whole list out (so every row is bound) and gives back the row at this position. */
    private static View row(RecyclerView rv, int position) {
        // A 40000 px height lays out and binds every row of these pages at once.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1280, 40000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // Returns null when no row is bound at that position.
        return h == null ? null : h.itemView;
    }

    private static void submit(View row, String code) {
        ((EditText) row.findViewById(R.id.et_code)).setText(code);
        row.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void ordersPageInAndCodesAreSubmitted() throws Exception {
        loginAs("kiosk01", "pass1234");
        // Uses the app's own OkHttp client, so these requests carry the same login session.
        OkHttpClient client = (OkHttpClient) HttpUtils.getInstance().getRetrofit().callFactory();
        // 21 orders means page 1 holds 20 and page 2 holds the last one.
        for (int i = 0; i < 21; i++)
            client.newCall(new Request.Builder().url(Urls.WEB_DOMAIN + "mds/api/app/apiv3_0/submitOrder3_0.json").post(new FormBody.Builder()
                    .add("cartStr", "[{\"pharmacyId\":1455,\"listCart\":[{\"productId\":1001,\"productNum\":1}]}]").build()).build()).execute().close();

        final PromotionCodeActivity a = Robolectric.buildActivity(PromotionCodeActivity.class).setup().get();
        final RecyclerView rv = a.findViewById(R.id.rv_promotion_code);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 23);   // app code, title, 20 orders, loading
        row(rv, 22);                                                                     // binding the loading row asks for page 2
        waitFor(() -> rv.getAdapter().getItemCount() == 24);
        // 2 header rows + 21 orders + the end row = 24; the end row sits at index 23 where the
        // loading row was.
        assertEquals(PromotionOrderModel.ViewType.endView.ordinal(), rv.getAdapter().getItemViewType(23));

        // A code with a space and punctuation is rejected before any request is made.
        submit(row(rv, 3), "a b!");
        assertEquals("请输入正确的推广码", toast());
        // Row 2 is the first order row, after the app-code and title rows.
        submit(row(rv, 2), "ABC123");
        waitFor(() -> row(rv, 2).findViewById(R.id.ll_show_code).getVisibility() == View.VISIBLE);
        assertEquals("ABC123", text(row(rv, 2), R.id.tv_order_code));
        submit(row(rv, 0), "APP9");
        waitFor(() -> "APP9".equals(text(row(rv, 0), R.id.tv_app_code)));

        a.onRefresh();                                                                   // pull to refresh: page 1 again, from the server
        waitFor(() -> rv.getAdapter().getItemCount() == 23);
        // The saved order code comes back from the server after the refresh.
        assertEquals("ABC123", text(row(rv, 2), R.id.tv_order_code));
        // Row 3 had no code saved, so it still shows the edit box.
        assertEquals(View.VISIBLE, row(rv, 3).findViewById(R.id.ll_edit).getVisibility());
        assertEquals("APP9", text(row(rv, 0), R.id.tv_app_code));
    }
}
