/*
 * Animated ripple: WAVES rings grow from the centre to the shorter half-side and fade as they
 * grow. Each frame is worked out from the uptime clock, and the view redraws itself every 40 ms
 * while shown.
 */
package com.garneno.widgetmodule.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 波纹扩散视图：从中心不断向外扩散并渐隐的圆环
 */
public class WaveView extends View {
    private static final long PERIOD = 2400;
    private static final int WAVES = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < WAVES; i++) {
            // Rings are staggered by PERIOD / WAVES = 800 ms. When now % 2400 is 0, the fractions
            // are 0, 1/3 and 2/3, so the rings are evenly spaced and each restarts at the centre
            // every 2.4 s.
            float fraction = ((now + i * PERIOD / WAVES) % PERIOD) / (float) PERIOD;
            // Opacity falls as the radius grows: fraction 0.5 gives alpha 127.
            mPaint.setAlpha((int) (255 * (1 - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, mPaint);
        }
        // Stops redrawing once the view is hidden; it starts again on the next draw after it is
        // shown.
        if (isShown()) postInvalidateDelayed(40);
    }
}
