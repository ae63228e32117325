/*
 * Image view for cropping: the user pans with one or more fingers and pinch-zooms. Every change to
 * mMatrix is followed by checkBorder, so the image keeps covering the centred square crop area.
 * fitImage sets the starting matrix and the lowest allowed scale whenever the image, the view size
 * or the padding changes. clip renders the view and cuts out the crop square.
 */
package com.garneno.widgetmodule.widget.clipimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、拖动的图片。图片始终盖满居中的正方形裁剪框（边长 = 短边 - 2 * 水平边距），clip() 返回框内图像
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Zoom-in is capped at four times the lowest scale.
     */
    private static final float MAX_SCALE_TIMES = 4f;
    private final Matrix mMatrix = new Matrix();
    /**
     * Scratch buffer reused by getScale to avoid an allocation on every scale event.
     */
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleGestureDetector;
    private int mHorizontalPadding;
    /**
     * Smallest scale at which the image still covers the crop square, recomputed by fitImage.
     */
    private float mMinScale;
    private float mLastX, mLastY;
    /**
     * Lets a change in finger count reset the pan anchor, so the image does not jump when a finger
     * is added or lifted.
     */
    private int mLastPointerCount;

    public ClipZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
    }

    public void setmHorizontalPadding(int mHorizontalPadding) {
        this.mHorizontalPadding = mHorizontalPadding;
        fitImage();
    }

    /** 裁剪框 */
    private RectF getClipRect() {
        // Same square as ClipImageBorderView: for example, 1080x1920 with padding 40 gives a 1000
        // px square.
        int side = Math.min(getWidth(), getHeight()) - 2 * mHorizontalPadding;
        float left = (getWidth() - side) / 2f, top = (getHeight() - side) / 2f;
        return new RectF(left, top, left + side, top + side);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** 初始：图片居中，至少盖满裁剪框 */
    private void fitImage() {
        Drawable d = getDrawable();
        // Skips the work until both an image and a laid-out size exist; the other callers run it
        // again once they do.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0) return;
        int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        RectF clip = getClipRect();
        // Example: a 1000 px square and a 2000x1500 image give max(0.5, 0.667) = 0.667, so the
        // shorter image side just fills the square.
        mMinScale = Math.max(clip.width() / dw, clip.height() / dh);
        // The fit-in-view scale is used unless it is smaller than mMinScale. For a 1080x1920 view,
        // min(0.54, 1.28) = 0.54 loses to 0.667.
        float scale = Math.max(mMinScale, Math.min(getWidth() * 1f / dw, getHeight() * 1f / dh));
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        // Centres the scaled image: 2000*0.667 = 1333 wide in 1080 gives a left offset of about
        // -127.
        mMatrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
        setImageMatrix(mMatrix);
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        // Scaling is always uniform and never rotated here, so the x scale entry gives the whole
        // zoom.
        return mValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) return true;
        float scale = getScale();
        // Clamps the new scale to [mMinScale, 4 * mMinScale] and applies only the needed ratio
        // about the pinch focus.
        float target = Math.max(mMinScale, Math.min(mMinScale * MAX_SCALE_TIMES, scale * detector.getScaleFactor()));
        mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
        checkBorder();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pinch detection runs on every event before panning, so two-finger gestures can both zoom
        // and move.
        mScaleGestureDetector.onTouchEvent(event);
        // The pan point is the average of all pointers, so two-finger drags move smoothly.
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        if (count != mLastPointerCount) {
            mLastPointerCount = count;
            mLastX = x;
            mLastY = y;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    checkBorder();
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Forces the next gesture to reset its anchor instead of panning from the last
                // one.
                mLastPointerCount = 0;
                break;
        }
        return true;
    }

    /** 平移回去，使图片不露出裁剪框 */
    private void checkBorder() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        RectF clip = getClipRect();
        float dx = 0, dy = 0;
        // Moves an edge that has entered the square back to the square's edge. Because the scale
        // is never below mMinScale, the image is at least as wide and tall as the square, so at
        // most one edge per axis needs correcting.
        if (rect.left > clip.left) dx = clip.left - rect.left;
        else if (rect.right < clip.right) dx = clip.right - rect.right;
        if (rect.top > clip.top) dy = clip.top - rect.top;
        else if (rect.bottom < clip.bottom) dy = clip.bottom - rect.bottom;
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    public Bitmap clip() {
        // Renders the whole view at its current matrix; the crop is then cut from this full-size
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        RectF clip = getClipRect();
        // Edges are truncated to whole pixels, so the result can be one pixel off the float
        // square.
        return Bitmap.createBitmap(bitmap, (int) clip.left, (int) clip.top, (int) clip.width(), (int) clip.height());
    }
}
