/*
 * Base pager adapter for the carousels that repeats a list of items over a fixed run of pages.
 * Each page maps to the item at its position modulo the list size and is inflated as an ImageView.
 * The subclass fills it through displayImage, and clicks are reported through onImageClick with
 * that item index. The page view itself is the key object, so isViewFromObject compares by
 * identity and destroyItem casts it back.
 */
package com.garneno.widgetmodule.widget.cycleview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garneno.widgetmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：图片轮播实现的适配器
 */
public abstract class ImageCycleAdapter<T> extends PagerAdapter {

    private List<T> mData = new ArrayList<>();
    private Context mContext;

    public ImageCycleAdapter(Context context, List<T> mData) {
        this.mContext=context;
        this.mData = mData;
    }

    public int getDataSize() {
        return mData.size();
    }

    /**
     * Fixed at 100 pages regardless of data size, so the carousels can wrap by position alone.
     */
    @Override
    public int getCount() {
        // 固定显示100页，数据按位置循环取用
        return 100;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // With three items, page 50 shows item 2 (50 % 3).
        final T imgData = mData.get(position % mData.size());
        ImageView imageView = initItemImageView(container);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClick(imgData, v, position % mData.size());
            }
        });
        container.addView(imageView);
        displayImage(imgData, imageView);
        return imageView;
    }

    /**
     * 初始化表示图片的ImageView
     * @param container
     * @return
     */
    protected ImageView initItemImageView(ViewGroup container) {
        // Inflated without attaching, because instantiateItem adds it to the container itself.
        ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.f_main_ad_paged_img, container, false);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView view = (ImageView) object;
        container.removeView(view);
    }

    /**
     * 载入图片
     * @param data
     * @param imageView
     */
    public abstract void displayImage(T data, ImageView imageView);

    /**
     * 图片被点击
     * @param data
     * @param imageView
     * @param position
     */
    public abstract void onImageClick(T data, View imageView, int position);
}
