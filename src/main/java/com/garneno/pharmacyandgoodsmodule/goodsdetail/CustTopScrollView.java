/*
 * Extends ScrollView to decide, per gesture, whether its parent may take over the touch stream. On
 * each ACTION_DOWN both touch handlers stop the parent from intercepting and cache whether the
 * content is at the top. On early MOVE events they compare the movement with the system touch
 * slop, and then either release the parent or lock a mode so that later moves skip the check.
 */
package com.garneno.pharmacyandgoodsmodule.goodsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class CustTopScrollView extends ScrollView {

    /**
     * Snapshot of isAtTop() taken at ACTION_DOWN, so a pull-down is judged by where the gesture
     * started.
     */
    boolean isAtTop = true;
    private static final int MODE_IDLE = 0;
    private static final int MODE_HORIZONTAL = 1;
    private static final int MODE_VERTICAL = 2;

    private float downX;
    private float downY;

    private int mTouchSlop = 0;
    /**
     * Only MODE_IDLE lets MOVE events be classified; VERTICAL or HORIZONTAL freezes the decision
     * until the next ACTION_DOWN.
     */
    private int scrollMode;
    /**
     * When false, short moves lock MODE_HORIZONTAL here instead of being handed to the parent.
     */
    private boolean isMoveLeftAndRight = true;

    public CustTopScrollView(Context context) {
        this(context, null);
    }

    public CustTopScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustTopScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setMoveLeftAndRight(boolean moveLeftAndRight) {
        isMoveLeftAndRight = moveLeftAndRight;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A clickable child consumes ACTION_DOWN, so later MOVE events pass through
        // onInterceptTouchEvent, where the classification runs.
        getChildAt(0).setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            isAtTop = isAtTop();
            scrollMode = MODE_IDLE;
            // 调用这个方法，让父类的 onInterceptTouchEvent 方法不执行，不拦截此事件
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && scrollMode == MODE_IDLE) {
            // Example with a slop of 8: down at y=100 and moved to y=115 while at the top gives 15
            // > 8, so the mode becomes VERTICAL, and because the finger moved down the parent may
            // intercept.
            float xDistance = Math.abs(downX - ev.getRawX());
            float yDistance = Math.abs(downY - ev.getRawY());
            if (xDistance > yDistance && isMoveLeftAndRight) {
                // The mode stays IDLE, so each further move is checked again.
                getParent().requestDisallowInterceptTouchEvent(false);
            } else if (yDistance > mTouchSlop) {
                scrollMode = MODE_VERTICAL;
                if (downY < ev.getRawY() && isAtTop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            } else {
                if(isMoveLeftAndRight) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }else{
                    scrollMode = MODE_HORIZONTAL;
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            isAtTop = isAtTop();
            scrollMode = MODE_IDLE;
            // 调用这个方法，让父类的 onInterceptTouchEvent 方法不执行，不拦截此事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }else if (ev.getAction() == MotionEvent.ACTION_MOVE && scrollMode == MODE_IDLE) {
            // This runs when no child consumed the gesture; downX is not recorded here, so only
            // the vertical rule applies.
            float yDistance = Math.abs(downY - ev.getRawY());
            if (yDistance > mTouchSlop) {
                scrollMode = MODE_VERTICAL;
                if (downY < ev.getRawY() && isAtTop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            } else {
                if(isMoveLeftAndRight) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                else{
                    scrollMode = MODE_HORIZONTAL;
                }
            }
        }
        return super.onTouchEvent(ev);
    }
    /**
     * 是否滑到ScrollView顶部了
     */
    public boolean isAtTop() {
        return getScrollY() == 0;
    }
}
