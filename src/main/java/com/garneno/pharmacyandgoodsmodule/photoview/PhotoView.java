/*
 * Lets a picture be pinched, double-tapped and dragged by composing two matrices. baseMatrix
 * places the drawable for the chosen scale type, suppMatrix holds the user's zoom and pan, and
 * drawMatrix is base followed by supp, handed to setImageMatrix. Gestures change only suppMatrix,
 * then applyMatrix pulls the picture back into view and redraws. Changes of drawable, size or
 * scale type rebuild baseMatrix and end in applyMatrix the same way. getScale reads suppMatrix
 * alone, so scale 1 means the scale-type placement, and minScale and maxScale are relative to it.
 */
package com.garneno.pharmacyandgoodsmodule.photoview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView that zooms (pinch, double tap) and pans its picture. The scale type places the picture
 * at scale 1; zoom stays between the min and max scale.
 */
public class PhotoView extends ImageView {

    public interface OnPhotoTapListener {
        /**
         * @param x,y tap position on the picture, 0..1 of its width and height
         */
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * Scale type used for the base placement; the view itself always draws in MATRIX mode.
     */
    private ScaleType baseType;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array reused by getScale, so no array is allocated on each touch event.
     */
    private final float[] values = new float[9];
    private float minScale = 1f;
    private float maxScale = 3f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // baseType may already be set if the ImageView constructor applied an XML scale type
        // through the overridden setScaleType; otherwise FIT_CENTER is the default.
        if (baseType == null) baseType = ScaleType.FIT_CENTER;
        // Calls super so the real ImageView switches to MATRIX, because the override ignores
        // MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the wanted scale first, then derives the step. For example, at scale 2.8
                // with pinch factor 1.2 the target 3.36 becomes 3, and the applied factor is 3 /
                // 2.8 ≈ 1.07.
                float target = Math.max(minScale, Math.min(maxScale, getScale() * detector.getScaleFactor()));
                float factor = target / getScale();
                // Scaling about the focus point keeps the spot between the fingers fixed while
                // zooming.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Scroll distances are the previous position minus the current one, so they are
                // negated to move the picture with the finger.
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between the midpoint and minScale. With 1 and 3, a double tap below 1.99
                // animates to 2, and one at 1.99 or above returns to 1; the 0.01 slack absorbs
                // float drift after an animation.
                float mid = (minScale + maxScale) / 2;
                setScale(getScale() < mid - 0.01f ? mid : minScale, true);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // A tap outside the displayed picture, or any tap when no photo listener is set,
                // goes to the view listener instead.
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    // Converts the tap to fractions of the shown picture, e.g. rect.left 100,
                    // width 800 and a tap at x 500 give 0.5.
                    photoTapListener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                } else if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX is ignored so the base type always keeps a real placement.
        if (scaleType == ScaleType.MATRIX) return;
        baseType = scaleType;
        updateBaseMatrix();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    /**
     * The current zoom is not re-clamped here; new bounds take effect from the next pinch or
     * double tap.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Reading the x scale alone is enough, because every scaling here uses equal x and y
        // factors.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Zooms about the view's centre.
     */
    public void setScale(float scale, boolean animate) {
        if (!animate) {
            scaleTo(scale);
            return;
        }
        // Animates from the current scale over 200 ms. Each frame passes an absolute target to
        // scaleTo, so the steps compound to exactly the end scale.
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void scaleTo(float scale) {
        // Turns the absolute target into a relative factor, e.g. going from 1.5 to 3 scales the
        // matrix by 2 about the view centre.
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only a real change of frame rebuilds the base placement, since the fit depends on the
        // view size.
        if (changed) updateBaseMatrix();
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable the view behaves like a normal ImageView and no gesture is tracked.
        if (getDrawable() == null) return super.onTouchEvent(event);
        // while zoomed the picture keeps the finger; at min scale a pager around it may take the swipe
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scaleDetector.isInProgress() || event.getPointerCount() > 1 || getScale() > minScale + 0.01f);
        }
        // The scale detector sees every event; the gesture detector is skipped during a pinch so
        // two fingers do not also scroll or tap.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // There is nothing to place before layout or without a drawable; setFrame and
        // setImageDrawable call this again later.
        if (baseType == null || d == null || vw <= 0 || vh <= 0) return;
        // Drawables without an intrinsic size, such as plain colours, are treated as view-sized.
        int dw = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : vw;
        int dh = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : vh;
        baseMatrix.reset();
        RectF src = new RectF(0, 0, dw, dh);
        RectF dst = new RectF(0, 0, vw, vh);
        float s;
        switch (baseType) {
            case CENTER:
                s = 1f;
                break;
            case CENTER_CROP:
                // Fills the view and crops the overflow. For example, a 1000x500 view and a
                // 500x500 picture give s = 2: a 1000x1000 picture shifted up by 250.
                s = Math.max(vw / (float) dw, vh / (float) dh);
                break;
            case CENTER_INSIDE:
                // Never enlarges: a picture already smaller than the view stays at scale 1.
                s = Math.min(1f, Math.min(vw / (float) dw, vh / (float) dh));
                break;
            case FIT_START:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                // s = 0 marks that setRectToRect already built the whole matrix, so the
                // scale-and-centre step below is skipped.
                s = 0;
                break;
            case FIT_END:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                s = 0;
                break;
            case FIT_XY:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                s = 0;
                break;
            default:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                s = 0;
                break;
        }
        if (s > 0) {
            baseMatrix.postScale(s, s);
            baseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
        }
        // Re-clamps the existing zoom and pan against the new placement and redraws.
        applyMatrix();
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) return null;
        // Base first, then supp, so the user's zoom and pan act in view coordinates on the already
        // placed picture.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        // Maps the drawable's own bounds to its rectangle on screen, using the view size when the
        // drawable has none.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : getWidth(),
                d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : getHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the picture on screen: centred where it is smaller than the view, edge to edge where larger.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect == null || getWidth() == 0) return;
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0, dy = 0;
        // When the picture is narrower than the view it is centred, e.g. width 600 in 1000 with
        // left at 100 moves by 100 to left 200. When it is wider, a gap at either edge is closed,
        // e.g. left at 50 moves by −50.
        if (rect.width() <= vw) dx = (vw - rect.width()) / 2 - rect.left;
        else if (rect.left > 0) dx = -rect.left;
        else if (rect.right < vw) dx = vw - rect.right;
        // The same rule applied vertically.
        if (rect.height() <= vh) dy = (vh - rect.height()) / 2 - rect.top;
        else if (rect.top > 0) dy = -rect.top;
        else if (rect.bottom < vh) dy = vh - rect.bottom;
        // The correction goes into suppMatrix so it persists into the next gesture; only then is
        // the draw matrix rebuilt.
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
