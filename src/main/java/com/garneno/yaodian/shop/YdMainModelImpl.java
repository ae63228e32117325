/*
 * Adapts the loaded PharmacyModel and GoodModel into the display strings and lists that
 * YdMainContract.Model requires. Pharmacy data must be set through setModel, and goods data
 * through setGoodsModel, before the matching getters are used; until then those fields are null.
 * The id, phone and coordinates come from the global ParamsConfig pharmacy rather than from the
 * loaded model. Only hasPharmacyInfo and getIsBusiness check for missing data; the other pharmacy
 * getters assume it is present.
 */
package com.garneno.yaodian.shop;

import com.garneno.pharmacyandgoodsmodule.pharmacygoods.GoodModel;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.PharmacyModel;
import com.garneno.utilsmodule.NumberUtils;
import com.garneno.utilsmodule.ParamsConfig;

import java.util.List;

public class YdMainModelImpl implements YdMainContract.Model {
    /**
     * Null until setModel runs; every pharmacy getter dereferences it.
     */
    private PharmacyModel model;
    private GoodModel goodModel;

    @Override
    public void setModel(PharmacyModel model) {
        this.model = model;
    }

    @Override
    public void setGoodsModel(GoodModel model) {
        goodModel = model;
    }

    @Override
    public GoodModel getGoodsModel() {
        return goodModel;
    }

    /**
     * True only when both data and pharmacyInfo are non-null; callers should check this before
     * getPharmacyName, getBusinessTime or getGoodsCounts, which would otherwise throw.
     */
    @Override
    public boolean hasPharmacyInfo() {
        if (model.getData() != null && model.getData().getPharmacyInfo() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getPharmacyName() {
        return model.getData().getPharmacyInfo().getPharmShortName();
    }

    /**
     * Uses only the first shipping entry; a null or empty shipping list yields "". The result is
     * the memo, then the fee formatted by NumberUtils.subZeroAndDot, then a suffix chosen by
     * requirement.
     */
    @Override
    public String getDelivery() {
        String delivery = "";
        if (model.getData().getListShipping() != null && model.getData().getListShipping().size() > 0) {
            delivery = model.getData().getListShipping().get(0).getMemo() + "/配送费" +
                    NumberUtils.subZeroAndDot(model.getData().getListShipping().get(0).getShippingPrice()) + "元";
            // If requirement is above zero, for example 30, the threshold text with 30 is
            // appended; if it is exactly zero, the store-wide free shipping text is appended; if
            // it is negative, nothing is appended.
            if (model.getData().getListShipping().get(0).getRequirement() > 0) {
                delivery += "/满" + model.getData().getListShipping().get(0).getRequirement() + "元包邮";
            } else if (model.getData().getListShipping().get(0).getRequirement() == 0) {
                delivery += "/本店全场包邮";
            }
        }
        return delivery;
    }

    @Override
    public List<PharmacyModel.DataBean.ActivityBean> getActivityList() {
        return model.getData().getActivityList();
    }

    @Override
    public List<PharmacyModel.DataBean.ListCouponBean> getCouponList() {
        return model.getData().getListCoupon();
    }

    @Override
    public String getBusinessTime() {
        // String concatenation renders a null begin or end time as "null" rather than throwing.
        return "营业时间" + "    " + model.getData().getPharmacyInfo().getBusinessHoursBegin() + " - " + model.getData
                ().getPharmacyInfo().getBusinessHoursEnd();
    }

    @Override
    public String getGoodsCounts() {
        return "药品种类" + "    " + model.getData().getPharmacyInfo().getPharmacyGoodsCount();
    }

    /**
     * Reads the global ParamsConfig pharmacy, not the loaded model, so it works before setModel.
     */
    @Override
    public String getPharmacyId() {
        return ParamsConfig.getPharmacy().getPharmCode();
    }

    @Override
    public String getPharmacyTel() {
        return ParamsConfig.getPharmacy().getPharmTel();
    }

    @Override
    public String getPharmacyAddress() {
        // Returns a constant string and reads neither the model nor ParamsConfig.
        return "药店地址 示例市示例区示例路100号";
    }

    @Override
    public double getPharmacyLat() {
        // Latitude is parsed from Ycode and longitude below from Xcode; a non-numeric code throws
        // NumberFormatException.
        return Double.valueOf(ParamsConfig.getPharmacy().getYcode());
    }

    @Override
    public double getPharmacyLon() {
        return Double.valueOf(ParamsConfig.getPharmacy().getXcode());
    }

    @Override
    public List<PharmacyModel.DataBean.CategoryBean> getCategoryList() {
        return model.getData().getCategoryList();
    }

    @Override
    public List<GoodModel.DataBean.GoodBean> getGoodsList() {
        // Requires setGoodsModel first; otherwise goodModel is null and this throws.
        return goodModel.getData().getGoodsList();
    }


    @Override
    public Integer getIsBusiness() {
        // Uses the same null checks as hasPharmacyInfo, but returns null instead of throwing when
        // info is missing.
        if (model.getData() != null && model.getData().getPharmacyInfo() != null) {
            return model.getData().getPharmacyInfo().getIsBusiness();
        } else {
            return null;
        }
    }
}
