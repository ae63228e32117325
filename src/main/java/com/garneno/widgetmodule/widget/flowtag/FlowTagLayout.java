/*
 * Lays out adapter-made tag views left to right, starting a new row when the next tag's width plus
 * margins would pass the content width, and hides tags past the row limit. Setting an adapter, or
 * any change it reports, rebuilds every child and resets the selection to what an
 * OnInitSelectedPosition adapter marks. Clicks go to onTagClick, which updates mSelected and each
 * view's selected state by mode and reports a copy of the selection. onMeasure and onLayout apply
 * the same wrapping test, so the measured height matches where tags are placed.
 */
package com.garneno.widgetmodule.widget.flowtag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局：子 View 由 adapter 生成，从左到右排列、自动换行，最多 lines 行
 */
public class FlowTagLayout extends ViewGroup {
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    /**
     * Only NONE and SINGLE are tested for in onTagClick, so any other value acts as multi-select.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Maximum row count; MAX_VALUE means no limit.
     */
    private int mLines = Integer.MAX_VALUE;
    private ListAdapter mAdapter;
    /**
     * Selected positions, kept in the order they were chosen; they equal child indices because
     * reloadData adds one child per adapter position, in order.
     */
    private final List<Integer> mSelected = new ArrayList<>();
    private OnTagSelectListener mOnTagSelectListener;
    private OnTagClickListener mOnTagClickListener;
    /**
     * Change and invalidation both rebuild, so any adapter notification discards the current views
     * and selection.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagCheckMode) {
        mTagCheckMode = tagCheckMode;
    }

    public void setLines(int lines) {
        mLines = lines;
        // The row limit changes both the measured height and which tags get placed, so a new
        // layout pass is needed.
        requestLayout();
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mOnTagSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        // Detaches from the old adapter first so its later notifications no longer rebuild this
        // layout.
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (mAdapter != null) mAdapter.registerDataSetObserver(mObserver);
        reloadData();
    }

    private void reloadData() {
        // Children and selection are cleared together so every stored index still points at the
        // matching child.
        removeAllViews();
        mSelected.clear();
        if (mAdapter == null) return;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // convertView is null, so the adapter builds a new view for every position on every
            // reload.
            final View child = mAdapter.getView(i, null, this);
            // Child params that are not MarginLayoutParams fail checkLayoutParams and are
            // converted by generateLayoutParams(LayoutParams), which keeps the casts in onMeasure
            // and onLayout valid.
            addView(child);
            if (mAdapter instanceof OnInitSelectedPosition && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i)) {
                mSelected.add(i);
                child.setSelected(true);
            }
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(child, position);
                }
            });
        }
    }

    private void onTagClick(View child, int position) {
        // The click listener hears every click, in every mode including NONE, before the selection
        // changes.
        if (mOnTagClickListener != null) mOnTagClickListener.onItemClick(this, child, position);
        if (mTagCheckMode == FLOW_TAG_CHECKED_NONE) return;
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // 单选：点中的标签成为唯一选中项
            for (Integer selected : mSelected) getChildAt(selected).setSelected(false);
            mSelected.clear();
            mSelected.add(position);
            child.setSelected(true);
        } else if (mSelected.remove(Integer.valueOf(position))) {
            child.setSelected(false);
        } else {
            mSelected.add(position);
            child.setSelected(true);
        }
        // Passes a copy so later clicks don't change the listener's list. In SINGLE mode this runs
        // even when the clicked tag was already the only selection.
        if (mOnTagSelectListener != null) mOnTagSelectListener.onItemSelect(this, new ArrayList<>(mSelected));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width never triggers a wrap, so every tag goes on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // lines counts rows begun; the first row exists before any child is seen.
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, totalHeight = 0, lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Each child is measured against the whole width spec minus padding and its own
            // margins, not against the room left on its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 keeps a tag wider than maxWidth alone on its row rather than wrapping
            // an empty one. Example: maxWidth 100 and tags 40, 40, 40: 40 + 40 fits, 80 + 40 > 100
            // wraps the third.
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                // With mLines 1 the example stops here; the third tag is not counted, and the row
                // still open is added after the loop.
                if (++lines > mLines) break;
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Closes the last row, or the row left open by the break: in the example 80 wide and one
        // row high.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // resolveSize keeps the content size under AT_MOST (capped at the spec size) and uses the
        // spec size under EXACTLY.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in this view's own coordinates; subtracting the left-padded x gives the same
        // room onMeasure compares against.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (x > getPaddingLeft() && x + w > maxRight) {
                lines++;
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            if (lines > mLines) {
                // 超出最大行数的标签不显示
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = x + lp.leftMargin, top = y + lp.topMargin;
            // Margins offset the child inside its slot, while x advances by the full width
            // including both margins.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Rejecting other param types makes addView convert them, so every child carries margins.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
