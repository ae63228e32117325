/*
 * Binds goods entries to RecyclerView rows that show the image, name, brief, spec and price, plus
 * prescription, new-drug and ephedrine badges. A tap on the row or on its goods area opens the
 * goods details, and the buy button calls buyClick only when stock is above zero. All of these go
 * through PharmacyGoodsCallback, which the hosting Context must implement. The adapter keeps its
 * own list: setData appends a batch of goods and resetData replaces everything, and each is
 * followed by a full refresh.
 */
package com.garneno.pharmacyandgoodsmodule.pharmacygoods;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.pharmacyandgoodsmodule.R;
import com.garneno.utilsmodule.GlideHelper;
import com.garneno.utilsmodule.NumberUtils;
import com.garneno.utilsmodule.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PharmacyGoodsRightAdapter extends RecyclerView.Adapter<PharmacyGoodsRightAdapter.ViewHolder>{

    private Context context;
    private List<GoodModel.DataBean.GoodBean> list;
    private LayoutInflater inflater;
    private PharmacyGoodsCallback callback;

    public PharmacyGoodsRightAdapter(Context context, List<GoodModel.DataBean.GoodBean> list) {
        this.context = context;
        this.list = new ArrayList<>();
        // The entries are copied into a new list, so later changes to the caller's list do not
        // show here. setData and resetData are the only ways to change the rows.
        this.list.addAll(list);
        inflater = LayoutInflater.from(context);
        callback = (PharmacyGoodsCallback) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(inflater.inflate(R.layout.item_main_list,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final GoodModel.DataBean.GoodBean data = list.get(position);
        GlideHelper.setImage(holder.ivGood, data.getSmallPic());
        holder.tvName.setText(data.getGoodsName());
        holder.tv_brief.setText(data.getBrief());
        holder.tvSpec.setText("规格："+data.getSpec());
        // A zero or negative price shows a no-quote message and removes the text view's compound
        // drawables. A positive price is prefixed with the yuan sign and passed through
        // NumberUtils.subZeroAndDot.
        if (data.getPrice() <= 0)
        {
            holder.tvPrice.setText("暂无报价");
            holder.tvPrice.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }else{
            holder.tvPrice.setText(NumberUtils.subZeroAndDot("￥" + data.getPrice()));
        }
        holder.tvEmpty.setVisibility(View.GONE);
        // Each badge is shown only when its flag equals exactly 1, and any other value hides it.
        holder.ivRx.setVisibility(data.getIsPrescribed() == 1 ? View.VISIBLE : View.GONE);
        holder.ivNew.setVisibility(data.getIsNewDrugs() == 1 ? View.VISIBLE : View.GONE);
        holder.ivMa.setVisibility(data.getIsEphedrine() == 1 ? View.VISIBLE : View.GONE);
        holder.llGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.toGoodsDetail(data.getPharmacyId(),data.getGoodsId());
            }
        });
        holder.btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stock arrives as a string and is parsed on every tap. A value of "0" or below
                // shows an out-of-stock toast instead of calling buyClick, and a non-numeric value
                // throws NumberFormatException.
                if (Integer.valueOf(data.getStore()) > 0)
                    callback.buyClick(data.getGoodsId(),holder.ivGood,data.getPrice());
                else
                    ToastUtil.showToast("该商品无货!");
            }
        });
        // The entry's buy count is reset to "1" on every bind, before the number view is filled
        // from it.
        data.setBuyCount("1");
        holder.tv_number.setText(""+data.getBuyCountInt());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.toGoodsDetail(data.getPharmacyId(),data.getGoodsId());
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not follow its entry when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return list != null?list.size():0;
    }

    public void setData(GoodModel.DataBean data){
        // Appends the next batch without clearing, so the entries already shown stay in place.
        list.addAll(data.getGoodsList());
        this.notifyDataSetChanged();
    }

    public void resetData(List<GoodModel.DataBean.GoodBean> data){
        // Clears the list first, so afterwards the adapter shows only the given entries.
        this.list.clear();
        this.list.addAll(data);
        this.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout llGoods;
        private ImageView ivGood;
        private TextView tvName;
        private TextView tvSpec;
        private TextView tvPrice;
        private ImageView ivRx;
        private ImageView ivMa;
        private ImageView ivNew;
        private TextView tvEmpty;
        private View btn_buy;
        private ImageButton btn_minus;
        private ImageButton btn_plus;
        private TextView tv_number;
        private TextView tv_brief;
        /**
         * Views are looked up once per holder here, not on every bind.
         */
        public ViewHolder(View convertView) {
            super(convertView);
            llGoods = (LinearLayout) convertView.findViewById(R.id.ll_goods);
            ivGood = (ImageView) convertView.findViewById(R.id.iv_img);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvSpec = (TextView) convertView.findViewById(R.id.tv_spec);
            tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            ivRx = (ImageView) convertView.findViewById(R.id.iv_rx);
            ivMa = (ImageView) convertView.findViewById(R.id.iv_ma);
            ivNew = (ImageView) convertView.findViewById(R.id.iv_new);
            tvEmpty = (TextView) convertView.findViewById(R.id.tv_empty);
            btn_buy = convertView.findViewById(R.id.btn_buy);
            btn_minus = (ImageButton) convertView.findViewById(R.id.btn_minus);
            btn_plus = (ImageButton) convertView.findViewById(R.id.btn_plus);
            tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            tv_brief = (TextView) convertView.findViewById(R.id.tv_brief);
        }
    }


}
