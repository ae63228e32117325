/*
 * Repeats a resource animation on one view by restarting it every duration from a Handler-posted
 * Runnable, until stopAnimation clears the running flag. getInstance lazily creates a shared
 * instance, and init replaces it. The Animation is loaded only on the first startAnimation, so
 * later calls reuse it whatever anim id they pass.
 */
package com.garneno.utilsmodule;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

/**
 * Anim util
 *
 */
public class AnimUtil {

    private View view;

    private static AnimUtil animUtil;

    private boolean isAnimRunning = false;

    private Handler handler = new Handler();

    private Animation operatingAnim;

    //提供对外获取实例的方法
    public static AnimUtil getInstance() {
        if (animUtil != null) {
            return animUtil;
        } else {
            animUtil = new AnimUtil();
            return animUtil;
        }
    }

    public static void init() {
        animUtil = new AnimUtil();
    }

    /**
     * 开始动画
     * @param context
     * @param v
     * @param anim
     */
    public void startAnimation(Context context, View v, int anim) {
        view = v;
        if (operatingAnim == null) {
            operatingAnim = AnimationUtils.loadAnimation(context, anim);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
        }
        isAnimRunning = true;
        // Dropping any pending tick before running now keeps a single repeat chain.
        handler.removeCallbacks(animRunnable);
        animRunnable.run();
    }

    /**
     * 动画执行
     */
    private Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            view.clearAnimation();
            // After stopAnimation, the next tick only clears the animation and stops reposting, so
            // stopping takes effect up to one duration later.
            if (isAnimRunning) {
                view.startAnimation(operatingAnim);
                handler.postDelayed(this, operatingAnim.getDuration());
            }
        }
    };

    /**
     * 停止动画
     */
    public void stopAnimation() {
        isAnimRunning = false;
    }

    /**
     * 返回动画执行
     * @return
     */
    public boolean isAnimRunning() {
        return isAnimRunning;
    }

}
