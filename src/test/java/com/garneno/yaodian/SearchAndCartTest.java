/*
 * Covers search and the cart on the hub. Typing shows a suggestion popup, and choosing an entry,
 * pressing search or tapping a topic tile all lead to the results fragment. Its breadcrumb and
 * paging must stay consistent over repeated searches. Adding to the cart while logged out opens
 * the login dialog first. After an SMS login, adds update the badge and the server's cart for that
 * number.
 */
package com.garneno.yaodian;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garneno.searchmodule.SearchActivity;
import com.garneno.utilsmodule.router.Router;
import com.garneno.yaodian.shop.result.ResultGoodsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.garneno.yaodian.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SearchAndCartTest extends YdTestBase {

    /**
     * The results fragment replaces whatever is in the shared content frame. An instanceof check
     * on that frame tells results apart from the goods page.
     */
    private boolean resultsShown() {
        return act.getSupportFragmentManager().findFragmentById(fl_base_content) instanceof ResultGoodsFragment;
    }

    @Test
    public void typingSuggestsAndASuggestionOpensResultsThenSearchAgainInPlace() throws Exception {
        start();
        ((EditText) v(et_search)).setText("感冒");
        // The popup appears only after the suggestion request answers, so the test polls for it.
        waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = pop.getContentView().findViewById(rv_search);
        // Robolectric does not lay out a popup's list, so it is measured and laid out by hand.
        // Without this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(tv_text);
        assertTrue(first.getText().toString().contains("感冒"));
        // Picking a suggestion must close the popup and open results, as the next two checks
        // confirm.
        first.performClick();
        waitFor(() -> resultsShown() && rows() > 0);
        assertFalse(pop.isShowing());
        assertEquals("返回/搜索", path());
        // second search from the box: the results page is refreshed, no new crumb
        ((EditText) v(et_search)).setText("护肝");
        v(tv_search).performClick();
        // The stub server answers this term with exactly one goods, so one row with that name
        // means the new results replaced the old ones.
        waitFor(() -> rows() == 1 && ((TextView) row(0).findViewById(tv_name)).getText().toString().equals("护肝片"));
        assertEquals("返回/搜索", path());
    }

    @Test
    public void aSearchFromTheSearchScreenShowsTheResultsOnTheMainScreen() throws Exception {
        start();
        // The search screen is built from the very intent the router produces for the toSearch
        // URL.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                (Intent) Router.invoke(act, "haoyaoshi://toSearch")).setup().get();
        ((EditText) search.findViewById(et_search)).setText("护肝");
        search.findViewById(bt_search).performClick();
        // The search screen hands its query back by starting the hub's class and does not show
        // results itself.
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(act.getClass().getName(), results.getComponent().getClassName());
        // Sends the intent to the running hub through onNewIntent instead of building a second
        // hub.
        screen.newIntent(results);
        waitFor(() -> resultsShown() && rows() == 1 && ((TextView) row(0).findViewById(tv_name)).getText().toString().equals("护肝片"));
        assertEquals("返回/搜索", path());
    }

    @Test
    public void topicOpensResultsPagedBySixAndEmptySearchToasts() throws Exception {
        start();
        // A search with an empty box shows a toast and opens nothing.
        v(tv_search).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = v(rv_grid);
        // A 3000 px tall layout gives room for all 15 tiles, so position 13 gets a bound view
        // holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 3000);
        grid.findViewHolderForAdapterPosition(13).itemView.findViewById(iv_img).performClick(); // 感冒呼吸
        waitFor(() -> resultsShown() && rows() == 6);
        assertEquals("返回/感冒呼吸", path());
        // The left panel is hidden while results fill the content frame.
        assertEquals(View.GONE, v(l_main_left).getVisibility());
        // This topic has seven hits on the server: six on page 1 and one on page 2, as the next
        // checks show.
        assertEquals("1/2", pageText());
        v(btn_next).performClick();
        waitFor(() -> "2/2".equals(pageText()));
        assertEquals(1, rows());
        v(btn_prev).performClick();
        waitFor(() -> "1/2".equals(pageText()));
        assertEquals(6, rows());
    }

    @Test
    public void aSecondSearchFromPageTwoStartsAtPageOne() throws Exception {
        start();
        ((EditText) v(et_search)).setText("感冒呼吸");
        v(tv_search).performClick();
        waitFor(() -> resultsShown() && rows() == 6);
        v(btn_next).performClick();
        waitFor(() -> "2/2".equals(pageText()));
        ((EditText) v(et_search)).setText("护肝");
        // Starting this search while on page 2 of another must reset paging to 1 rather than keep
        // the old page number.
        v(tv_search).performClick();
        waitFor(() -> "1/1".equals(pageText()));   // page 2 of the first search had one row too
        assertEquals(1, rows());
        assertEquals("返回/搜索", path());
    }

    @Test
    public void addToCartAsksForLoginFirstThenFillsTheCartAndBadge() throws Exception {
        start();
        // Waits past the hub's login-prompt guard so the buy tap below can open the dialog.
        pastLoginGuard();
        // Logged out, so this first tap opens the login dialog and adds nothing.
        row(0).findViewById(btn_buy).performClick();
        waitFor(() -> loginDialog() != null);
        loginInDialog("13800000001");
        assertEquals("13800000001", ((TextView) v(tv_base_phone)).getText().toString());
        row(0).findViewById(btn_buy).performClick();
        waitFor(() -> "1".equals(((TextView) v(tv_base_cart_num)).getText().toString()));
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, v(tv_base_cart_num).getVisibility());
        // Goods 1001 now has quantity 1 in the server cart kept for that number.
        assertEquals(Integer.valueOf(1), server.cartOf("13800000001").get(1001L));

        // from the search results too
        ((EditText) v(et_search)).setText("板蓝根");
        v(tv_search).performClick();
        waitFor(() -> resultsShown() && rows() == 1);
        row(0).findViewById(btn_buy).performClick();
        // The badge counts distinct goods added, so it goes from 1 to 2.
        waitFor(() -> "2".equals(((TextView) v(tv_base_cart_num)).getText().toString()));
        assertEquals(Integer.valueOf(1), server.cartOf("13800000001").get(1002L));
    }

    @Test
    public void loggedOutAddFromResultsShowsTheLoginDialog() throws Exception {
        start();
        pastLoginGuard();
        ((EditText) v(et_search)).setText("板蓝根");
        v(tv_search).performClick();
        waitFor(() -> resultsShown() && rows() == 1);
        row(0).findViewById(btn_buy).performClick();
        waitFor(() -> loginDialog() != null);
        // The tap that opened the dialog must not reach the server: nothing is stored under this
        // other number.
        assertTrue(server.cartOf("13800000002").isEmpty());
    }
}
