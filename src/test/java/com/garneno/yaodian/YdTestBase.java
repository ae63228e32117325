/*
 * Base for hub tests. Before each test it gives Robolectric a real idle-service binder, because
 * bindService does not start services by itself. start() builds the hub and blocks until the goods
 * list has an adapter. Then v, row, rows, pageText and path read the views of the current act, and
 * the login helpers drive the SMS login dialog against the stub server. Every view helper needs
 * start() to have run first, because act is null until then.
 */
package com.garneno.yaodian;

import android.app.Application;
import android.content.ComponentName;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garneno.ShopTestBase;
import com.garneno.basemodule.SleepingService;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.loginmodule.R;
import com.garneno.pharmacyandgoodsmodule.union.GoodsUnionFragment;
import com.garneno.yaodian.shop.YdMainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Starts the hub the way the launcher does, with the real idle service behind bindService. */
public abstract class YdTestBase extends ShopTestBase {
    /**
     * Kept so tests can send later intents, such as newIntent, to the same hub instance.
     */
    protected ActivityController<YdMainActivity> screen;
    protected YdMainActivity act;

    @Before
    public void bindRealService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SleepingService.class),
                Robolectric.setupService(SleepingService.class).onBind(null));
    }

    /**
     * Returns once the goods list has an adapter, which shows that the first goods answer has been
     * applied.
     */
    protected YdMainActivity start() throws Exception {
        screen = Robolectric.buildActivity(YdMainActivity.class).setup();
        act = screen.get();
        waitFor(() -> ((RecyclerView) v(com.garneno.yaodian.R.id.rv_main)).getAdapter() != null);
        return act;
    }

    protected <T extends View> T v(int id) {
        return act.findViewById(id);
    }

    protected String pageText() {
        return ((TextView) v(com.garneno.yaodian.R.id.tv_page)).getText().toString();
    }

    /** The item view of the shown goods/results list at this position (laid out on demand). */
    protected View row(int pos) {
        // A laid-out list is needed for view holders to exist. 1200×3000 is tall enough for a full
        // page of six rows.
        RecyclerView rv = v(com.garneno.yaodian.R.id.rv_main);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1200, 3000);
        // Throws NullPointerException if the position is not bound, for example when the page has
        // fewer rows than pos.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    protected int rows() {
        RecyclerView.Adapter a = ((RecyclerView) v(com.garneno.yaodian.R.id.rv_main)).getAdapter();
        // Before the first answer the list has no adapter, and this returns 0 instead of failing.
        return a == null ? 0 : a.getItemCount();
    }

    /** Clicks the retry button of a DefaultLayout (the child that has a click listener). */
    protected static boolean clickRetry(android.view.ViewGroup g) {
        // Searches depth first and clicks the first child with a listener. It returns false only
        // if none exists anywhere below g.
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c.hasOnClickListeners()) {
                return c.performClick();
            }
            if (c instanceof android.view.ViewGroup && clickRetry((android.view.ViewGroup) c)) {
                return true;
            }
        }
        return false;
    }

    protected String path() {
        return ((TextView) v(com.garneno.yaodian.R.id.tv_base_path)).getText().toString();
    }

    /** Opens the packages of a goods on the main screen. */
    protected GoodsUnionFragment packages(long goodsId) {
        GoodsUnionFragment f = new GoodsUnionFragment();
        android.os.Bundle b = new android.os.Bundle();
        b.putLong("goodsId", goodsId);
        f.setArguments(b);
        // commitNow applies the replace at once, so the fragment is attached when it is returned.
        act.getSupportFragmentManager().beginTransaction().replace(com.garneno.yaodian.R.id.fl_base_content, f).commitNow();
        return f;
    }

    protected DialogFragment loginDialog() {
        // Null while no login dialog is showing under this tag. Tests poll it for non-null.
        return (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("df_login");
    }

    /** Waits out the hub's 1 s guard against repeated login prompts. */
    protected static void pastLoginGuard() throws InterruptedException {
        // 1100 ms is 100 ms past the 1 s guard, leaving a margin for timing.
        Thread.sleep(1100);
    }

    /** Logs in with an SMS code through the login dialog, which must be showing. */
    protected void loginInDialog(String mobile) throws Exception {
        // Fields are looked up in the dialog's own window, because they are not in the activity's
        // view tree.
        View d = loginDialog().getDialog().getWindow().getDecorView();
        ((TextView) d.findViewById(R.id.et_loginDialog_p)).setText(mobile);
        d.findViewById(R.id.btn_send_verify_code).performClick();
        // Waits until the stub server has recorded the code it sent to this number, then types
        // that code.
        waitFor(() -> server.lastCode(mobile) != null);
        ((TextView) d.findViewById(R.id.et_loginDialog_v)).setText(server.lastCode(mobile));
        d.findViewById(R.id.btn_submit).performClick();
        try {
            waitFor(() -> AccountManager.getInstance().hasLogin());
        } catch (AssertionError e) {
            // A failed login is rethrown with the latest toast text, which usually holds the app's
            // reason.
            throw new AssertionError("not logged in: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }
}
