/*
 * A FrameLayout that clips itself and its children to a rectangle whose four corners can each have
 * their own radius. Radii come from XML in dp and are converted to pixels once. They are stored in
 * the eight-entry array that Path.addRoundRect expects: two equal entries per corner, clockwise
 * from top-left. Both draw and dispatchDraw rebuild the path from the current size and clip the
 * canvas before normal drawing, so the background and children are cut to the same shape.
 */
package com.garneno.widgetmodule.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garneno.utilsmodule.DensityUtil;
import com.garneno.widgetmodule.R;

/**
 * 该种View继承了FrameLayout,orientation如果需要设置,请使用LinearLayout+FrameLayout的搭配
 */
public class CornersLayout extends FrameLayout {
    /**
     * 自定义path
     */
    private Path mPath = new Path();
    /**
     * Each corner field mirrors its pair of radii entries, and the getters return these fields.
     */
    private float lefttop_fillet;
    private float righttop_fillet;
    private float rightbottom_fillet;
    private float leftbottom_fillet;
    private float[] radii = new float[8];


    /**
     * This constructor skips attribute parsing, so every radius starts at 0 and the view draws as
     * a plain rectangle until a setter is called.
     */
    public CornersLayout(Context context) {
        super(context);
    }

    public CornersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CornersLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornersLayout);
        lefttop_fillet = a.getFloat(R.styleable.CornersLayout_left_top_fillet, 0);
        radii[0] = lefttop_fillet;
        radii[1] = lefttop_fillet;
        righttop_fillet = a.getFloat(R.styleable.CornersLayout_right_top_fillet, 0);
        radii[2] = righttop_fillet;
        radii[3] = righttop_fillet;
        rightbottom_fillet = a.getFloat(R.styleable.CornersLayout_right_bottom_fillet, 0);
        radii[4] = rightbottom_fillet;
        radii[5] = rightbottom_fillet;
        leftbottom_fillet = a.getFloat(R.styleable.CornersLayout_left_bottom_fillet, 0);
        radii[6] = leftbottom_fillet;
        radii[7] = leftbottom_fillet;
        // Only the XML values go through DensityUtil.dip2px, and only inside radii; the four
        // corner fields keep the raw attribute values.
        changeDpUnit(radii);
        a.recycle();
    }


    public float getLefttop_fillet() {
        return lefttop_fillet;
    }

    /**
     * Setters write straight into radii with no unit conversion and no invalidate, so the value
     * acts as pixels and appears on the next redraw.
     */
    public void setLefttop_fillet(float lefttop_fillet) {
        this.lefttop_fillet = lefttop_fillet;
        radii[0] = lefttop_fillet;
        radii[1] = lefttop_fillet;
    }

    public float getRighttop_fillet() {
        return righttop_fillet;
    }

    public void setRighttop_fillet(float righttop_fillet) {
        this.righttop_fillet = righttop_fillet;
        radii[2] = righttop_fillet;
        radii[3] = righttop_fillet;
    }

    public float getLeftbottom_fillet() {
        return leftbottom_fillet;
    }

    public void setLeftbottom_fillet(float leftbottom_fillet) {
        this.leftbottom_fillet = leftbottom_fillet;
        radii[6] = leftbottom_fillet;
        radii[7] = leftbottom_fillet;
    }

    public float getRightbottom_fillet() {
        return rightbottom_fillet;
    }

    public void setRightbottom_fillet(float rightbottom_fillet) {
        this.rightbottom_fillet = rightbottom_fillet;
        radii[4] = rightbottom_fillet;
        radii[5] = rightbottom_fillet;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.clipPath(getRoundRectPath());
        super.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.clipPath(getRoundRectPath());
        super.dispatchDraw(canvas);
    }

    private Path getRoundRectPath() {
        mPath.reset();
        int w = getWidth();
        int h = getHeight();
        // The rectangle spans the view's local bounds; before layout the width and height are 0
        // and the path is empty.
        RectF rectF = new RectF(0, 0, w, h);
        mPath.addRoundRect(rectF, radii, Path.Direction.CW);
        return mPath;
    }

    private void changeDpUnit(float[] radii) {
        if (radii != null && radii.length > 0) {
            for (int i = 0; i < radii.length; i++) {
                if (radii[i] != 0){
                    radii[i] = DensityUtil.dip2px(radii[i]);
                }
            }
        }
    }
}
