/*
 * Page transformer that shrinks and dims carousel cards away from the centre. Within one page of
 * the centre, scale falls linearly from 1 to 0.97. Alpha uses the same scale clamped at 0.97, so
 * it drops quickly: at position 0.01 it is 0.8 + (0.02 / 0.03) × 0.2 ≈ 0.93, and from about 0.03
 * onward it stays at 0.8. Pages further out get 0.97 and 0.8 directly.
 */
package com.garneno.widgetmodule.widget.cycleview;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 类描述：卡片轮播的页面切换效果
 */

public class CardTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.97f;
    private static final float MIN_ALPHA = 0.80f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            if (position < 0) {
                view.setScaleX(1 + 0.03f * position);
                view.setScaleY(1 + 0.03f * position);
            } else {
                view.setScaleX(1 - 0.03f * position);
                view.setScaleY(1 - 0.03f * position);
            }
            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) /
                    (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        }
    }
}
