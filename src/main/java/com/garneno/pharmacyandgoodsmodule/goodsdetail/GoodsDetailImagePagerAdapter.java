/*
 * Feeds a ViewPager with one ImageView per small image and hands the big image list and a start
 * page to GoodsPhotoActivity on a tap. setImgList replaces both lists and notifies the pager.
 * Since getItemPosition returns POSITION_NONE, the pager then drops every page and builds it again
 * from the new lists.
 */
package com.garneno.pharmacyandgoodsmodule.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garneno.pharmacyandgoodsmodule.GoodsPhotoActivity;
import com.garneno.utilsmodule.GlideHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the goods' small pictures; a tap opens the big pictures in GoodsPhotoActivity at that page.
 */
public class GoodsDetailImagePagerAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    private List<String> imgList = new ArrayList<>();
    private List<String> bigImgUrls = new ArrayList<>();

    public GoodsDetailImagePagerAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setImgList(List<String> imgList, List<String> bigImgUrls) {
        this.imgList = imgList;
        this.bigImgUrls = bigImgUrls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imgList == null ? 0 : imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final Context context = inflater.getContext();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideHelper.setImage(imageView, imgList.get(position));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the field at tap time, so it uses the latest big list; a null
                // or empty list makes the tap do nothing.
                if (bigImgUrls == null || bigImgUrls.isEmpty()) return;
                Intent intent = new Intent(context, GoodsPhotoActivity.class);
                // Copied into an ArrayList, which is Serializable, so putExtra accepts it.
                intent.putExtra("goods_detail_img_url", new ArrayList<>(bigImgUrls));
                // Clamps to the last big image when there are fewer big images than small ones:
                // with 5 small and 3 big, a tap on page 4 gives min(4, 2) = 2.
                intent.putExtra("goods_detail_img_position", Math.min(position, bigImgUrls.size() - 1));
                context.startActivity(intent);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
