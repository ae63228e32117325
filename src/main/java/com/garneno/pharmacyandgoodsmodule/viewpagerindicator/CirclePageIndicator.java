/*
 * Draws a row of equal dots, one per page of the bound ViewPager, and fills the dot of
 * currentPage. setViewPager hooks the indicator to the pager's page changes and to the adapter's
 * data changes. A page selection updates currentPage and redraws, while a data change re-measures,
 * because the width depends on the page count. An outside OnPageChangeListener set here receives
 * the pager callbacks passed on.
 */
package com.garneno.pharmacyandgoodsmodule.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.garneno.pharmacyandgoodsmodule.R;

/**
 * One dot per page of the bound ViewPager, the current page's dot filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius of 4 dp in pixels, e.g. 8 px at density 2.
     */
    private final float radius;
    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    /**
     * Re-measures when the adapter's data changes, so the row grows or shrinks with the page
     * count.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        radius = 4 * getResources().getDisplayMetrics().density;
        fillPaint.setColor(getResources().getColor(R.color.main_color));
        pagePaint.setColor(getResources().getColor(R.color.base_color_line));
    }

    private int getCount() {
        // No pager or no adapter yet counts as zero pages, so nothing is drawn.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Each dot is 2r wide with a 2r gap. For example, 3 dots with r = 8 give 48 + 32 = 80 px
        // plus padding, and the +1 makes up for the cast truncating.
        int w = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * 2 * radius) + 1;
        int h = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius) + 1;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) return;
        // Same width as measured, written as count × 4r − 2r, so the row can be centred inside the
        // padding.
        float rowWidth = count * 4 * radius - 2 * radius;
        // x is the centre of the first dot and each next dot sits 4r further on, e.g. r = 8 in an
        // 80 px row starting at 0 puts centres at 8, 40 and 72.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * 4 * radius, y, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so listeners are never added twice.
        if (viewPager == view) return;
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        if (observedAdapter != null) observedAdapter.unregisterDataSetObserver(observer);
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        // Only the adapter present now is observed; an adapter set on the pager later is not
        // followed.
        observedAdapter = viewPager.getAdapter();
        if (observedAdapter != null) observedAdapter.registerDataSetObserver(observer);
        // Starts on the pager's current page rather than 0.
        currentPage = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Needs a bound pager. currentPage is set here as well, so the dot moves without waiting
        // for the pager's callback.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // requestLayout because the width depends on the page count; invalidate to redraw the
        // dots.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Updates the filled dot first, then forwards to the outside listener.
        currentPage = position;
        invalidate();
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
