/*
 * Pull-to-refresh container with two children: an optional header and a target, which is the first
 * other child. When the target cannot scroll further up, a downward drag moves a shared offset.
 * The offset places the header's bottom edge and, if enabled, shifts the target too. Touch
 * handling turns finger movement into the offset at DRAG_RATE and reports progress to
 * OnPullRefreshListener. Releasing at or beyond mTotalDragDistance enters refreshing: the header
 * holds at that height until setRefreshing(false) animates it back to 0.
 */
package com.garneno.widgetmodule.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新容器：内容（第一个非 header 子 View）到顶后继续下拉露出自定义 header，
 * 拉过 mTotalDragDistance 松手进入刷新。
 */
public class SuperSwipeRefreshLayout extends ViewGroup {
    /**
     * Half rate: the finger must move twice the offset, so 160 px of travel yields an 80 px pull.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATE_DURATION = 200;
    /** 触发刷新的下拉距离（px），也是刷新时 header 停留的高度 */
    protected float mTotalDragDistance;
    private View mHeaderView;
    private View mTarget;
    /**
     * Current pull distance in px below the top padding, driven by touch moves and by the
     * animator.
     */
    private int mCurrentOffset;
    private boolean mRefreshing;
    /**
     * When false only the header moves and the content stays still; when true the content slides
     * down with the header.
     */
    private boolean mTargetScrollWithLayout;
    private boolean mIsBeingDragged;
    /**
     * Last value passed to onPullEnable, so the listener hears only when the threshold is crossed,
     * not on every move.
     */
    private boolean mPullEnable;
    private float mInitialDownY;
    /**
     * Drag origin placed one slop below the down point, so the offset starts from 0 and does not
     * jump by the slop.
     */
    private float mInitialMotionY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;
    private OnPullRefreshListener mListener;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 80 dp converted to px, for example 240 px at density 3.
        mTotalDragDistance = 80 * getResources().getDisplayMetrics().density;
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) removeView(mHeaderView);
        mHeaderView = headerView;
        // The header is added at full width and its own height; it is positioned above the target
        // by onLayout.
        if (headerView != null) addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        mTargetScrollWithLayout = targetScrollWithLayout;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        setRefreshingState(refreshing, false);
    }

    /** 松手触发时 notify 为 true，只在这里回调 onRefresh */
    private void setRefreshingState(boolean refreshing, boolean notify) {
        mRefreshing = refreshing;
        // Refreshing animates to the threshold height, and stopping animates back to 0.
        animateOffsetTo(refreshing ? (int) mTotalDragDistance : 0);
        if (refreshing && notify && mListener != null) mListener.onRefresh();
    }

    private void animateOffsetTo(int target) {
        // Cancelling first stops two animators from writing the offset at once.
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(mCurrentOffset, target).setDuration(ANIMATE_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(int offset) {
        mCurrentOffset = offset;
        // The offset only takes effect in onLayout, so a new layout pass is needed on every
        // change.
        requestLayout();
        if (mListener != null) mListener.onPullDistance(offset);
    }

    private View getTarget() {
        // Caches the first non-header child. If children change later, the cached view is kept.
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != mHeaderView) {
                    mTarget = getChildAt(i);
                    break;
                }
            }
        }
        return mTarget;
    }

    private boolean canChildScrollUp() {
        return getTarget() != null && getTarget().canScrollVertically(-1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (getTarget() != null) {
            getTarget().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            // The header may be any height up to the container's, while the target fills the
            // padded area exactly.
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        int width = getMeasuredWidth() - left - getPaddingRight();
        int height = getMeasuredHeight() - top - getPaddingBottom();
        if (getTarget() != null) {
            // Example: with 20 top padding and offset 50, the target top is 70 when it scrolls
            // with the layout and 20 otherwise.
            int targetTop = top + (mTargetScrollWithLayout ? mCurrentOffset : 0);
            getTarget().layout(left, targetTop, left + width, targetTop + height);
        }
        if (mHeaderView != null) {
            // At offset 0 the header's bottom is at the top padding, so it lies wholly above the
            // content area.
            int headerBottom = top + mCurrentOffset;
            mHeaderView.layout(left, headerBottom - mHeaderView.getMeasuredHeight(), left + width, headerBottom);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No interception while disabled, during a refresh, or while the content can still scroll
        // up, so normal scrolling keeps working.
        if (!isEnabled() || mRefreshing || canChildScrollUp()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsBeingDragged = false;
                mInitialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startDragging(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Once a drag starts, later events are taken from the child and delivered to onTouchEvent.
        return mIsBeingDragged;
    }

    private void startDragging(float y) {
        // Only a downward move past the touch slop starts a drag. For example, a down at y 100
        // with slop 16 starts dragging once y exceeds 116, with the origin set at 116.
        if (!mIsBeingDragged && y - mInitialDownY > mTouchSlop) {
            mInitialMotionY = mInitialDownY + mTouchSlop;
            mIsBeingDragged = true;
            // Reset so the first move past the threshold reports onPullEnable(true).
            mPullEnable = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsBeingDragged = false;
                mInitialDownY = ev.getY();
                // Returning true on down keeps the rest of the gesture coming here when no child
                // consumes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragging(ev.getY());
                if (mIsBeingDragged) {
                    // With the origin at 116 and the finger at 300, the offset is (300-116)*0.5 =
                    // 92. Moving back above the origin clamps it to 0.
                    int distance = Math.max(0, (int) ((ev.getY() - mInitialMotionY) * DRAG_RATE));
                    setOffset(distance);
                    // At density 1 the threshold is 80, so the 92 px pull above arms the refresh.
                    boolean enable = distance >= mTotalDragDistance;
                    if (enable != mPullEnable) {
                        mPullEnable = enable;
                        if (mListener != null) mListener.onPullEnable(enable);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Only a release past the threshold enters refreshing and calls onRefresh;
                    // shorter pulls spring back to 0.
                    if (mCurrentOffset >= mTotalDragDistance) {
                        setRefreshingState(true, true);
                    } else {
                        animateOffsetTo(0);
                    }
                }
                return false;
        }
        return true;
    }
}
