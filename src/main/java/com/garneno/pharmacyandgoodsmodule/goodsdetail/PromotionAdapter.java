/*
 * Flattens a goods-detail promotion list into one row per activity and shows each row as a
 * RecyclerView item with a type icon, the activity name and, for some types, a list of gift rows.
 * The constructor builds the rows once through executeDataToPromotionVO. onBindViewHolder reads
 * the cached PromotionVO for each position and calls AddGifts to rebuild that row's gift views.
 * Navigation is left to subclasses: tapping a row calls toActivityGoodsList, and tapping a gift
 * that is in stock calls toGiftDetail.
 */
package com.garneno.pharmacyandgoodsmodule.goodsdetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.pharmacyandgoodsmodule.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.PromotionHolder> {

    private Context context;
    /**
     * Flattened rows, set only in the constructor, so later changes to the caller's list are not
     * picked up. It is never null because executeDataToPromotionVO always returns a list.
     */
    private List<PromotionVO> data;

    public PromotionAdapter(Context context, List<GoodsPmtModel.DataBean.GoodsDetailPromotion> data) {
        this.context = context;
        // A null or empty input gives an empty list, so getItemCount returns 0 and nothing is
        // shown.
        this.data = executeDataToPromotionVO(data);
    }

    @Override
    public PromotionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the item's layout params resolve against the RecyclerView.
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new PromotionHolder(LayoutInflater.from(context).inflate(R.layout.item_show_activities, parent, false));
    }

    @Override
    public void onBindViewHolder(PromotionHolder holder, int position) {
        PromotionVO vo = data.get(position);

        // 0 means "no icon", since Android never hands out 0 as a resource id.
        int Rid = 0;
        // Types 8 and 9 share one drawable. Any type not listed here leaves Rid at 0.
        switch (vo.getActivityType()) {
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
            case 13:
                Rid = R.drawable.promotion_icon_buy_gift;
                break;
        }

        // Both branches set the visibility because holders are recycled; otherwise a row could
        // keep the icon and visibility of the row it last showed.
        if (Rid != 0) {
            holder.ivIcon.setImageResource(Rid);
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon slot's space, where GONE would collapse it.
            holder.ivIcon.setVisibility(View.INVISIBLE);
        }

        // The select mark is hidden on every bind, so this adapter never shows it.
        holder.ivSelect.setVisibility(View.GONE);

        // Only types 3 and 13 get a gift list. AddGifts iterates its list, so it is only called
        // when the row carries a non-null one.
        if ((vo.getActivityType() == 3 || vo.getActivityType() == 13) && vo.getList() != null) {
            holder.llGifts.setVisibility(View.VISIBLE);
            AddGifts(holder.llGifts, vo.getList());
        } else {
            holder.llGifts.setVisibility(View.GONE);
        }

        holder.tvName.setText(vo.getActivityName());

        // A new listener replaces the old one on each bind, so a recycled view always opens the
        // row it currently shows. It captures this position's vo.
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The long id is turned into its decimal string, e.g. 1024 becomes "1024".
                toActivityGoodsList(vo.getActivityId() + "", vo.getActivityName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Called only from a gift row's click, and only when that gift's stock is above 0 at click
     * time.
     */
    public abstract void toGiftDetail(long giftId);

    public abstract void toActivityGoodsList(String activityId, String activityName);

    /**
     * Rebuilds the gift rows inside parent from gifts. gifts must not be null, because the loop
     * iterates it directly.
     */
    public void AddGifts(LinearLayout parent, List<GoodsPmtModel.DataBean.GoodsDetailPromotion.GoodsPromotionImpl.GiftInfo.GiftGoods> gifts) {
        // The gift container belongs to a recycled holder, so earlier gift views are cleared
        // first; without this, gifts would pile up across binds.
        parent.removeAllViews();
        for (GoodsPmtModel.DataBean.GoodsDetailPromotion.GoodsPromotionImpl.GiftInfo.GiftGoods gift : gifts) {
            // Inflated with no root, so the XML root's layout attributes are not applied and
            // addView below gives the view the LinearLayout's default params.
            View view = LayoutInflater.from(context).inflate(R.layout.item_show_gift, null, false);
            TextView tvGiftName = view.findViewById(R.id.tv_gift_name);
            TextView tvGiftNum = view.findViewById(R.id.tv_gift_num);
            ImageView ivRight = view.findViewById(R.id.iv_right);

            tvGiftName.setText(gift.getGiftName());
            // Stock of 0 or less shows the fixed bracketed label, hides the arrow and greys both
            // texts. Otherwise the count is shown with an "x" prefix, e.g. 2 becomes "x2", in the
            // normal text colour.
            if (gift.getGiftStore() <= 0) {
                tvGiftNum.setText("[已赠完]");
                ivRight.setVisibility(View.INVISIBLE);
                tvGiftNum.setTextColor(context.getResources().getColor(R.color.base_color_edit_hint_text));
                tvGiftName.setTextColor(context.getResources().getColor(R.color.base_color_edit_hint_text));
            } else {
                tvGiftNum.setText("x" + gift.getGiftNums());
                ivRight.setVisibility(View.VISIBLE);
                tvGiftNum.setTextColor(context.getResources().getColor(R.color.base_color_common_text));
                tvGiftName.setTextColor(context.getResources().getColor(R.color.base_color_common_text));
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stock is checked again at click time, so taps on a sold-out gift do nothing.
                    if (gift.getGiftStore() > 0)
                        toGiftDetail(gift.getGiftId());
                }
            });

            parent.addView(view);
        }
    }

    /**
     * Emits one PromotionVO per inner activity, in input order. Example: a type-3 promotion with
     * two activities followed by a type-4 promotion with one gives three rows, typed 3, 3 and 4.
     */
    public List<PromotionVO> executeDataToPromotionVO(List<GoodsPmtModel.DataBean.GoodsDetailPromotion> data) {
        List<PromotionVO> list = new ArrayList<>();

        if (data != null && data.size() > 0) {
            for (GoodsPmtModel.DataBean.GoodsDetailPromotion promotion : data) {
                // A promotion whose activity list is null or empty adds no rows.
                if (promotion.getListActivity() != null && promotion.getListActivity().size() > 0) {
                    for (GoodsPmtModel.DataBean.GoodsDetailPromotion.GoodsPromotionImpl goodsPromotion : promotion.getListActivity()) {
                        if (goodsPromotion.getListGift() != null && goodsPromotion.getListGift().size() > 0) {
                            PromotionVO vo = new PromotionVO();
                            // The type comes from the outer promotion, not from the activity.
                            vo.setActivityType(promotion.getActivityType());
                            vo.setActivityName(goodsPromotion.getActivityName());
                            vo.setActivityId(goodsPromotion.getActivityId());
                            // Only the first gift group's goods list is kept; any later groups are
                            // dropped.
                            vo.setList(goodsPromotion.getListGift().get(0).getGift());
                            list.add(vo);
                        } else {
                            // Without gifts, the row's list stays null, and onBindViewHolder then
                            // hides the gift area.
                            PromotionVO vo = new PromotionVO();
                            vo.setActivityType(promotion.getActivityType());
                            vo.setActivityName(goodsPromotion.getActivityName());
                            vo.setActivityId(goodsPromotion.getActivityId());
                            list.add(vo);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Looks up the five views once per inflated item so that binds reuse them.
     */
    public class PromotionHolder extends RecyclerView.ViewHolder {

        private LinearLayout llContent;
        private ImageView ivSelect;
        private ImageView ivIcon;
        private TextView tvName;
        private LinearLayout llGifts;

        public PromotionHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.ll_content);
            ivSelect = itemView.findViewById(R.id.iv_select);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            llGifts = itemView.findViewById(R.id.ll_gifts);
        }
    }

    /**
     * One display row. list is null unless the activity had at least one gift group.
     */
    public static class PromotionVO {
        private long activityId;
        private List<GoodsPmtModel.DataBean.GoodsDetailPromotion.GoodsPromotionImpl.GiftInfo.GiftGoods> list;
        private int activityType;
        private String activityName;

        public long getActivityId() {
            return activityId;
        }

        public void setActivityId(long activityId) {
            this.activityId = activityId;
        }

        public List<GoodsPmtModel.DataBean.GoodsDetailPromotion.GoodsPromotionImpl.GiftInfo.GiftGoods> getList() {
            return list;
        }

        public void setList(List<GoodsPmtModel.DataBean.GoodsDetailPromotion.GoodsPromotionImpl.GiftInfo.GiftGoods> list) {
            this.list = list;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }
    }
}
