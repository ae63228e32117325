/*
 * Feeds a ViewPager with one PhotoView per image path. setImgList swaps the list and notifies the
 * pager, which then asks for pages by position. Each page is built fresh and removed on destroy,
 * and the view itself is the key the pager keeps.
 */
package com.garneno.pharmacyandgoodsmodule;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garneno.pharmacyandgoodsmodule.photoview.PhotoView;
import com.garneno.utilsmodule.GlideHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One zoomable page per big goods picture (paths relative to the image domain).
 */
public class GoodsPhotoPageAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    private List<String> imgList = new ArrayList<>();

    public GoodsPhotoPageAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setImgList(List<String> imgList) {
        // Null is allowed; getCount then reports 0.
        this.imgList = imgList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imgList == null ? 0 : imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity test is enough because instantiateItem returns the page view as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view on every call; pages are not recycled.
        PhotoView photoView = new PhotoView(inflater.getContext());
        GlideHelper.setBigHolderImage(photoView, imgList.get(position));
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
