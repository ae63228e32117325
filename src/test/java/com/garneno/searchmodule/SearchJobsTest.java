/*
 * Exercises the search screen and the intelligent-search hub. Search history lives in one
 * comma-joined preference string, newest first; setUp clears it, and each test seeds it before
 * opening the screen. Every search leaves the screen by starting YdMainActivity with the keyword
 * and pharmacy extras; nextSearch takes that intent and brings the search screen back to resumed,
 * so the test can search again. The fragment tagged "default" shows hot-word tags and the history
 * list while the box is empty, and typing swaps in the "input" fragment with suggestions. The
 * hub's tiles start routes, web pages, the not-found screen or a dialer, and one only shows a
 * toast.
 */
package com.garneno.searchmodule;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.ShopTestBase;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.searchmodule.defaults.SearchDefaultFragment;
import com.garneno.searchmodule.inputwords.SearchInputWordsFragment;
import com.garneno.utilsmodule.MLSPUtil;
import com.garneno.utilsmodule.router.RouterNotFoundActivity;
import com.garneno.widgetmodule.widget.flowtag.FlowTagLayout;
import com.garneno.yaodian.shop.YdMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchJobsTest extends ShopTestBase {
    /**
     * Class name of the fallback screen that routes without a screen open; started intents are
     * compared against it.
     */
    private static final String NOT_FOUND = RouterNotFoundActivity.class.getName();

    @Before
    public void setUp() {
        // The history preference outlives a single test, so clearing it keeps each test's seeded
        // history exact.
        MLSPUtil.remove("haoyaoshi", "local_search_history");
    }

    private static String started(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * Controller of the most recently opened search screen, kept so nextSearch can replay its
     * lifecycle.
     */
    private ActivityController<SearchActivity> screen;

    private SearchActivity open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so the fragments
        // and requests are already running.
        screen = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        return screen.get();
    }

    private static Intent searchIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
    }

    private static String history() {
        return (String) MLSPUtil.get("haoyaoshi", "local_search_history", "");
    }

    /** Lays the list out and gives back its rows' text views. */
    private static List<TextView> rows(RecyclerView rv) {
        // Width exactly 800, height at most 2000, and layout to the measured height make the
        // RecyclerView create child views for its rows; rows beyond 2000 px would not be returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 800, rv.getMeasuredHeight());
        List<TextView> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // A row view is either the TextView itself or a group whose first child is the text.
            out.add((TextView) (v instanceof TextView ? v : ((ViewGroup) v).getChildAt(0)));
        }
        return out;
    }

    private static List<String> texts(List<TextView> views) {
        List<String> out = new ArrayList<>();
        for (TextView t : views) out.add(t.getText().toString());
        return out;
    }

    /** The search just started; the screen it opened is closed again, so the search screen resumes. */
    private Intent nextSearch(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(YdMainActivity.class.getName(), started(i));   // the main screen's results page
        // Replays pause, stop, restart, start and resume on the search screen, as happens when the
        // results screen closes.
        screen.pause().stop().restart().start().resume();
        return i;
    }

    @Test
    public void routeOpensSearchWithHotWordsAndHistoryAndATagSearches() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The hint text passed here is what an empty search box later searches for.
        com.garneno.router.Router.build("haoyaoshi://toSearch").with("hintText", "板蓝根").go(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started(intent));

        // Seeded newest first; the list must show the words in this order.
        MLSPUtil.put("haoyaoshi", "local_search_history", "维生素C,阿司匹林");
        final SearchActivity a = open(intent);
        final FlowTagLayout tags = a.findViewById(R.id.ftl_words);
        // With an empty box the screen shows the fragment tagged "default".
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("default") instanceof SearchDefaultFragment);
        waitFor(() -> tags.getChildCount() > 0);
        assertEquals("感冒灵", ((TextView) tags.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals(Arrays.asList("维生素C", "阿司匹林"), texts(rows((RecyclerView) a.findViewById(R.id.rv_history))));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_clear).getVisibility());

        tags.getChildAt(2).performClick();   // 维生素C, already in the history
        Intent result = nextSearch(a);
        assertEquals("维生素C", result.getStringExtra("keyword"));
        // Every search carries the pharmacy id and name along with the keyword.
        assertEquals("1455", result.getStringExtra("pharmacyId"));
        assertEquals("示例药店", result.getStringExtra("pharmacyName"));
        // FLAG_ACTIVITY_NO_HISTORY keeps the results screen off the back stack once the user
        // leaves it.
        assertTrue((result.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
        // Searching a word already in the history adds no duplicate, so the stored list is
        // unchanged.
        assertEquals(Arrays.asList("维生素C", "阿司匹林"), Arrays.asList(history().split(",")));

        ((TextView) a.findViewById(R.id.et_search)).setText("");
        a.findViewById(R.id.bt_search).performClick();   // empty box searches the hint
        assertEquals("板蓝根", nextSearch(a).getStringExtra("keyword"));
        // A new word is put in front of the existing history.
        assertEquals(Arrays.asList("板蓝根", "维生素C", "阿司匹林"), Arrays.asList(history().split(",")));
    }

    @Test
    public void typingShowsSuggestionsAndHistoryAndSuggestionsSearch() throws Exception {
        MLSPUtil.put("haoyaoshi", "local_search_history", "阿司匹林");
        final SearchActivity a = open(searchIntent());
        List<TextView> hist = rows((RecyclerView) a.findViewById(R.id.rv_history));
        hist.get(0).performClick();
        assertEquals("阿司匹林", nextSearch(a).getStringExtra("keyword"));

        ((TextView) a.findViewById(R.id.et_search)).setText("感冒");
        // Running the main looper lets the text watcher swap fragments before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("input") instanceof SearchInputWordsFragment);
        // Typing removes the default fragment instead of hiding it.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("default"));
        final RecyclerView rv = a.findViewById(R.id.rv_input_notice);
        waitFor(() -> rv.getAdapter() != null);
        List<TextView> words = rows(rv);
        assertTrue(texts(words).contains("感冒灵"));
        // Every suggestion contains the typed text.
        for (String w : texts(words)) assertTrue(w, w.contains("感冒"));
        words.get(0).performClick();
        assertEquals(words.get(0).getText().toString(), nextSearch(a).getStringExtra("keyword"));
        // The clicked suggestion goes first and the older word moves down one place.
        assertEquals(Arrays.asList(words.get(0).getText().toString(), "阿司匹林"), Arrays.asList(history().split(",")));

        // With text in the box, the search button uses the typed text rather than a suggestion.
        a.findViewById(R.id.bt_search).performClick();   // the typed text
        assertEquals("感冒", nextSearch(a).getStringExtra("keyword"));
    }

    @Test
    public void emptySearchWithoutHintFailedHotWordsAndClearingHistory() throws Exception {
        MLSPUtil.put("haoyaoshi", "local_search_history", "板蓝根,阿司匹林");
        HttpUtils.setBaseUrl("http://127.0.0.1:1/");   // nothing listens: the hot-word request fails
        // init is called again after changing the base URL, so the HTTP client is rebuilt against
        // the closed port.
        HttpUtils.init();
        final SearchActivity a = open(searchIntent());
        a.findViewById(R.id.bt_search).performClick();
        // With no hint and an empty box nothing starts, and the history is left as it was.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("板蓝根,阿司匹林", history());

        final RecyclerView rv = a.findViewById(R.id.rv_history);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());   // the failure callback dismisses it
        // A failed hot-word request leaves the tag layout empty, while the history list still
        // renders.
        assertEquals(0, ((FlowTagLayout) a.findViewById(R.id.ftl_words)).getChildCount());
        assertEquals(Arrays.asList("板蓝根", "阿司匹林"), texts(rows(rv)));

        a.findViewById(R.id.tv_clear).performClick();
        // Clearing hides both the clear row and the list and stores an empty string.
        assertEquals(View.GONE, a.findViewById(R.id.ll_clear).getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals("", history());
        ((TextView) a.findViewById(R.id.et_search)).setText("维生素C");
        a.findViewById(R.id.bt_search).performClick();
        nextSearch(a);
        // After clearing, the new word is stored alone, with no separator left over.
        assertEquals("维生素C", history());
    }

    @Test
    public void intelligentSearchTilesOpenTheirRoutesBoxOpensSearchPhoneDials() {
        // The intelligent-search hub needs no intent extras.
        IntelligentSearchActivity a = Robolectric.buildActivity(IntelligentSearchActivity.class).setup().get();
        a.findViewById(R.id.ll_nanke).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // The expected class is whatever the utils router maps toWeb to, so the test does not
        // hard-code the web activity.
        assertEquals(started((Intent) com.garneno.utilsmodule.router.Router.invoke(a, "haoyaoshi://toWeb")), started(i));
        assertEquals("http://admin.shop.example/hd/andrology/index.html?acpageId=121", i.getStringExtra("PARAM_WEB_URL"));
        assertTrue(i.getBooleanExtra("isShareShow", false));

        a.findViewById(R.id.ll_find_xique).performClick();
        // This tile's web URL is built on the server base URL.
        assertEquals(server.baseUrl() + "globalSearch/listAPP.htm", shadowOf(a).getNextStartedActivity().getStringExtra("PARAM_WEB_URL"));

        a.findViewById(R.id.ll_haiwaigou).performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(NOT_FOUND, started(i));
        // This route has no screen, but the pharmacy id still reaches the fallback as a long
        // extra.
        assertEquals(1597L, i.getLongExtra("pharmacyId", 0));

        a.findViewById(R.id.ll_gengduo).performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(started((Intent) com.garneno.utilsmodule.router.Router.invoke(a, "haoyaoshi://toMain")), started(i));
        // The more tile opens the main route with int extra type 2.
        assertEquals(2, i.getIntExtra("type", 0));

        a.findViewById(R.id.ll_abdomen).performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(NOT_FOUND, started(i));
        assertEquals("腹部", i.getStringExtra("PARAM_SYMPTOM_NAME"));
        a.findViewById(R.id.ll_gengduo_buwei).performClick();
        assertEquals(NOT_FOUND, started(shadowOf(a).getNextStartedActivity()));
        a.findViewById(R.id.img_scan).performClick();
        assertEquals(NOT_FOUND, started(shadowOf(a).getNextStartedActivity()));

        a.findViewById(R.id.ll_online_kefu).performClick();
        // Online support shows only a toast and starts no activity.
        assertEquals("原客服", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.ll_telephone_zixun).performClick();
        i = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        assertEquals("tel:400-000-0000", i.getDataString());

        // Focusing the search box opens SearchActivity, and the hub stays open behind it.
        a.findViewById(R.id.et_search).requestFocus();
        assertEquals(SearchActivity.class.getName(), started(shadowOf(a).getNextStartedActivity()));
        assertFalse(a.isFinishing());
    }
}
