/*
 * Custom view that, on every draw, copies its current width and height into fields and paints one
 * anti-aliased white circle of radius 20 centred at (120, 20) in view coordinates. All three
 * constructors create the shared Paint once. onDraw then sets it up again before each drawing, so
 * resetParams and initPaint must run before the drawCircle call.
 */
package com.garneno.widgetmodule.widget.circleprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleBar extends View {

    private Paint paint;

    private int width;
    private int height;

    private float currentValue = 0;
    private static final int DEFAULT_MIN_WIDTH = 400;


    public CircleBar(Context context) {
        super(context);
        paint = new Paint();
    }

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public CircleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
    }

    private void resetParams() {
        width = getWidth();
        height = getHeight();

    }

    private void initPaint() {
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
    resetParams();
        initPaint();
        paint.setColor(Color.WHITE);
        canvas.drawCircle(120,20,20,paint);
    }

}
