/*
 * Caches the views of one cart goods row: the check button, image and tag icons, name, spec,
 * price, quantity with minus and plus controls, delete text, total price and a spacer. The fields
 * are package-private, so only classes in this package can bind them, and each is looked up once
 * when the holder is created rather than on every bind.
 */
package com.garneno.cartmodule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 购物车里商品的ViewHolder
 */

class GoodHolder extends RecyclerView.ViewHolder {
    RadioButton rbGoodsCheck;
    TextView tvEmpty;
    ImageView ivGoodsImg;
    ImageView ivRx;
    ImageView ivNew;
    ImageView ivMa;
    TextView tvGoodsName;
    TextView tvGoodsSpec;
    TextView tvGoodsPrice;
    TextView tvGoodsNum;
    View spaceGoods;
    TextView delete;
    ImageView ivMinus;
    ImageView ivPlus;
    TextView tvTotalPrice;
    RelativeLayout llNum;

    /**
     * Each field is found once here by id; if the layout lacks an id, that field is null.
     */
    GoodHolder(View itemView) {
        super(itemView);
        spaceGoods = itemView.findViewById(R.id.space_goods);
        rbGoodsCheck = itemView.findViewById(R.id.rb_check);
        ivGoodsImg = itemView.findViewById(R.id.iv_goods_img);
        ivRx = itemView.findViewById(R.id.iv_rx);
        ivNew = itemView.findViewById(R.id.iv_new);
        ivMa = itemView.findViewById(R.id.iv_ma);
        tvEmpty = itemView.findViewById(R.id.tv_empty);
        tvGoodsName = itemView.findViewById(R.id.tv_cart_name);
        tvGoodsSpec = itemView.findViewById(R.id.tv_cart_spec);
        tvGoodsPrice = itemView.findViewById(R.id.tv_price);
        tvGoodsNum = itemView.findViewById(R.id.tv_number);
        delete = itemView.findViewById(R.id.tv_car_delete);
        ivMinus = itemView.findViewById(R.id.iv_minus);
        ivPlus = itemView.findViewById(R.id.iv_plus);
        tvTotalPrice = itemView.findViewById(R.id.tv_total_price);
        llNum = itemView.findViewById(R.id.ll_num);
    }

}
