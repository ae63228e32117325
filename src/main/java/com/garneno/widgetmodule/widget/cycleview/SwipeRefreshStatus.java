/*
 * Callback that enables or disables an outer swipe-refresh during carousel swipes.
 */
package com.garneno.widgetmodule.widget.cycleview;

/**
 * 类描述：下拉刷新的状态（主要用于上下滑动，和左右滑动冲突问题）
 */

public interface SwipeRefreshStatus {
    void enableDisableSwipeRefresh(Boolean status);
}
