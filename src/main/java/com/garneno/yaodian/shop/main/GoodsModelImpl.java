/*
 * Holds pharmacy data and goods data as two separately set models and turns them into what the
 * screen shows. Name, delivery, activities, coupons, categories, hours and goods count come from
 * the PharmacyModel given to setModel. Id, phone, address and coordinates come from
 * ParamsConfig.getPharmacy() instead. Goods live in one list inside the GoodModel, which
 * addGoodsToModel appends to and getGoodsByPage slices into pages of six; both fields start null,
 * so each must be set before its getters run.
 */
package com.garneno.yaodian.shop.main;

import com.garneno.pharmacyandgoodsmodule.pharmacygoods.GoodModel;
import com.garneno.pharmacyandgoodsmodule.pharmacygoods.PharmacyModel;
import com.garneno.utilsmodule.NumberUtils;
import com.garneno.utilsmodule.ParamsConfig;

import java.util.List;

public class GoodsModelImpl implements GoodsContract.Model {

    private PharmacyModel pharmacyModel;
    private GoodModel goodModel;

    @Override
    public void setModel(PharmacyModel model) {
        pharmacyModel = model;
    }

    @Override
    public void setGoodsModel(GoodModel goodsModel) {
        goodModel = goodsModel;
    }

    @Override
    public GoodModel getGoodsModel() {
        return goodModel;
    }

    @Override
    public void addGoodsToModel(GoodModel.DataBean databean) {
        // Appends the new batch to the held list in place, so earlier pages keep their positions
        // and later pages see the new goods.
        goodModel.getData().getGoodsList().addAll(databean.getGoodsList());
    }

    @Override
    public List<GoodModel.DataBean.GoodBean> getGoodsByPage(int page) {
        // Page 3 on 14 goods gives start 12 and end 18, clamped to 14, so the last two goods are
        // returned. The page must be at least 1 and start must not exceed the size, or subList
        // throws IndexOutOfBoundsException. The result is a view over the held list.
        int pageSize = 6;
        int start = (page-1)*pageSize;
        int end = page*pageSize;
        if(end > goodModel.getData().getGoodsList().size()){
            end = goodModel.getData().getGoodsList().size();
        }
        return goodModel.getData().getGoodsList().subList(start,end);
    }

    @Override
    public boolean hasPharmacyInfo() {
        // Callers can check this before getPharmacyName, getBusinessTime and getGoodsCounts, which
        // read the same fields without checks.
        return pharmacyModel.getData() != null && pharmacyModel.getData().getPharmacyInfo() != null;
    }

    @Override
    public String getPharmacyName() {
        return pharmacyModel.getData().getPharmacyInfo().getPharmShortName();
    }

    @Override
    public String getDelivery() {
        String delivery = "";
        // Only the first shipping entry is used, and an empty or null list gives an empty string.
        // A requirement of 30 ends the text with "/满30元包邮", 0 ends it with "/本店全场包邮", and a
        // negative requirement adds nothing after the fee.
        if (pharmacyModel.getData().getListShipping() != null && pharmacyModel.getData().getListShipping().size() > 0) {
            delivery += pharmacyModel.getData().getListShipping().get(0).getMemo() +
                    "/配送费" + NumberUtils.subZeroAndDot(pharmacyModel.getData().getListShipping().get(0).getShippingPrice()) + "元";
            if (pharmacyModel.getData().getListShipping().get(0).getRequirement() > 0) {
                delivery += "/满" +
                        pharmacyModel.getData().getListShipping().get(0).getRequirement() + "元包邮";
            } else if (pharmacyModel.getData().getListShipping().get(0).getRequirement() == 0) {
                delivery += "/本店全场包邮";
            }
        }
        return delivery;
    }

    @Override
    public List<PharmacyModel.DataBean.ActivityBean> getActivityList() {
        return pharmacyModel.getData().getActivityList();
    }

    @Override
    public List<PharmacyModel.DataBean.ListCouponBean> getCouponList() {
        return pharmacyModel.getData().getListCoupon();
    }

    @Override
    public String getBusinessTime() {
        return "营业时间    " + pharmacyModel.getData().getPharmacyInfo().getBusinessHoursBegin() + " - " +
                pharmacyModel.getData().getPharmacyInfo().getBusinessHoursEnd();
    }

    @Override
    public String getGoodsCounts() {
        return "药品种类    " + pharmacyModel.getData().getPharmacyInfo().getPharmacyGoodsCount();
    }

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
        return "药店地址 " + ParamsConfig.getPharmacy().getPharmAddr();
    }

    @Override
    public double getPharmacyLat() {
        // Latitude comes from the Y code and longitude from the X code. A non-numeric string makes
        // Double.valueOf throw NumberFormatException.
        return Double.valueOf(ParamsConfig.getPharmacy().getYcode());
    }

    @Override
    public double getPharmacyLon() {
        return Double.valueOf(ParamsConfig.getPharmacy().getXcode());
    }

    @Override
    public List<PharmacyModel.DataBean.CategoryBean> getCategoryList() {
        return pharmacyModel.getData().getCategoryList();
    }

    @Override
    public List<GoodModel.DataBean.GoodBean> getGoodsList() {
        return goodModel.getData().getGoodsList();
    }

    @Override
    public Integer getIsBusiness() {
        // Gives null rather than throwing when the data or the pharmacy info is missing.
        return pharmacyModel.getData() == null || pharmacyModel.getData().getPharmacyInfo() == null ? null : pharmacyModel.getData().getPharmacyInfo().getIsBusiness();
    }

}
