/*
 * Frame layout that stacks a zoomable image view under a crop border view and is the single entry
 * point for both. setImageFile loads, downsamples and rotates a file into the image view once it
 * has been laid out. setmHorizontalPadding converts a dp padding to pixels and hands it to both
 * children, and clip asks the image view for the cropped bitmap.
 */
package com.garneno.widgetmodule.widget.clipimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.garneno.utilsmodule.ToolPicture;

/**
 * 类描述：拖动裁剪区域，缩放布局
 */
public class ClipImageLayout extends FrameLayout {

    private ClipZoomImageView clipZoomImageView;
    private ClipImageBorderView clipImageBorderView;

    /**
     * 水平方向与View的边距
     */
    private int mHorizontalPadding;
    public ClipImageLayout(Context context)
    {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public ClipImageLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        this(context, attrs);
    }

    /**
     * 初始化view对象
     */
    private void initView(Context context){

        clipImageBorderView = new ClipImageBorderView(context);
        clipZoomImageView = new ClipZoomImageView(context);
        // Added first so it is drawn beneath the border view, which overlays the crop frame.
        addView(clipZoomImageView);
        addView(clipImageBorderView);
    }

    /**
     * 设置加载要裁剪的图片
     * @param imagePath 图片地址
     */
    public void setImageFile(final String imagePath) {
        if (clipZoomImageView == null) {
            return;
        }
        // Posting defers decoding until after layout, when the view's width and height are known
        // and can serve as the sampling target.
        clipZoomImageView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //这里进行了旋转角度的调整以及图片压缩
                    int degree = ToolPicture.gainPictureDegree(imagePath);
                    Bitmap bitmap = null;
                    // For a quarter turn the target width and height are swapped, because the
                    // decoded bitmap is rotated afterwards and its sides exchange places.
                    if (degree == 90 || degree == 270) {
                        bitmap = ToolPicture.decodeSampledBitmapFromFile(imagePath, clipZoomImageView.getHeight(), clipZoomImageView.getWidth());
                        bitmap = ToolPicture.rotaingBitmap(degree,bitmap);
                        clipZoomImageView.setImageBitmap(bitmap);
                    } else {
                        bitmap = ToolPicture.decodeSampledBitmapFromFile(imagePath, clipZoomImageView.getWidth(), clipZoomImageView.getHeight());
                        bitmap = ToolPicture.rotaingBitmap(degree,bitmap);
                        clipZoomImageView.setImageBitmap(bitmap);
                    }

                } catch (Exception ex) {
                    // A decoding failure is only logged; the image view keeps whatever it showed
                    // before.
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取水平方向与View的边距
     * @return
     */
    public int getmHorizontalPadding() {
        return mHorizontalPadding;
    }

    /**
     * 设置水平方向与View的边距
     * @param mHorizontalPadding
     */
    public void setmHorizontalPadding(int mHorizontalPadding) {
        // Converts dp to pixels with the screen density, e.g. 20 dp at density 2.0 becomes 40 px;
        // the getter returns this pixel value.
        this.mHorizontalPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, mHorizontalPadding,getResources().getDisplayMetrics());

        if (clipZoomImageView != null) {
            clipZoomImageView.setmHorizontalPadding(this.mHorizontalPadding);
        }

        if (clipImageBorderView != null ) {
            clipImageBorderView.setmHorizontalPadding(this.mHorizontalPadding);
        }
    }

    /**
     * 获取裁剪后的bitmap对象
     * @return
     */
    public Bitmap clip()
    {
        if (clipZoomImageView != null) {
            return clipZoomImageView.clip();
        }
        return null;
    }
}
