/*
 * Checks custom widgets one at a time on a bare Activity, driving them with synthetic touch
 * events, explicit measure and layout, and main looper time. The widgets are the two-button
 * dialog, a grid that grows to show every row, a radio button that swaps drawables, a layout that
 * drags its last child, a vertical ticker, a scroll view that hands sideways drags to a pager, and
 * the two banner carousels with their page transformer. The banner tests share the refresh and
 * clicks lists, which are filled by the status listener and adapter.
 */
package com.garneno.widgetmodule.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.widgetmodule.R;
import com.garneno.widgetmodule.widget.cycleview.CardCycleView;
import com.garneno.widgetmodule.widget.cycleview.CardTransformer;
import com.garneno.widgetmodule.widget.cycleview.ImageCycleAdapter;
import com.garneno.widgetmodule.widget.cycleview.ImageCycleView;
import com.garneno.widgetmodule.widget.cycleview.SwipeRefreshStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnusedWidgetsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Builds an event at the given point with down time and event time both set to now, and meta
     * state 0.
     */
    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /**
     * Measures with exact specs and places the view at the origin, so children get sizes and
     * getLeft and getTop read from 0,0 without attaching to a window.
     */
    private static void layout(View v, int w, int h) {
        v.measure(makeMeasureSpec(w, EXACTLY), makeMeasureSpec(h, EXACTLY));
        v.layout(0, 0, w, h);
    }

    @Test
    public void commonDialogHidesAnEmptyTitleAndEachButtonDismissesAndCallsBack() {
        final List<String> calls = new ArrayList<>();
        // The arguments are left label, right label, title and content; the empty title is what
        // hides the title view. The dialog's views are found through the activity's own hierarchy.
        CommonDialogUtils.showDialog(activity, "取消", "确定", "", "清空购物车？", new CommonDialogUtils.clickListener() {
            @Override
            public void leftClick() {
                calls.add("left");
            }

            @Override
            public void rightClick() {
                calls.add("right");
            }
        });
        TextView title = (TextView) activity.findViewById(R.id.tv_dialog_title);
        TextView content = (TextView) activity.findViewById(R.id.tv_dialog_contant);
        Button right = (Button) activity.findViewById(R.id.btn_dialog_right);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals("清空购物车？", content.getText().toString());
        assertEquals("确定", right.getText().toString());
        right.performClick();
        // The callback runs and the views are gone only after looper time passes, so dismissal
        // finishes in delayed work.
        idle(1000);
        assertEquals("[right]", calls.toString());
        assertEquals(null, activity.findViewById(R.id.btn_dialog_right));
    }

    @Test
    public void allShowGridViewMeasuresEveryRowWhenItsHeightIsWrapContent() {
        // Nine cells 50 pixels tall in three columns make three rows, 150 pixels in all.
        BaseAdapter cells = new BaseAdapter() {
            public int getCount() { return 9; }
            public Object getItem(int i) { return i; }
            public long getItemId(int i) { return i; }
            public View getView(int i, View convert, ViewGroup parent) {
                View v = new View(activity);
                v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return v;
            }
        };
        GridView plain = new GridView(activity);
        GridView all = new AllShowGridView(activity);
        for (GridView g : new GridView[]{plain, all}) {
            g.setNumColumns(3);
            g.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            g.setAdapter(cells);
            g.measure(makeMeasureSpec(300, EXACTLY), makeMeasureSpec(80, AT_MOST));
        }
        // The plain grid stops at the 80-pixel AT_MOST limit, while AllShowGridView measures the
        // full 150 past it.
        assertEquals(80, plain.getMeasuredHeight());
        assertEquals(150, all.getMeasuredHeight());
    }

    @Test
    public void bottomRadioButtonSwapsItsDrawablesAndGrowsWhenChecked() {
        BottomRadioButton b = new BottomRadioButton(activity);
        ColorDrawable on = new ColorDrawable(0xFFFF0000), off = new ColorDrawable(0xFF999999);
        b.setCheckedDra(on);
        b.setUnCheckDra(off);
        // isAllGet turns true once both drawables are set.
        assertTrue(b.isAllGet());
        b.setChecked(true);
        assertSame(on, b.getButtonDrawable());
        // After 200 ms the scale is back at 1.
        idle(200);
        assertEquals(1f, b.getScaleX(), 0.001f);
        b.setChecked(false);
        assertSame(off, b.getButtonDrawable());
        // After clearDra, checking no longer swaps in the checked drawable, so the unchecked one
        // stays.
        b.clearDra();
        b.setChecked(true);
        assertSame(off, b.getButtonDrawable());
    }

    @Test
    public void dragLayoutDragsItsLastChildInsideItsBounds() {
        // The first child fills the layout and the last child, the 100-pixel handle, is the one
        // dragged.
        DragLayout drag = new DragLayout(activity);
        drag.addView(new View(activity), new RelativeLayout.LayoutParams(400, 400));
        Button handle = new Button(activity);
        drag.addView(handle, new RelativeLayout.LayoutParams(100, 100));
        // onFinishInflate is called by hand because the layout is built in code, not inflated.
        drag.onFinishInflate();
        layout(drag, 400, 400);
        drag.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        drag.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 90, 90));
        drag.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 120));
        // The move to 90,90 moves nothing; the handle ends at the 60,30 offset between the second
        // and third points.
        assertEquals(60, handle.getLeft());
        assertEquals(30, handle.getTop());
        drag.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 900, -300));
        // The far move is clamped to the bounds: left at 400 minus 100 is 300, and top at 0.
        assertEquals(300, handle.getLeft());
        assertEquals(0, handle.getTop());
        drag.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 900, -300));
    }

    /**
     * The loop's second child is a frame whose first child holds the item now shown.
     */
    private static String front(VerticalLoopView loop) {
        return ((TextView) ((FrameLayout) loop.getChildAt(1)).getChildAt(0)).getText().toString();
    }

    @Test
    public void verticalLoopViewCyclesItsItemsUntilPaused() {
        VerticalLoopView loop = new VerticalLoopView(activity);
        activity.setContentView(loop);
        loop.setAdapter(new VerticalLoopView.Adapter() {
            public View getView(int position) {
                TextView t = new TextView(activity);
                t.setText("tip" + position);
                return t;
            }

            public int totalData() {
                return 3;
            }
        }, activity);
        // With three items the ticker shows tip1 by 1100 ms, tip2 by 5100 ms, and wraps to tip0 by
        // 9100 ms.
        assertEquals("tip0", front(loop));
        idle(1100);
        assertEquals("tip1", front(loop));
        idle(4000);
        assertEquals("tip2", front(loop));
        idle(4000);
        assertEquals("tip0", front(loop));
        // While paused the front item holds for 9000 ms. reStrat resumes, with the next turn again
        // after about 1100 ms.
        loop.pause();
        idle(9000);
        assertEquals("tip0", front(loop));
        loop.reStrat();
        idle(1100);
        assertEquals("tip1", front(loop));
    }

    @Test
    public void vincentScrollViewLeavesSidewaysDragsOnThePagerToIt() {
        VincentScrollView scroll = new VincentScrollView(activity, null);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        ViewPager pager = new ViewPager(activity);
        content.addView(pager, new LinearLayout.LayoutParams(400, 200));
        content.addView(new View(activity), new LinearLayout.LayoutParams(400, 2000));
        scroll.addView(content);
        scroll.setPager(pager);
        layout(scroll, 400, 400);
        // The pager sits at the top, 400 by 200. A move of 60 across and 10 down is not
        // intercepted, so the pager keeps it.
        assertFalse(scroll.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100)));
        assertFalse(scroll.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 160, 110)));
        scroll.onInterceptTouchEvent(touch(MotionEvent.ACTION_UP, 160, 110));
        assertFalse(scroll.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100)));
        // A move of 4 across and 60 down is taken by the scroll view.
        assertTrue(scroll.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 104, 160)));
    }

    private final List<Boolean> refresh = new ArrayList<>();
    private final List<String> clicks = new ArrayList<>();

    /**
     * Three banners. Each image gets its item as content description so the test can find a page,
     * and each click records item plus position.
     */
    private ImageCycleAdapter<String> banners() {
        return new ImageCycleAdapter<String>(activity, Arrays.asList("a", "b", "c")) {
            @Override
            public void displayImage(String data, ImageView imageView) {
                imageView.setContentDescription(data);
            }

            @Override
            public void onImageClick(String data, View imageView, int position) {
                clicks.add(data + position);
            }
        };
    }

    private final SwipeRefreshStatus status = new SwipeRefreshStatus() {
        @Override
        public void enableDisableSwipeRefresh(Boolean on) {
            refresh.add(on);
        }
    };

    /** Lets the pager's smooth scroll run to its end, as drawing does on a device. */
    private static void settle(ViewPager pager) {
        idle(1000);
        pager.computeScroll();
        pager.computeScroll();
        idle(20);
    }

    /**
     * Reads the solid colour of a dot's GradientDrawable background, which tells the focused dot
     * from the others.
     */
    private static int dotColor(ViewGroup dots, int i) {
        return ((GradientDrawable) dots.getChildAt(i).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void imageCycleViewTurnsEveryFiveSecondsWithItsDotsAndStopsWhileTouched() {
        ImageCycleView cycle = new ImageCycleView(activity);
        activity.setContentView(cycle);
        // The status listener is set before the images, so every enable or disable of swipe
        // refresh is recorded.
        cycle.setmSwipeRefreshStatus(status);
        cycle.setImageResources(banners());
        ViewPager pager = (ViewPager) cycle.findViewById(R.id.adv_pager);
        ViewGroup dots = (ViewGroup) cycle.findViewById(R.id.viewGroup);
        idle(0);
        assertEquals(3, dots.getChildCount());
        int focus = dotColor(dots, 0), blur = dotColor(dots, 1);
        assertTrue(focus != blur);
        // Each 5000 ms the pager turns one page and the focus colour moves to that page's dot.
        idle(5000);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(focus, dotColor(dots, 1));
        assertEquals(blur, dotColor(dots, 0));
        settle(pager);
        // Once the scroll settles, swipe refresh is switched back on.
        assertEquals(Boolean.TRUE, refresh.get(refresh.size() - 1));
        idle(5000);
        assertEquals(2, pager.getCurrentItem());
        settle(pager);

        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 10));   // a drag, not a tap on the image
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 10));
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 140, 10));
        // A drag turns swipe refresh off, and while the finger stays down 6000 ms pass with no
        // turn.
        assertEquals(Boolean.FALSE, refresh.get(refresh.size() - 1));
        idle(6000);
        assertEquals(2, pager.getCurrentItem());
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 140, 10));
        settle(pager);
        assertEquals(Boolean.TRUE, refresh.get(refresh.size() - 1));
        // The drag may have moved the page, so the current item is read again. The dot index is
        // the page modulo 3: if shown is 2, page 3 lights dot 0.
        int shown = pager.getCurrentItem();
        idle(5000);
        assertEquals(shown + 1, pager.getCurrentItem());
        assertEquals(focus, dotColor(dots, (shown + 1) % 3));
        settle(pager);

        // Only one attached page shows item a. Its click reports position 0, the item's index in
        // the data, not the pager index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("a".contentEquals(pager.getChildAt(i).getContentDescription())) {
                pager.getChildAt(i).performClick();
            }
        }
        assertEquals("[a0]", clicks.toString());
        // pushImageCycle stops turning for 6000 ms, and startImageCycle brings back a turn after
        // 5000 ms.
        cycle.pushImageCycle();
        idle(6000);
        assertEquals(shown + 1, pager.getCurrentItem());
        cycle.startImageCycle();
        idle(5000);
        assertEquals(shown + 2, pager.getCurrentItem());
    }

    @Test
    public void cardCycleViewStartsMidwayTurnsAndShrinksTheSidePages() {
        CardCycleView card = new CardCycleView(activity);
        activity.setContentView(card);
        card.setmSwipeRefreshStatus(status);
        card.setImageResources(banners());
        ViewPager pager = (ViewPager) card.findViewById(R.id.vp_content);
        // CardCycleView starts at page 50 and advances by one every 5000 ms, like the other
        // carousel.
        assertEquals(50, pager.getCurrentItem());
        idle(5000);
        assertEquals(51, pager.getCurrentItem());
        settle(pager);
        idle(5000);
        assertEquals(52, pager.getCurrentItem());

        View page = new View(activity);
        // At the centre alpha is 1. Half a page off, scale is 0.985 and alpha 0.8. Two pages away,
        // scale is 0.97.
        CardTransformer t = new CardTransformer();
        t.transformPage(page, 0f);
        assertEquals(1f, page.getAlpha(), 0.001f);
        t.transformPage(page, -0.5f);
        assertEquals(0.985f, page.getScaleX(), 0.001f);
        assertEquals(0.8f, page.getAlpha(), 0.001f);
        t.transformPage(page, 2f);
        assertEquals(0.97f, page.getScaleY(), 0.001f);
    }
}
