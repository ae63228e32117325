/*
 * Cycles through an adapter's views one at a time, sliding the visible one up and out while the
 * next rises from below, and wraps back to the first after the last. Two full-size FrameLayout
 * containers are stacked: index 1 holds the visible view and index 0 takes the incoming one. When
 * the incoming slide ends, the two swap and the outgoing container is emptied. Each step reposts
 * itself on a Handler until pause, a new adapter or detaching cancels it, and views are cached per
 * position behind soft references.
 */
package com.garneno.widgetmodule.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 垂直循环展示控件
 * 使用方式：开发者实现Adapter并通过setAdapter设置给本控件，Adapter的数据设置为实际数据量，getView方法position对应实际数据的index
 */
public class VerticalLoopView extends FrameLayout {

    /**
     * 动画时间间隔
     */
    private long intervalTime = 3000;

    /**
     * 动画播放时间
     */
    private long animTime = 1000;

    /**
     * 出场动画
     */
    private Animation anim_in;

    /**
     * 退场动画
     */
    private Animation anim_out;

    /**
     * 当前展示的postion
     */
    private int currentPostion;
    /**
     * 数据的数量
     */
    private int size;
    /**
     * 数据适配器
     */
    private Adapter adapter;

    /**
     * 暂停标志
     */
    private volatile boolean isPause;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateTipAndPlayAnimation();
        }
    };

    /**
     * Cache indexed by data position. Each position is appended the first time it is reached, in
     * order, so list index equals position. Soft references let off-screen views be reclaimed, in
     * which case getCacheView rebuilds them through the adapter.
     */
    private ArrayList<SoftReference<View>> views = new ArrayList<>();
    /**
     * Built without a Looper argument, so the step runs on the thread that created the view.
     */
    private Handler handler = new Handler();

    public VerticalLoopView(Context context) {
        super(context);
        initView(context);
        initAnimation();
    }

    public VerticalLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAnimation();
    }

    public VerticalLoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAnimation();
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
        initAnimation();
    }

    public long getAnimTime() {
        return animTime;
    }

    public void setAnimTime(long animTime) {
        this.animTime = animTime;
        // Rebuilds both animations so the next slide uses the new duration.
        initAnimation();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    private void initView(Context context) {
        addView(new FrameLayout(context), new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        addView(new FrameLayout(context), new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }

    /**
     * 设置数据适配器
     *
     * @param adapter  数据适配器
     * @param context  上下文
     */
    public void setAdapter(Adapter adapter, Context context) {
        // Replacing an adapter cancels pending steps, drops the containers and cached views,
        // restarts at position 0 and recreates the animations, which restores the end listener
        // that pause removed.
        if (null != this.adapter) {
            pause();
            removeAllViews();
            views.clear();
            System.gc();
            currentPostion = 0;
            initView(context);
            initAnimation();
        }
        this.adapter = adapter;
        // adapter must be non-null; the count is read only here, so later data changes need
        // another setAdapter call.
        size = adapter.totalData();
        if (size > 0) {
            toStart();
        }
    }

    /**
     * 展示第一条消息
     */
    private void toStart() {
        // Position 0 goes straight into the top container without a slide, leaving the counter at
        // 1.
        View view = adapter.getView(currentPostion++);
        views.add(new SoftReference<>(view));
        ((FrameLayout) getChildAt(1)).addView(view);
        // A single item stays still; with more items the first slide starts at once rather than
        // after an interval.
        if (size > 1) {
            updateTipAndPlayAnimation();
        }
        isPause = false;
    }

    /**
     * 获取已有的或者新建的view
     */
    private View getCacheView(int postion) {
        View view = null;
        if (null != views && !views.isEmpty() && views.size() > postion) {
            if (null != views.get(postion).get()) {
                view = views.get(postion).get();
            } else {
                view = adapter.getView(postion);
                views.set(postion, new SoftReference<>(view));
            }
        }
        return view;
    }

    /**
     * 更新提示信息并播放动画
     */
    private void updateTipAndPlayAnimation() {
        // Example with size 3: after positions 0, 1 and 2 the counter is 3, resets to 0, and the
        // cached view for position 0 is reused.
        if (currentPostion % size == 0) {
            currentPostion = 0;
        }
        if (views.size() > currentPostion % size) {
            // The incoming container still holds a view when the last slide's end listener did not
            // run, as after pause; the swap and clear then happen here instead.
            if (((FrameLayout) getChildAt(0)).getChildCount() != 0) {
                bringChildToFront(getChildAt(0));
                ((FrameLayout) getChildAt(0)).removeAllViews();
            }
            ((FrameLayout) getChildAt(0)).addView(getCacheView(currentPostion++ % size));
        } else {
            View view = adapter.getView(currentPostion++ % size);
            views.add(new SoftReference<>(view));
            ((FrameLayout) getChildAt(0)).addView(view);
        }
        // Offsets are fractions of each container's own height: index 1 rises one height out of
        // view while index 0 rises from one height below into place.
        getChildAt(1).startAnimation(anim_out);
        getChildAt(0).startAnimation(anim_in);
        // With the defaults a slide starts every 3000 + 1000 = 4000 ms, leaving each view still
        // for intervalTime.
        handler.postDelayed(runnable, intervalTime + animTime);
    }

    /**
     * 暂停播放信息
     */
    public void pause() {
        if (null == adapter) {
            return;
        }
        // Without listeners, a slide in progress ends without swapping the containers.
        anim_in.setAnimationListener(null);
        anim_out.setAnimationListener(null);
        handler.removeCallbacksAndMessages(null);
        isPause = true;
    }
    /**
     * 重新播放信息
     */
    public void reStrat() {
        if (null == adapter) {
            return;
        }
        // No children means detaching tore the view down, so it restarts from position 0 as on
        // first use.
        if (getChildCount() <= 0) {
            initView(getContext());
            initAnimation();
            if (size > 0) {
                toStart();
            }
            isPause = false;
            return;
        }
        initAnimation();
        if (size > 1) {
            updateTipAndPlayAnimation();
        }
        isPause = false;
    }

    private void initAnimation() {
        anim_out = newAnimation(0.0f, -1.0f);
        anim_in = newAnimation(1.0f, 0.0f);
        anim_in.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After bringChildToFront the incoming container is index 1, and the outgoing one,
                // now index 0, is emptied for the next view.
                bringChildToFront(getChildAt(0));
                ((FrameLayout) getChildAt(0)).removeAllViews();
            }
        });
    }

    /**
     * 新建垂直平移动画
     *
     * @param fromYValue 开始位置 占总的百分比
     * @param toYValue   结束位置 相对
     */
    private Animation newAnimation(float fromYValue, float toYValue) {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromYValue,
                Animation.RELATIVE_TO_SELF, toYValue);
        anim.setDuration(animTime);
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // isPause stays true afterwards, so onAttachedToWindow restarts from position 0.
        if (null != adapter) {
            pause();
            removeAllViews();
            views.clear();
            System.gc();
            currentPostion = 0;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != adapter && isPause) {
            reStrat();
        }
    }

    /**
     * getView gets positions 0 to totalData() - 1, possibly again for a reclaimed view. Its result
     * is added straight to a container, so it should have no parent.
     */
    public abstract static class Adapter {
        public abstract View getView(int position);
        public abstract int totalData();
    }
}
