/*
 * Pull-to-refresh layout whose header shows one of 40 still frames chosen by pull distance, and
 * switches to an animated drawable while refreshing. It registers itself as the base layout's pull
 * listener, maps each reported distance to a frame index, and forwards refresh and distance events
 * to an optional VerticalOnPullRefreshListener. The running drawable sits behind a soft reference
 * and is reloaded on an AsyncTask if reclaimed. Sideways drift past a threshold makes the layout
 * stop intercepting touches.
 */
package com.garneno.widgetmodule.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.garneno.widgetmodule.R;

import java.lang.ref.SoftReference;

public class VerticalSwipeRefreshLayout extends SuperSwipeRefreshLayout implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    private Context context;
    /**
     * Header frames in pull order; onPullDistance only ever picks an index in 0..39.
     */
    private int[] resIds = new int[]{R.drawable.open01, R.drawable.open02, R.drawable.open03, R.drawable.open04
            , R.drawable.open05, R.drawable.open06, R.drawable.open07, R.drawable.open08, R.drawable.open09
            , R.drawable.open10, R.drawable.open11, R.drawable.open12, R.drawable.open13, R.drawable.open14
            , R.drawable.open15, R.drawable.open16, R.drawable.open17, R.drawable.open18, R.drawable.open19
            , R.drawable.open20, R.drawable.open21, R.drawable.open22, R.drawable.open23, R.drawable.open24
            , R.drawable.open25, R.drawable.open26, R.drawable.open27, R.drawable.open28, R.drawable.open29
            , R.drawable.open30, R.drawable.open31, R.drawable.open32, R.drawable.open33, R.drawable.open34
            , R.drawable.open35, R.drawable.open36, R.drawable.open37, R.drawable.open38, R.drawable.open39
            , R.drawable.open40};
    /**
     * Pixels of pull per frame. This is 3.2 unless the inherited mTotalDragDistance is positive at
     * construction, in which case that distance is spread over the 40 frames.
     */
    private float ratio = 3.2f;
    private ImageView ivOpen;
    private Handler handler;
    /**
     * Soft reference, so the drawable may be reclaimed; uses check get() for null or reload it.
     */
    private SoftReference<AnimationDrawable> runAnim;
    private AccelerateInterpolator accelerateInterpolator;
    /**
     * Boxed so that null means no pull-enable state has been seen yet.
     */
    private volatile Boolean oldEnable;
    /**
     * True while a background load of the running drawable is pending, so a second load is not
     * started.
     */
    private volatile boolean isLoadImg;
    private VerticalOnPullRefreshListener verticalOnPullRefreshListener;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setHeaderView(createAnimHeaderView());
        setTargetScrollWithLayout(true);
        setOnPullRefreshListener(this);
        handler = new Handler();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // runAnim is still null in the constructor, so the drawable is always loaded eagerly here.
        if (null == runAnim || null == runAnim.get()) {
            runAnim = new SoftReference<>((AnimationDrawable) getResources().getDrawable(R.drawable.pull_down_refresh_run));
        }
        if (mTotalDragDistance > 0) {
            ratio = mTotalDragDistance / resIds.length;
        }
        // Factor 2 makes getInterpolation(t) return t to the fourth power, so the early part of a
        // pull advances few frames.
        accelerateInterpolator = new AccelerateInterpolator(2);
    }
    private float mPrevX;
    private int mTouchSlop;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // mPrevX comes from ACTION_DOWN, so drift is measured from the gesture's start, not
        // between moves.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                float xDiff = Math.abs(eventX - mPrevX);

                // Example with a touch slop of 16: once the finger is over 76 px sideways of where
                // it went down, this returns false and leaves the gesture to the children.
                if (xDiff > mTouchSlop + 60) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(event);
    }

    public VerticalOnPullRefreshListener getVerticalOnPullRefreshListener() {
        return verticalOnPullRefreshListener;
    }

    public void setVerticalOnPullRefreshListener(VerticalOnPullRefreshListener verticalOnPullRefreshListener) {
        this.verticalOnPullRefreshListener = verticalOnPullRefreshListener;
    }

    /**
     * onRefresh fires for setRefreshing(true) and for the base layout's own refresh;
     * onPullDistance receives the raw, unmapped distance.
     */
    public interface VerticalOnPullRefreshListener {
        /**
         * 刷新
         */
        void onRefresh();

        /**
         * 拉动距离
         */
        void onPullDistance(int distance);
    }


    /***
     * 创建定制的下拉header布局
     */
    private View createAnimHeaderView() {
        View view = LayoutInflater.from(context).inflate(R.layout.anim_head,
                null);
        ivOpen = (ImageView) view.findViewById(R.id.iv_open);
        return view;
    }


    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // A programmatic refresh notifies the external listener the same way a pull does.
        if (refreshing) {
            handler.removeCallbacksAndMessages(null);
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        if (null != verticalOnPullRefreshListener) {
            verticalOnPullRefreshListener.onRefresh();
        }
    }

    @Override
    public void onPullDistance(int distance) {
        final int pullDistance = distance;
        // Before a refresh, a positive distance selects a still frame; the running drawable is
        // stopped first so the frame shows.
        if (!isRefreshing() && distance > 0) {
            if (null != runAnim && null != runAnim.get() && runAnim.get().isRunning()) {
                runAnim.get().stop();
            }
            // Distances inside the drag range are reshaped by the interpolator but stay in pixels;
            // larger ones pass unchanged.
            if (mTotalDragDistance > 0 && distance < mTotalDragDistance) {
                distance = (int) (accelerateInterpolator.getInterpolation(distance / mTotalDragDistance) * mTotalDragDistance);
            }
            int index = (int) (distance / ratio);
            // Past the last frame, the index cycles through frames 20 to 39. Example with the
            // default ratio 3.2 and no remapping: distance 200 gives index 62, and 62 % 40 = 22.
            // Then 20 + 22 / 40 * 19 = 30.45, which gives frame 30. An exact multiple of 40 maps
            // to 39.
            if (index >= resIds.length) {
                // 超出帧数后在后半段帧之间循环
                float indexRange = resIds.length - 21;
                index = (int) (20 + (index % resIds.length == 0 ? 1 : ((index * 1.0f) % resIds.length / resIds.length)) * indexRange);
            }
            ivOpen.setImageResource(resIds[index]);
        } else if (isRefreshing() && distance > 0) {
            if (null != runAnim && null != runAnim.get()) {
                if (!runAnim.get().isRunning()) {
                    ivOpen.setImageDrawable(runAnim.get());
                    runAnim.get().start();
                }
            } else {
                onBackRunAnim(getResources());
            }
        }
        // Forwarded for every distance, including zero and during refresh, using the value before
        // remapping.
        if (null != verticalOnPullRefreshListener) {
            verticalOnPullRefreshListener.onPullDistance(pullDistance);
        }
    }


    @Override
    public void onPullEnable(boolean enable) {
        // Only changes are acted on; disabling stops the running drawable.
        if (oldEnable == null || enable != oldEnable) {
            oldEnable = enable;
            if (!enable && null != runAnim && null != runAnim.get() && runAnim.get().isRunning()) {
                runAnim.get().stop();
            }
        }
    }

    /**
     * Decodes the drawable off the main thread, then shows and starts it on the main thread; the
     * task is only executed when no load is pending.
     */
    private void onBackRunAnim(Resources resources) {
        AsyncTask<Resources, Void, AnimationDrawable> asyncTask = new AsyncTask<Resources, Void, AnimationDrawable>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                isLoadImg = true;
            }
            @Override
            protected AnimationDrawable doInBackground(Resources... params) {
                return (AnimationDrawable) params[0].getDrawable(R.drawable.pull_down_refresh_run);
            }

            @Override
            protected void onPostExecute(AnimationDrawable animationDrawable) {
                super.onPostExecute(animationDrawable);
                // The parameter keeps the drawable strongly reachable, so get() on the new
                // reference cannot return null here.
                runAnim = new SoftReference<>(animationDrawable);
                if (!runAnim.get().isRunning()) {
                    ivOpen.setImageDrawable(runAnim.get());
                    runAnim.get().start();
                }
                isLoadImg = false;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                // Cancellation clears the flag as well, so a later pull can retry the load.
                isLoadImg = false;
            }

            @Override
            protected void onCancelled(AnimationDrawable animationDrawable) {
                super.onCancelled(animationDrawable);
                isLoadImg = false;
            }
        };
        if (!isLoadImg) {
            asyncTask.execute(resources);
        }
    }

    private void initOnBackRunAnim(Resources resources) {
        AsyncTask<Resources, Void, Void> asyncTask = new AsyncTask<Resources, Void, Void>() {
            @Override
            protected Void doInBackground(Resources... params) {
                runAnim = new SoftReference<>((AnimationDrawable) params[0].getDrawable(R.drawable.pull_down_refresh_run));
                return null;
            }
        };
        asyncTask.execute(resources);
    }

}
