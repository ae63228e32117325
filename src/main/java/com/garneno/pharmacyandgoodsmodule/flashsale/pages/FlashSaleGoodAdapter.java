/*
 * Binds each flash-sale good to a row: image, sold-out and label tags, name, spec, sale price,
 * struck-through original price, sold percentage, and a buy or remind button. The adapter owns its
 * own FlashSaleModelImpl, seeded with the round bean and the first page, and reads every row
 * through that model's position accessors. The button's behavior depends on the round's status.
 * Before the start it toggles a reminder through the fragment callback; otherwise it shows a toast
 * or opens goods details. setData and setItemRemindChange change the data without notifying the
 * RecyclerView.
 */
package com.garneno.pharmacyandgoodsmodule.flashsale.pages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneno.pharmacyandgoodsmodule.R;
import com.garneno.pharmacyandgoodsmodule.flashsale.FlashSaleNoBean;
import com.garneno.utilsmodule.GlideHelper;
import com.garneno.utilsmodule.ToastUtil;
import com.garneno.utilsmodule.router.Router;

import java.util.List;

/**
 * 商品列表適配器
 */

public class FlashSaleGoodAdapter extends RecyclerView.Adapter<FlashSaleGoodAdapter.mViewHolder> {
    private Context mContext;

    private List<FlashSaleGoodBean.DataBean> mData;

    /**
     * Owned by this adapter; the row count and every bound value come from it.
     */
    private FlashSaleModelImpl mImp;

    /**
     * The hosting fragment, which receives reminder taps.
     */
    private FlashSaleContract.View callback;

    /**
     * Appends the page to the model (mData is the model's list). No change is signalled to the
     * RecyclerView, so the caller must notify it.
     */
    public void setData(List<FlashSaleGoodBean.DataBean> pData) {
        this.mImp.addList(pData);
    }

    /**
     * Flips the flag: 0 becomes 1, and any other value becomes 0 (for example 1 → 0 and 2 → 0).
     * The caller must refresh the row to show the change.
     */
    public void setItemRemindChange(int position) {
        mImp.getList().get(position).setIsWarn(mImp.getList().get(position).getIsWarn() == 0 ? 1 : 0);
    }

    /**
     * The round bean is set before the page bean, and mData is read only after setModel has run.
     */
    public FlashSaleGoodAdapter(FlashSaleFragment pContext, FlashSaleGoodBean pImp, FlashSaleNoBean.DataBean dataBean) {
        this.mContext = pContext.getContext();
        mImp = new FlashSaleModelImpl();
        mImp.setFlashSaleNoModel(dataBean);
        mImp.setModel(pImp);
        this.mData = mImp.getList();

        callback = pContext;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new mViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_flash_sale_good, parent, false));
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, final int position) {
        GlideHelper.setImage(holder.iv_img, mImp.getSmallPic(position));

        // The sold-out tag shows exactly when the row cannot be bought.
        holder.tv_tag_soldout.setVisibility(mImp.isCanBuy(position) ? View.GONE : View.VISIBLE);

        holder.tv_tag.setVisibility(mImp.hasLabel(position) ? View.VISIBLE : View.GONE);
        holder.tv_tag.setText(mImp.getLabelName(position));

        holder.tv_name.setText(mImp.getGoodsName(position));
        holder.tv_spec.setText(mImp.getSpec(position));

        holder.tv_price.setText(mImp.getBuyingPrice(position));
        holder.tv_price_original.setText(mImp.getPrice(position));
        // setFlags replaces every paint flag, leaving only strike-through and anti-aliasing on the
        // original price.
        holder.tv_price_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // For example, a schedule of 35 shows "已售35%" and sets the bar's progress to 35.
        int schedule = mImp.getSchedule(position);
        holder.tv_schedule.setText("已售" + schedule + "%");
        holder.pb_schedule.setProgress(schedule);

        holder.btn_buy.setEnabled(mImp.isCanBuy(position));

        // Reset to visible because holders are recycled, and rows for a round that has not started
        // hide them.
        holder.tv_schedule.setVisibility(View.VISIBLE);
        holder.pb_schedule.setVisibility(View.VISIBLE);
        holder.btn_buy.setText(mImp.isCanBuy(position) ? "立即抢购" : "已抢光");
        // Status is checked in this order: not started, ended, started. If none of the three is
        // true, the tap does nothing.
        holder.btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImp.isFlashSaleUnbegin()) {
                    ToastUtil.showToast("活动尚未开始，请耐心等待！");
                } else if (mImp.isFlashSaleEnd()) {
                    ToastUtil.showToast("抢购已结束");
                } else if (mImp.isFlashSaleBegin()) {
                    // 搶購已開始，跳到商品詳情頁面
                    mContext.startActivity(((Intent) Router.invoke(mContext, "haoyaoshi://toGoodsDetails"))
                            .putExtra("pharmacyId", "" + mImp.getPharmacyId(position))
                            .putExtra("goodsId", "" + mImp.getGoodsId(position)));
                }
            }
        });

        // Before the round starts, this branch overrides the defaults above. It hides the progress
        // views, restyles the button as remind or cancel, and replaces its click listener. The
        // enabled state from isCanBuy still applies.
        if (mImp.isFlashSaleUnbegin()) {
            holder.tv_schedule.setVisibility(View.GONE);
            holder.pb_schedule.setVisibility(View.GONE);

            if (mImp.isRemind(position)) {
                holder.btn_buy.setTextColor(mContext.getResources().getColor(R.color.main_color));
                holder.btn_buy.setBackgroundResource(R.drawable.bg_button_collection);
                holder.btn_buy.setText("取消提醒");
            } else {
                holder.btn_buy.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.btn_buy.setBackgroundResource(R.drawable.bg_corners_red);
                holder.btn_buy.setText("提醒我");
            }

            holder.btn_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends "1" when the row has no reminder and "0" when it has one; for example,
                    // isRemind false → val "1".
                    callback.setRemind(position, mImp.getGoodsId(position), !mImp.isRemind(position) ? 1 + "" : 0 + "", "" + mImp.getNoBean().getSceneId());
                }
            });
        }

        // A tap on the row opens goods details whatever the round's status.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(((Intent) Router.invoke(mContext, "haoyaoshi://toGoodsDetails"))
                        .putExtra("pharmacyId", "" + mImp.getPharmacyId(position))
                        .putExtra("goodsId", "" + mImp.getGoodsId(position)));
            }
        });
    }

    @Override
    public int getItemCount() {
        // mImp is set in the constructor, so the count is the model list's size.
        return (mImp == null ? 0 : mImp.getList().size());
    }

    /**
     * Caches each row's views once per inflated item; only btn_buy is public.
     */
    public class mViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private TextView tv_tag_soldout;
        private TextView tv_tag;
        private TextView tv_name;
        private TextView tv_spec;
        private TextView tv_price;
        private TextView tv_price_original;
        private TextView tv_schedule;
        public Button btn_buy;
        private ProgressBar pb_schedule;

        public mViewHolder(View itemView) {
            super(itemView);
            btn_buy = (Button) itemView.findViewById(R.id.btn_buy);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            tv_tag_soldout = (TextView) itemView.findViewById(R.id.tv_tag_soldout);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_spec = (TextView) itemView.findViewById(R.id.tv_spec);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_price_original = (TextView) itemView.findViewById(R.id.tv_price_original);
            tv_schedule = (TextView) itemView.findViewById(R.id.tv_schedule);
            pb_schedule = (ProgressBar) itemView.findViewById(R.id.pb_schedule);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
