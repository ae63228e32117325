/*
 * Lists the promotions for one cart item in a RecyclerView with single-choice check marks. The
 * constructor takes the CartPromotionModel the presenter stored and pre-checks the row whose
 * activity id matches the one given. Each row shows a type icon and a name, plus a gift list for
 * gift promotions. Tapping a row clears all checks, checks that row, reports its activity id to
 * the subclass's onItemClick and redraws every row. Tapping an in-stock gift opens the goods
 * detail route with goodsId and pharmacyId extras.
 */
package com.garneno.cartmodule;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.utilsmodule.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示用户当前活动的 列表adapter
 */

public abstract class CartPromotionAdapter extends RecyclerView.Adapter<CartPromotionAdapter.PromotionHolder> {

    private Context context;
    /**
     * Taken from the presenter once, at construction; a later setPromotionModel leaves this
     * reference on the old model.
     */
    private CartPromotionModel data;
    private CartContract.Presenter presenter;
    private long pharmacyId;
    /**
     * Runs parallel to data.getData(), index for index, and is sized once in the constructor.
     */
    private List<Boolean> checkList = new ArrayList<>();//每个活动的选中状态

    public CartPromotionAdapter(Context context, CartContract.Presenter presenter, long pharmacyId, long activityId) {
        this.context = context;
        this.presenter = presenter;
        // The presenter's promotion model must already be stored, since getData() is read right
        // away.
        data = presenter.getPModelImpl().getPromotionModel();
        this.pharmacyId = pharmacyId;

        // Example: ids [11, 22, 33] with activityId 22 give [false, true, false]. With no match
        // every row is unchecked; duplicate ids would check each match.
        for (int i = 0; i < data.getData().size(); i++) {
            checkList.add(false);
            //初始化选择
            if (data.getData().get(i).getActivityId() == activityId)
                checkList.set(i, true);
        }
    }

    @Override
    public PromotionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PromotionHolder(LayoutInflater.from(context).inflate(R.layout.item_show_activities, parent, false));
    }

    @Override
    public void onBindViewHolder(PromotionHolder holder, final int position) {
        final CartPromotionModel.DataBean bean = data.getData().get(position);
        // Rid stays 0 for types not listed, which hides the icon instead of leaving a recycled
        // holder's old image.
        int Rid = 0;
        switch (bean.getActivityType()) {
            case 2:
                Rid = R.drawable.promotion_icon_return;
                break;
            case 3:
                Rid = R.drawable.promotion_icon_gift;
                break;
            case 4:
                Rid = R.drawable.promotion_icon_reduction;
                break;
            case 8:
            case 9:
                Rid = R.drawable.promotion_icon_new;
                break;
        }
        if (Rid != 0) {
            holder.ivIcon.setImageResource(Rid);
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivIcon.setVisibility(View.GONE);
        }
        holder.ivSelect.setImageResource(checkList.get(position) ? R.drawable.selected : R.drawable.unselected);
        if (bean.getActivityType() == 3) {//赠品活动
            holder.llGifts.setVisibility(View.VISIBLE);
            // The gift list is rebuilt on every bind, because holders are recycled.
            AddGifts(holder.llGifts, bean.getListGift());
        } else {
            // Hiding the container keeps a recycled holder from showing the gifts of an earlier
            // gift row.
            holder.llGifts.setVisibility(View.GONE);
        }
        holder.tvName.setText(bean.getActivityName());
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first makes the choice single; the toggle then always turns the tapped
                // row on.
                clearAllCheck();
                checkList.set(position, !checkList.get(position));
                onItemClick(bean.getActivityId());
                // Redraws every row so the previously checked row loses its mark.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Resets the flags without notifying the adapter; callers must redraw.
     */
    public void clearAllCheck() {
        for (int i = 0; i < checkList.size(); i++)
            checkList.set(i, false);
    }

    @Override
    public int getItemCount() {
        // The count comes from data, which must not grow past checkList's size, or checkList.get
        // in onBindViewHolder fails.
        return data.getData().size();
    }

    /**
     * 添加赠品显示
     *
     * @param llGifts 父布局
     * @param gifts   赠品信息
     */
    public void AddGifts(LinearLayout llGifts, final List<CartPromotionModel.DataBean.ListGiftBean> gifts) {
        // Clears the views a recycled layout still holds before adding this row's gifts.
        llGifts.removeAllViews();

        for (final CartPromotionModel.DataBean.ListGiftBean gift : gifts) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_show_gift, null, false);
            TextView tvGiftName = view.findViewById(R.id.tv_gift_name);
            TextView tvGiftNum = view.findViewById(R.id.tv_gift_num);
            ImageView ivRight = view.findViewById(R.id.iv_right);
            tvGiftName.setText(gift.getGiftName());
            // Gifts with store 0 or below show the fixed label, hide the arrow and use the hint
            // color. Others show "x" plus the count, e.g. x2, in the normal text color.
            if (gift.getGiftStore() <= 0) {
                tvGiftNum.setText("[已赠完]");
                ivRight.setVisibility(View.INVISIBLE);
                tvGiftNum.setTextColor(context.getResources().getColor(R.color.base_color_edit_hint_text));
                tvGiftName.setTextColor(context.getResources().getColor(R.color.base_color_edit_hint_text));
            } else {
                ivRight.setVisibility(View.VISIBLE);
                tvGiftNum.setText("x" + gift.getGiftNums());
                tvGiftNum.setTextColor(context.getResources().getColor(R.color.base_color_common_text));
                tvGiftName.setTextColor(context.getResources().getColor(R.color.base_color_common_text));
            }
            llGifts.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stock is checked again on click, so gifts that are out of stock do nothing.
                    // Both ids are passed as strings.
                    if (gift.getGiftStore() > 0) {
                        context.startActivity(
                                ((Intent) Router.invoke(context, "haoyaoshi://toGoodsDetails"))
                                        .putExtra("goodsId", gift.getGiftId() + "")
                                        .putExtra("pharmacyId", pharmacyId + ""));
                    }
                }
            });
        }
    }

    /**
     * Called after checkList is updated and before the redraw, with the tapped row's activity id.
     */
    abstract void onItemClick(int activityId);

    public class PromotionHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;//整个item
        private ImageView ivSelect;//左侧的选择框
        private ImageView ivIcon;//左侧的促销标签
        private TextView tvName;//促销名字
        private LinearLayout llGifts;//按照数量一次加入的赠品

        /**
         * Looks up each view once by id, so binds do not search the layout again.
         */
        public PromotionHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            ivSelect = itemView.findViewById(R.id.iv_select);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            llGifts = itemView.findViewById(R.id.ll_gifts);
        }
    }
}
