/*
 * Keeps the package reply passed to setModel and returns that same reference from getgModel, with
 * no copying or checks; it also stores a package class id set through setCid.
 */
package com.garneno.pharmacyandgoodsmodule.union;

import com.garneno.pharmacyandgoodsmodule.goodsdetail.GoodsUnionCategoryInfoModel;

public class GoodsUnionModelImpl implements GoodsUnionContract.ModelImpl {

    private GoodsUnionCategoryInfoModel model;
    private String cid;

    @Override
    public void setModel(GoodsUnionCategoryInfoModel model) {
        this.model = model;
    }

    @Override
    public GoodsUnionCategoryInfoModel getgModel() {
        return model;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
