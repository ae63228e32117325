/*
 * Actions that category and goods list items send to their host: selecting a category, buying, and
 * opening goods details.
 */
package com.garneno.pharmacyandgoodsmodule.pharmacygoods;

import android.widget.ImageView;

public interface PharmacyGoodsCallback {
    void selectCategory(int id);

    void changeCategory(PharmacyModel.DataBean.CategoryBean categoryBean, int selectedChild);

    void buyClick(long goodsId, ImageView ivImg, float price);

    void toGoodsDetail(long pharmacyId, long goodsId);
}
