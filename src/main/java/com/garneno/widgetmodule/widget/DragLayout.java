/*
 * Lets the user drag the topmost child of a RelativeLayout within the layout's bounds using a
 * ViewDragHelper. onFinishInflate picks the last child as the draggable one, the intercept and
 * touch handlers pass events to the helper, and the callback limits capture to that child and
 * clamps its position.
 */
package com.garneno.widgetmodule.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class DragLayout extends RelativeLayout {

    private final ViewDragHelper mDragHelper;
    private View mDragView;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Sensitivity 1f keeps the helper's normal touch slop.
        mDragHelper = ViewDragHelper.create(this, 1f, new DragHelperCallback());
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The last child is drawn on top, so it is the one taken as draggable. Only inflation
        // calls this, so a DragLayout built in code keeps mDragView null and captures nothing.
        int count = getChildCount();
        if (count > 0) {
            mDragView = getChildAt(count - 1);
        }
        // Thrown only when inflated with no children; a single child is enough.
        if (mDragView == null) {
            throw new IllegalStateException("DragLayout must contain more than one direct child");
        }
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        // On up or cancel the helper state is reset and the event goes on to the children.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mDragHelper.cancel();
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mDragHelper.processTouchEvent(ev);
        // Feeds the helper and consumes the event so later move events keep arriving.
        return true;
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mDragView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Nonzero ranges let the helper intercept drags that start on clickable content; a
            // 1080 px layout with a 200 px child gives 880.
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps the top between the top padding and the layout height minus the view height:
            // with height 1000, view 200 and no padding, a top of -30 becomes 0 and 900 becomes
            // 800.
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight() - mDragView.getHeight();
            return Math.min(Math.max(top, topBound), bottomBound);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Same clamping across, between the left padding and the width minus the view width.
            final int leftBound = getPaddingLeft();
            final int rightBound = getWidth() - mDragView.getWidth();
            return Math.min(Math.max(left, leftBound), rightBound);
        }

    }
}
