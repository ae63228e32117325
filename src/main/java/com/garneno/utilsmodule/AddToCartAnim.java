/*
 * Plays a fly-to-cart effect: construction adds a full-window transparent FrameLayout to the
 * activity's decor view, places an ImageView of the drawable at the start coordinates and starts
 * the animation at once. The image shrinks with an elastic bounce, then follows a quadratic Bézier
 * curve toward the target button while fading. The counter number tracks running animator sets.
 * When it returns to zero, isClean is raised and myHandler empties the overlay and detaches it.
 * Subclasses get animationEnd after each set finishes.
 */
package com.garneno.utilsmodule;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 添加购物车动画
 */
public abstract class AddToCartAnim {

    /**
     * 动画时长
     */
    private int AnimationDuration = 500;
    /**
     * 代表加入数量多个,动画嵌套计数器
     */
    protected int number = 0;
    /**
     * 代表标记是否需要清空动画层
     */
    protected boolean isClean = false;

    /**
     * 创建框架动画
     */
    protected FrameLayout animation_viewGroup;
    /**
     * 承载动画层的Activity
     */
    protected Activity activity;
    /**
     * 动画终点所在的按钮
     */
    protected View button;

    /**
     * activity must be set before createAnimLayout reads its window, and button must be set before
     * doAnim, whose setAnim measures the button on screen.
     */
    public AddToCartAnim(Activity activity, View button, Drawable drawable, int[] start_location) {
        this.activity = activity;
        animation_viewGroup = createAnimLayout();
        this.button = button;
        doAnim(drawable, start_location);
    }

    public boolean isClean() {
        return isClean;
    }

    public void setIsClean(boolean isclean) {
        isClean = isclean;
    }

    /**
     * 获得动画层
     */
    public FrameLayout getAnimation_viewGroup() {
        return animation_viewGroup;
    }

