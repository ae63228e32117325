/*
 * Lists the packages of a goods item and checks adding one to the cart. The first add click only
 * opens a login dialog and writes nothing; after logging in, the same click puts the package's two
 * products into the server cart and the cart badge shows 2. A package with a prescribed product
 * shows a request label instead, and clicking it only shows a toast, leaving the cart unchanged.
 */
package com.garneno.pharmacyandgoodsmodule.union;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garneno.yaodian.YdTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.garneno.pharmacyandgoodsmodule.R.id.*;
import static org.junit.Assert.*;

public class GoodsUnionTest extends YdTestBase {

    /** Opens the packages of a goods and waits for them; returns the first one's row. */
    private View firstPackage(long goodsId) throws Exception {
        // The adapter is attached asynchronously after the package request answers, hence the wait
        // before any row is read.
        RecyclerView rv = packages(goodsId).getView().findViewById(rv_union);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Without a fixed 1200x2000 measure and layout, the RecyclerView would bind no rows and
        // findViewHolderForAdapterPosition(0) would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1200, 2000);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void aGoodsPackagesAreListedAndOneGoesIntoTheCartAfterLogin() throws Exception {
        start();
        pastLoginGuard();
        View pack = firstPackage(1001);
        assertEquals("感冒组合装", ((TextView) pack.findViewById(tv_union_item_title)).getText().toString());
        assertEquals(2, ((android.view.ViewGroup) pack.findViewById(ll_union_item_goods)).getChildCount());

        pack.findViewById(btn_union_item_add).performClick();
        waitFor(() -> loginDialog() != null);
        // The first click, made before login, must leave this phone's cart empty.
        assertTrue(server.cartOf("13800000001").isEmpty());
        loginInDialog("13800000001");
        pack.findViewById(btn_union_item_add).performClick();
        // Two cart entries, one per product in the package.
        waitFor(() -> server.cartOf("13800000001").size() == 2);
        // Cart entries are keyed by product id as a Long; product 1002 was added with quantity 1.
        assertEquals(Integer.valueOf(1), server.cartOf("13800000001").get(1002L));
        waitFor(() -> "2".equals(((TextView) v(com.garneno.yaodian.R.id.tv_base_cart_num)).getText().toString()));

        // a package with a prescribed item asks for a talk instead of going into the cart
        TextView ask = firstPackage(1009).findViewById(btn_union_item_add);
        assertEquals("提交需求", ask.getText().toString());
        ask.performClick();
        assertEquals("原聊天", ShadowToast.getTextOfLatestToast());
        // The cart still holds only the two entries from the first package.
        assertEquals(2, server.cartOf("13800000001").size());
    }
}
