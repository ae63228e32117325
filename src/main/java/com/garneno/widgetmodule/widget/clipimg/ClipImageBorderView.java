/*
 * Draws the crop overlay over a ClipZoomImageView: it dims everything outside a centred square and
 * outlines the square in white. The square matches the one ClipZoomImageView.getClipRect computes,
 * so both views must get the same horizontal padding.
 */
package com.garneno.widgetmodule.widget.clipimg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 裁剪框：居中正方形（边长 = 短边 - 2 * 水平边距）外画半透明遮罩，框上画白色边线
 */
public class ClipImageBorderView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBorderWidth;
    private int mHorizontalPadding;

    public ClipImageBorderView(Context context) {
        super(context);
        mBorderWidth = 1.5f * getResources().getDisplayMetrics().density;
    }

    public void setmHorizontalPadding(int mHorizontalPadding) {
        this.mHorizontalPadding = mHorizontalPadding;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Example: a 1080x1920 view with padding 40 gives side 1000, left 40, top 460, right 1040
        // and bottom 1460.
        int side = Math.min(w, h) - 2 * mHorizontalPadding;
        float left = (w - side) / 2f, top = (h - side) / 2f, right = left + side, bottom = top + side;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xAA000000);
        // The dimmed area is four rectangles: full-width bands above and below, then strips to the
        // left and right between them, so the square itself is left clear.
        canvas.drawRect(0, 0, w, top, mPaint);
        canvas.drawRect(0, bottom, w, h, mPaint);
        canvas.drawRect(0, top, left, bottom, mPaint);
        canvas.drawRect(right, top, w, bottom, mPaint);
        // The border uses the same Paint, switched to stroke mode after the fills.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStrokeWidth(mBorderWidth);
        canvas.drawRect(left, top, right, bottom, mPaint);
    }
}
