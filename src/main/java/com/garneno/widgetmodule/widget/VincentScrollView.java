/*
 * ScrollView that leaves a gesture to a given ViewPager when it starts inside the pager's bounds
 * and moves mainly sideways; with no pager set it behaves as a plain ScrollView.
 */
package com.garneno.widgetmodule.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VincentScrollView extends ScrollView {
	private ViewPager vp;
	private float xDistance, yDistance, xLast, yLast;
	/**
	 * True when the current gesture began inside the pager's bounds; only then is movement
	 * tracked.
	 */
	boolean intercepted = false;

	public VincentScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (null != vp) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					xDistance = yDistance = 0f;
					int top = vp.getTop();
					int bottom = vp.getBottom();
					int left = vp.getLeft();
					int right = vp.getRight();
					// A touch outside the pager's left, top, right and bottom gets plain
					// ScrollView handling for the whole gesture.
					if (ev.getY() < top || (ev.getY() > bottom) || (ev.getX() < left) || (ev.getX() > right)) {
						xLast = 0f;
						yLast = 0f;
						intercepted = false;
						return super.onInterceptTouchEvent(ev);
					} else {
						xLast = ev.getX();
						yLast = ev.getY();
						intercepted = true;
					}
				}
				break;
				case MotionEvent.ACTION_MOVE:
					if (!intercepted) {
						return super.onInterceptTouchEvent(ev);
					}
					final float curX = ev.getX();
					final float curY = ev.getY();

					// Absolute steps accumulate, so back-and-forth motion counts in full. Example:
					// 30 px sideways and 50 px down gives 30 > 25, so the ScrollView does not
					// intercept.
					xDistance += Math.abs(curX - xLast);
					yDistance += Math.abs(curY - yLast);
					xLast = curX;
					yLast = curY;

					// 横向滑动为主时不拦截，交给ViewPager处理
					if (xDistance > yDistance  * 0.5){
						return false;
					}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setPager(ViewPager vp) {
		this.vp = vp;
	}
}