    /**
     * 我的消息机制
     */
    protected Handler myHandler = new Handler() {
        // Bound to the looper of the thread that built this object, because the Handler is created
        // without one. Message 0 comes from setAnim when the last running set ends.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        animation_viewGroup.removeAllViews();
                        ViewGroup parent = (ViewGroup) animation_viewGroup.getParent();
                        // The layer is detached only when its parent is this activity's decor
                        // view, so a layout swapped in elsewhere through the setter is emptied but
                        // stays attached. Exceptions are swallowed.
                        if (parent != null && parent == activity.getWindow().getDecorView())
                            parent.removeView(animation_viewGroup);
                    } catch (Exception e) {
                    }
                    isClean = false;
                    break;
            }
        }
    };

    /**
     * 设置animation_viewGroup
     */
    public void setAnimation_viewGroup(FrameLayout animation_viewGroup) {
        this.animation_viewGroup = animation_viewGroup;
    }

    /**
     * 实现动画
     */
    private void doAnim(Drawable drawable, int[] start_location) {
        // Called only from the constructor, where isClean is still false, so the first branch
        // runs. The other branch empties the layer first and leaves isClean true through finally.
        if (!isClean)
            setAnim(drawable, start_location);
        else
            try {
                animation_viewGroup.removeAllViews();
                isClean = false;
                setAnim(drawable, start_location);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                isClean = true;
            }
    }

    /**
     * 创建动画层
     */
    private FrameLayout createAnimLayout() {
        // Added last to the decor view and matching it in size, so it draws above the content and
        // child margins count from the decor view's corner.
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 将添加到动画层
     */
    protected View addViewToAnimLayout(final ViewGroup vg, final View view,
                                       int[] location) {
        int x = location[0];
        int y = location[1];
        // The params are replaced after adding, so the view becomes a fixed 90 dp square placed by
        // the start coordinates used as margins. At density 2.0 that square is 180 px.
        vg.addView(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                dip2px(activity, 90), dip2px(activity, 90));
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * 将添加到动画层
     */
    protected View addViewToAnimLayout(final ViewGroup vg, final View view,
                                       int[] location, int[] scalexy) {
        int x = location[0];
        int y = location[1];
        vg.addView(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                dip2px(activity, scalexy[0]), dip2px(activity, scalexy[1]));
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * 根据分辨率将dp转为px
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values: 90 dp at density 2.75 is 247.5, plus
        // 0.5 gives 248.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置动画
     */
    protected void setAnim(Drawable drawable, int[] start_location) {
        final ImageView iview = new ImageView(activity);
        iview.setImageDrawable(drawable);
        final View view = addViewToAnimLayout(animation_viewGroup, iview,
                start_location);
        view.setAlpha(0.9f);
        // Shrinks from full to half size over a fixed 700 ms, separate from AnimationDuration. The
        // update listener applies each value to scaleX and scaleY.
        ObjectAnimator oa = ObjectAnimator.ofFloat(iview, "scale", 1f, 0.5f);
        oa.setDuration(700);
        oa.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                // Elastic ease-out. At t = 0 this gives sin(-π/2) + 1 = 0, and at t = 1 about
                // 1.001. At t = 0.2 it peaks at 0.25 + 1 = 1.25, so the scale briefly dips to
                // 0.375 before settling near 0.5.
                float output = (float) (Math.pow(2, -10 * t) * Math.sin((t - 0.1f) * (2 * Math.PI) / 0.4f) + 1);
                return output;
            }
        });
        oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                iview.setScaleX(value);
                iview.setScaleY(value);
                // The pivot is the top-right corner. Reading the width on each frame picks it up
                // once the view has been laid out.
                iview.setPivotX(iview.getWidth());
                iview.setPivotY(0);
            }
        });
        int[] end_location = new int[2];// 这里接收结束动画开始的坐标
        button.getLocationOnScreen(end_location);
        int buttonWidth = button.getWidth();
        int buttonHegith = button.getHeight();

        float pointX = (start_location[0] + end_location[0]) / 2;
        float pointY;
        // Screen y grows downward, so a start below the button puts the control point 50 dp below
        // the start, and otherwise 50 dp above it. For example, start y 800 and end y 100 at
        // density 2 give a control y of 900.
        if (start_location[1] > end_location[1]) {
            pointY = start_location[1] + dip2px(activity, 50);
        } else {
            pointY = start_location[1] - dip2px(activity, 50);
        }
        PointF controllPoint = new PointF(pointX, pointY);
        ValueAnimator tran = new ValueAnimator();
        tran.setDuration(AnimationDuration);
        // The image's top-left ends half a button width left of the button and at its vertical
        // middle. A button at (600, 100) sized 80 by 60 gives (560, 130).
        tran.setObjectValues(new PointF(start_location[0], start_location[1]),
                new PointF(end_location[0] - buttonWidth / 2f, end_location[1]
                        + buttonHegith / 2f));
        tran.setInterpolator(new LinearInterpolator());
        tran.setEvaluator(new BezierEvaluator(controllPoint));
        tran.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                iview.setX(point.x);
                iview.setY(point.y);
            }
        });
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(iview, "alpha", 0.6f, 0.1f);
        oa2.setDuration(AnimationDuration);
        AnimatorSet set = new AnimatorSet();
        // oa runs first, then tran and oa2 run together, so one set lasts 700 + 500 = 1200 ms.
        set.play(oa);
        set.play(tran).after(oa);
        set.play(tran).with(oa2);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Repeated setAnim calls while a set runs push number above one, so the overlay is
                // released only after every set on this instance has ended.
                number += 1;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                number -= 1;
                if (number == 0) {      //动画都播放完毕，主动释放
                    isClean = true;
                    myHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        set.start();
        // Added after the counting listener, so animationEnd runs once per set, after number is
        // decremented and any release message is posted.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 动画播放完后的扩展方法
     */
    public abstract void animationEnd();

    /**
     * Empties the layer but leaves it attached. isClean is raised only during the removal and ends
     * false.
     */
    public void onLowMemory() {
        isClean = true;
        try {
            animation_viewGroup.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isClean = false;
    }


    /**
     * 贝塞尔曲线中间过程的点的计算
     */
    public class BezierEvaluator implements TypeEvaluator<PointF> {
        private PointF control;

        public BezierEvaluator(PointF control) {
            this.control = control;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            // Quadratic Bézier. At t = 0.5 the point is a quarter of start, half of control and a
            // quarter of end, so the path bends toward the control point.
            float x = (1 - t) * (1 - t) * startValue.x + 2 * t * (1 - t)
                    * control.x + t * t * endValue.x;
            float y = (1 - t) * (1 - t) * startValue.y + 2 * t * (1 - t)
                    * control.y + t * t * endValue.y;
            return new PointF(x, y);
        }
    }

}
