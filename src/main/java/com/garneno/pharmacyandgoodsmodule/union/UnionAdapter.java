/*
 * Shows up to five bundle packs in a RecyclerView. Each card has an optional description block, a
 * row of item views rebuilt on every bind, a subtotal and one action button. For each bound pack,
 * addGoods fills the item row and reports whether any item is prescribed, and that picks the
 * button label. The click handler reads the label back to send CHAT or ADD, with the pack's
 * position, to the UnionClickListener.
 */
package com.garneno.pharmacyandgoodsmodule.union;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.pharmacyandgoodsmodule.R;
import com.garneno.pharmacyandgoodsmodule.goodsdetail.GoodsUnionCategoryInfoModel;
import com.garneno.utilsmodule.DensityUtil;
import com.garneno.utilsmodule.GlideHelper;
import com.garneno.utilsmodule.TextViewWithDiffUtil;

import java.util.ArrayList;
import java.util.List;

public class UnionAdapter extends RecyclerView.Adapter<UnionAdapter.UnionHolder> {

    private Context context;
    /**
     * The adapter keeps this list reference, and the positions it reports to the listener index
     * into it.
     */
    private ArrayList<GoodsUnionCategoryInfoModel.DataBean> data;
    private UnionClickListener listener;

    public UnionAdapter(Context context, ArrayList<GoodsUnionCategoryInfoModel.DataBean> data, UnionClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public UnionHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new UnionHolder(LayoutInflater.from(context).inflate(R.layout.item_union, parent, false));
    }


    @Override
    public void onBindViewHolder(UnionHolder holder, int position) {
        GoodsUnionCategoryInfoModel.DataBean dataBean = data.get(position);
        // The description block shows only when both appraise and pack name are non-empty;
        // otherwise the whole block is hidden.
        if (!hasNoContent(dataBean.getAppraise()) && !hasNoContent(dataBean.getPackName())) {
            holder.descreption.setVisibility(View.VISIBLE);
            holder.tvHint.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(dataBean.getPackName());
            holder.tvAppraise.setMaxLines(3);
            holder.tvAppraise.setText(dataBean.getAppraise());
            // The side-effect line starts with the notice icon at 11dp square, followed by a space
            // and the side-effect text.
            holder.tvSideEffect.setText(TextViewWithDiffUtil.getInstance().setTextDrawable(R.drawable.gray_notice, DensityUtil.dip2px(11), DensityUtil.dip2px(11)));
            holder.tvSideEffect.append(" " + dataBean.getSideEffect());
        } else {
            holder.descreption.setVisibility(View.GONE);
        }
        // addGoods returns true when any item is prescribed, and the label chosen here is what the
        // click handler later compares against.
        if (!addGoods(holder.goods, dataBean.getGoodsPackList())) {
            holder.btnAdd.setText("加入清单");
        } else holder.btnAdd.setText("提交需求");

        holder.tvTotalAmount.setText("小计:" + dataBean.getTotalPrice());


        // The listener receives the position given at bind time.
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A package with a prescribed item ("提交需求") sends CHAT; others send ADD.
                if (holder.btnAdd.getText().toString().equals("提交需求")) {
                    listener.clickType(UnionClickListener.CHAT, position);
                }else
                listener.clickType(UnionClickListener.ADD,position);
            }
        });
    }

    /**
     * Null and the zero-length string both count as no content; a string of spaces does not.
     */
    private boolean hasNoContent(String str) {
        return str == null || str.equals("");
    }

    @Override
    public int getItemCount() {
        // Caps the shown packs at five: eight packs show five rows, three packs show three.
        return (data.size() <= 5) ? data.size() : 5;
    }

    public boolean addGoods(LinearLayout parent, List<GoodsUnionCategoryInfoModel.DataBean.GoodsPackListBean> list) {
        // A recycled holder still holds the previous pack's item views, so the row is cleared
        // before new ones are added.
        parent.removeAllViews();
        boolean hasPrescription = true;

        boolean isContainChufangyao = false;
        for (int i = 0; i < list.size(); i++) {
            final GoodsUnionCategoryInfoModel.DataBean.GoodsPackListBean goods = list.get(i);

            View view = LayoutInflater.from(context).inflate(R.layout.item_goods_union_info, null, false);
            ImageView ivGoods = (ImageView) view.findViewById(R.id.iv_union_info_img);
            TextView tvNum = (TextView) view.findViewById(R.id.tv_union_info_number);
            final TextView tvPrice = (TextView) view.findViewById(R.id.tv_union_info_price);
            final TextView tvTitle = (TextView) view.findViewById(R.id.tv_union_info_title);
            TextView tvPlus = (TextView) view.findViewById(R.id.tv_union_info_add);

            GlideHelper.setImage(ivGoods, goods.getSmallPic());
            tvNum.setText("x" + goods.getNum());
            // The price text starts as the price icon at 14dp square; the posted append runs later
            // from the view's queue and adds a space and the price after the icon.
            tvPrice.setText(TextViewWithDiffUtil.getInstance().setTextDrawable(R.drawable.price_icon, DensityUtil.dip2px(14), DensityUtil.dip2px(14)));

            tvPrice.post(new Runnable() {
                @Override
                public void run() {
                    tvPrice.append(" " + goods.getPrice());
                }
            });

            tvTitle.setText(goods.getGoodsName());

            // getLineCount is only meaningful after layout, so the check is posted; a one-line
            // title gets a trailing newline so that every title takes at least two lines.
            tvTitle.post(new Runnable() {
                @Override
                public void run() {
                    if (tvTitle.getLineCount() == 1) {
                        tvTitle.append("\n");
                    }
                }
            });
            // 最后一个商品不显示加号
            if (i == list.size() - 1) {
                tvPlus.setVisibility(View.GONE);
            }

            if (hasPrescription && list.get(i).getNum() > 0)
                if (list.get(i).getIsPrescribed() == 1)
                    hasPrescription = true;
                else hasPrescription = false;

            parent.addView(view);

            // A single item with isPrescribed equal to 1 makes the result true, whatever its
            // quantity.
            if( list.get(i).getIsPrescribed()==1)
                isContainChufangyao = true;
        }

        return isContainChufangyao;
    }


    /**
     * Looks up each card's views once per holder, so every bind reuses them.
     */
    public class UnionHolder extends RecyclerView.ViewHolder {
        private LinearLayout descreption;
        private LinearLayout goods;
        private TextView tvTitle;
        private TextView tvHint;
        private TextView tvAppraise;
        private TextView tvSideEffect;
        private TextView tvTotalAmount;
        private Button btnAdd;
        private View line;


        public UnionHolder(View itemView) {
            super(itemView);
            descreption = (LinearLayout) itemView.findViewById(R.id.ll_union_item_appraise);
            goods = (LinearLayout) itemView.findViewById(R.id.ll_union_item_goods);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_union_item_title);
            tvHint = (TextView) itemView.findViewById(R.id.tv_union_item_hint);
            tvAppraise = (TextView) itemView.findViewById(R.id.tv_union_item_appraise);
            tvSideEffect = (TextView) itemView.findViewById(R.id.tv_union_item_sideeffect);
            tvTotalAmount = (TextView) itemView.findViewById(R.id.tv_union_item_total_amount);
            btnAdd = (Button) itemView.findViewById(R.id.btn_union_item_add);
            line = itemView.findViewById(R.id.v_union_line);
        }
    }

}
