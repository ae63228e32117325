/*
 * Drives a goods-detail RecyclerView whose rows are HashMaps. Each map carries a row type under
 * KEY_VIEW_TYPE and its payload under KEY_DATA. getItemViewType reads the type, onCreateViewHolder
 * turns it into an image, pager or info holder, and onBindViewHolder passes the whole map to that
 * holder's binding. Each binding casts KEY_DATA to what it expects: an image path, a PagerBean or
 * a GoodsInfo. setData rebuilds the list and refreshes every row, and image rows load through
 * Glide and scale to a fixed width.
 */
package com.garneno.pharmacyandgoodsmodule.goodsdetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garneno.pharmacyandgoodsmodule.R;
import com.garneno.pharmacyandgoodsmodule.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailAdapter extends RecyclerView.Adapter<GoodsDetailAdapter.AbsViewHolder> {
    /**
     * Every row map must use these two keys. The adapter reads KEY_VIEW_TYPE, and the holders read
     * only KEY_DATA.
     */
    public static final String KEY_DATA = "DATA";
    public static final String KEY_VIEW_TYPE = "VIEW_TYPE";
    /**
     * Row type values stored under KEY_VIEW_TYPE. Any other value falls into the default branch
     * and is built as an image row.
     */
    public static final int IMAGE_VIEW_TYPE = 0;
    public static final int PAGER_VIEW_TYPE = 1;
    public static final int INFO_VIEW_TYPE = 2;
    /**
     * Final, so setData refills this same list in place instead of replacing it.
     */
    private final List<HashMap<String, Object>> dataList = new ArrayList<>();
    private View.OnClickListener onClickListener;
    private int currNum;

    public GoodsDetailAdapter(int currNum, View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        this.currNum = currNum;
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        @LayoutRes int resId = R.layout.item_goods_detail_image;
        AbsViewHolder holder;
        // getDimension returns pixels as a float and the cast truncates, so 359.7 becomes 359.
        // Every image holder receives this same width.
        int width = (int) parent.getResources().getDimension(R.dimen.view_size_huge);
        switch (viewType) {
            case IMAGE_VIEW_TYPE:
                holder = new ImageViewHolder(inflater.inflate(resId, parent, false), width);
                break;
            case PAGER_VIEW_TYPE:
                holder = new PagerViewHolder(inflater.inflate(R.layout.item_goods_detail_viewpager, parent, false));
                break;
            case INFO_VIEW_TYPE:
                holder = new InfoViewHolder(inflater.inflate(R.layout.item_goods_detail_info, parent, false));
                break;
            // An unknown type gets an image holder, whose binding then calls toString on KEY_DATA,
            // whatever that value is.
            default:
                holder = new ImageViewHolder(inflater.inflate(resId, parent, false), width);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, int position) {
        // Hands over the whole map, so each holder decides how to cast KEY_DATA.
        holder.binding(dataList.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Unboxes the stored Integer. A map without KEY_VIEW_TYPE throws NullPointerException, and
        // a non-Integer value throws ClassCastException.
        return (Integer) dataList.get(position).get(KEY_VIEW_TYPE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Replaces the rows (the detail reloads after each buy). Image rows come first in
     * iteration order, then infoList maps in their given order; those maps must carry their own
     * KEY_VIEW_TYPE and KEY_DATA.
     */
    public void setData(Collection<String> imageTextList, List<HashMap<String, Object>> infoList) {
        // The list is cleared first. A null argument therefore throws after the old rows are gone
        // and before notifyDataSetChanged runs.
        dataList.clear();
        for (String url : imageTextList) {
            HashMap<String, Object> map = new HashMap<>();
            // The int constant is autoboxed to Integer, which is the type getItemViewType casts
            // back to.
            map.put(KEY_VIEW_TYPE, IMAGE_VIEW_TYPE);
            map.put(KEY_DATA, url);
            dataList.add(map);
        }
        // Adds the caller's map objects themselves, so later edits to those maps change the rows
        // without any notify call.
        dataList.addAll(infoList);
        notifyDataSetChanged();
    }

    /**
     * Payload for pager rows. Both lists are stored by reference and passed unchanged to the pager
     * adapter on every bind.
     */
    static class PagerBean {
        public List<String> imgList;
        public List<String> bigImgUrls;

        public PagerBean(List<String> imgList, List<String> bigImgUrls) {
            this.imgList = imgList;
            this.bigImgUrls = bigImgUrls;
        }
    }

    static class InfoViewHolder extends AbsViewHolder {
        private TextView tvName;//标题
        private TextView tvContent;//描述

        public InfoViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        @Override
        void binding(Map map) {
            // Throws ClassCastException when KEY_DATA holds anything other than a GoodsInfo, and
            // NullPointerException when it is missing.
            GoodsBaseModel.DataBean.GoodsInfo data = (GoodsBaseModel.DataBean.GoodsInfo) map.get(KEY_DATA);
            tvName.setText(data.getName());
            tvContent.setText(data.getContent());
        }
    }

    static class PagerViewHolder extends AbsViewHolder {
        private GoodsDetailImagePagerAdapter adapter;//轮播图adapter

        public PagerViewHolder(View itemView) {
            super(itemView);
            // Creates the pager adapter and links the indicator once per holder. A recycled pager
            // row keeps the same adapter, and binding only hands it new lists.
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            ViewPager viewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
            CirclePageIndicator indicator = (CirclePageIndicator) itemView.findViewById(R.id.pager_indicator);
            adapter = new GoodsDetailImagePagerAdapter(layoutInflater);
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
        }

        @Override
        void binding(Map map) {
            PagerBean bean = (PagerBean) map.get(KEY_DATA);
            // A map without KEY_DATA gives a null bean, and reading its lists then throws
            // NullPointerException.
            adapter.setImgList(bean.imgList, bean.bigImgUrls);
        }
    }

    static class ImageViewHolder extends AbsViewHolder {
        private ImageView imageView;
        private int width;
        /**
         * Remembers the last Glide target, so the next bind on this recycled holder can cancel
         * that earlier load.
         */
        private SimpleTarget<GlideDrawable> target;

        ImageViewHolder(View itemView, int width) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            this.width = width;
        }

        @Override
        void binding(Map map) {
            String imagePath = map.get(KEY_DATA).toString();
            // Clearing cancels any load still in flight and runs onLoadCleared. Without it, an
            // image for an earlier row could arrive after the holder was reused and overwrite the
            // new one.
            if (target != null) {
                Glide.clear(target);
            }
            // A SimpleTarget built without a size asks Glide for the original image size, so the
            // intrinsic dimensions below are those of the source image.
            Glide.with(getContext())
                    .load(imagePath)
                    .into(target = new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // scale the image height to the fixed view width
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            int vw = width;
                            // Example: width 600 and an image 300 by 450 give a scale of 2.0, so
                            // vh = round(450 × 2.0) = 900. With 10 pixels of padding at the top
                            // and the bottom, the height becomes 920 and the width 600.
                            float scale = (float) vw / resource.getIntrinsicWidth();
                            int vh = Math.round(resource.getIntrinsicHeight() * scale);
                            params.height = vh + imageView.getPaddingTop() + imageView.getPaddingBottom();
                            params.width = vw;
                            imageView.setImageDrawable(resource);
                        }

                        // Runs when Glide.clear releases this target. Emptying the view keeps the
                        // released drawable off screen while the next image loads.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            imageView.setImageDrawable(null);
                        }
                    });
        }
    }

    /**
     * Common base so the adapter can bind any row through one abstract method, without checking
     * the holder's type.
     */
    static abstract class AbsViewHolder extends RecyclerView.ViewHolder {
        public AbsViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Takes a raw Map, so each subclass casts KEY_DATA itself, and a wrong payload type fails
         * only at bind time.
         */
        abstract void binding(Map map);

        /**
         * Reads the context from the row view, so holders need no stored Context of their own.
         */
        protected Context getContext() {
            return itemView.getContext();
        }
    }
}
