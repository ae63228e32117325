/*
 * Adapts four response objects for the goods detail screen: the base goods data, promotion data,
 * union category list and union category info. It holds them in fields and reads them on every
 * call, so each getter needs its source to be set first, through setModel, setGoodsPmtModel or the
 * two category setters. Most getters walk the response beans to build display lists, labels such
 * as a stock or limit text, or boolean flags from 1/0 fields. getBottomButtonsType combines
 * several of those flags into a single button mode.
 */
package com.garneno.pharmacyandgoodsmodule.goodsdetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsDetailModelImpl implements GoodsDetailContract.ModelImpl {

    /**
     * Set through setModel. Almost every getter dereferences it without a null check.
     */
    private GoodsBaseModel goodsBaseModel;
    /**
     * Promotion response. It backs the coupon, promotion and purchase getters.
     */
    private GoodsPmtModel goodsPmtModel;
    /**
     * Category list. It backs the union titles and the first category id.
     */
    private GoodsUnionCategoryModel goodsUnionCategoryModel;
    /**
     * Category detail. It backs the union images, pack counts and first content.
     */
    private GoodsUnionCategoryInfoModel goodsUnionCategoryInfoModel;

    @Override
    public void setModel(GoodsBaseModel pBaseModel) {
        this.goodsBaseModel = pBaseModel;
    }

    @Override
    public void setGoodsPmtModel(GoodsPmtModel data) {
        this.goodsPmtModel = data;
    }

    @Override
    public GoodsPmtModel getGoodsPmtModel() {
        return goodsPmtModel;
    }

    @Override
    public void setGoodsStore(long store) {
        // Writes into the shared data bean, so later calls to getStore, getGoodStore, isEmpty and
        // getBottomButtonsType see the new stock. It needs setModel to have run first.
        goodsBaseModel.getData().setStore(store);
    }

    @Override
    public void setGoodsUnionCategoryModel(GoodsUnionCategoryModel data) {
        this.goodsUnionCategoryModel = data;
    }

    @Override
    public void setGoodsUnionCategoryInfoModel(GoodsUnionCategoryInfoModel data) {
        this.goodsUnionCategoryInfoModel = data;
    }

    @Override
    public GoodsUnionCategoryInfoModel getGoodsUnionCategoryInfoModel() {
        return goodsUnionCategoryInfoModel;
    }

    @Override
    public boolean isPurchase() {
        // A purchase counts as active whenever its id is non-zero.
        return goodsPmtModel.getData().getPurchaseId() != 0;
    }

    @Override
    public long getPurchaseTime() {
        // When there is no purchase, this returns 0 without parsing any dates.
        if (isPurchase()) {
            long time = 0;
            // The server's begin, end and now strings must match this pattern exactly. A new
            // formatter is made on each call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                long begin = sdf.parse(goodsPmtModel.getData().getPurchase_begin_time()).getTime();
                long end = sdf.parse(goodsPmtModel.getData().getPurchase_end_time()).getTime();
                long now = sdf.parse(goodsPmtModel.getData().getNowdate()).getTime();
                // Returns the remaining milliseconds relative to the server's own "now", not the
                // device clock. For example, an end one hour past now gives 3600000. The result is
                // negative once the end has passed.
                time = end - now;
            } catch (Exception e) {
                // A parse failure, or a null time string, leaves time at 0.
                e.printStackTrace();
            }
            return time;
        } else {
            return 0;
        }
    }

    @Override
    public List<String> getGoodPictures() {
        // Splits a comma-joined URL string, so "a,b" gives [a, b]. String.split drops trailing
        // empty entries. The list from Arrays.asList is fixed-size, so callers cannot add to or
        // remove from it.
        return Arrays.asList(goodsBaseModel.getData().getSmallPic().split(","));
    }

    @Override
    public List<String> getShowBigPictures() {
        return Arrays.asList(goodsBaseModel.getData().getBigPic().split(","));
    }

    @Override
    public long getGoodsId() {
        return goodsBaseModel.getData().getGoodsId();
    }

    @Override
    public String getGoodName() {
        return goodsBaseModel.getData().getGoodsName();
    }

    @Override
    public String getGoodBrief() {
        return goodsBaseModel.getData().getBrief();
    }

    @Override
    public String getGoodSpec() {
        // Prefixes the raw spec with a fixed label. Callers get display text, not the bare spec.
        return "规格：" + goodsBaseModel.getData().getSpec();
    }

    @Override
    public float getGoodPrice() {
        return goodsBaseModel.getData().getPrice();
    }

    @Override
    public float getGoodOldPrice() {
        return goodsBaseModel.getData().getOldPrice();
    }

    @Override
    public int getCanBuyNumber() {
        return goodsBaseModel.getData().getRestriction();
    }

    @Override
    public String getGoodBuyNumber() {
        // Wraps the restriction count in fixed text. For example, a restriction of 3 gives "限购3件".
        return "限购" + goodsBaseModel.getData().getRestriction() + "件";
    }

    @Override
    public String getGoodStore() {
        // Built from getStore, so it tracks any value written by setGoodsStore.
        return "库存" + getStore() + "件";
    }

    @Override
    public long getStore() {
        return goodsBaseModel.getData().getStore();
    }

    @Override
    public boolean isCollection() {
        // Only exactly 1 counts as collected. Any other value reads as false.
        return goodsBaseModel.getData().getCollect() == 1;
    }

    @Override
    public List<GoodsPmtModel.DataBean.GoodsDetailPromotionCoupon> getCoupons() {
        return goodsPmtModel.getData().getListPmtCoupon();
    }

    @Override
    public List<GoodsPmtModel.DataBean.Coupon> getCanGetCoupons() {
        // Returns the coupons of the first group whose operateStatus is 2. It returns null when
        // there are no groups or none match, so callers must check for null.
        if (getCoupons() != null && getCoupons().size() > 0) {
            for (GoodsPmtModel.DataBean.GoodsDetailPromotionCoupon couponTitle : getCoupons()) {
                if (couponTitle.getOperateStatus() == 2) {
                    return couponTitle.getCoupons();
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public List<GoodsPmtModel.DataBean.Coupon> getCanUseCoupons() {
        if (getCoupons() != null && getCoupons().size() > 0) {
            for (GoodsPmtModel.DataBean.GoodsDetailPromotionCoupon couponTitle : getCoupons()) {
                // The same search as getCanGetCoupons, but for operateStatus 1. It also returns
                // null when nothing matches.
                if (couponTitle.getOperateStatus() == 1) {
                    return couponTitle.getCoupons();
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public List<String> getCouponsContents() {
        List<String> content = new ArrayList<>();
        if (getCoupons() != null && getCoupons().size() > 0) {
            for (GoodsPmtModel.DataBean.GoodsDetailPromotionCoupon couponTitle : getCoupons()) {
                // Flattens every group's coupons into one list of number-plus-unit strings. Each
                // group's inner coupon list is iterated without a null check.
                for (GoodsPmtModel.DataBean.Coupon coupons : couponTitle.getCoupons()) {
                    content.add(coupons.getCouponNum() + coupons.getCouponUnit());
                }
            }
        }
        return content;
    }

    @Override
    public List<GoodsPmtModel.DataBean.GoodsDetailPromotion> getPromotion() {
        return goodsPmtModel.getData().getListPmtGoods();
    }

    @Override
    public List<PromotionBean> getPromotionsContents() {
        List<PromotionBean> promotionContents = new ArrayList<>();
        if (getPromotion() != null && getPromotion().size() > 0) {
            for (GoodsPmtModel.DataBean.GoodsDetailPromotion detailPromotion : getPromotion()) {
                if (detailPromotion.getListActivity() != null && detailPromotion.getListActivity().size() > 0) {
                    // Builds one PromotionBean per activity, carrying its group's activityType.
                    // For example, groups holding 2 and 0 activities give 2 beans. Groups with a
                    // null or empty list add nothing.
                    for (GoodsPmtModel.DataBean.GoodsDetailPromotion.GoodsPromotionImpl promotionImpl : detailPromotion.getListActivity()) {
                        PromotionBean promotion = new PromotionBean();
                        promotion.setActivityType(detailPromotion.getActivityType());
                        promotion.setActivityName(promotionImpl.getActivityName());
                        promotionContents.add(promotion);
                    }

                }


            }

        }
        return promotionContents;
    }

    @Override
    public long getPharmacyId() {
        return goodsBaseModel.getData().getPharmacy().getPharmacyId();
    }

    @Override
    public String getPharmacyName() {
        return goodsBaseModel.getData().getPharmacy().getPharmShortName();
    }

    @Override
    public String getPharmacyDelivery() {
        // Only the first shipping entry is used. The method returns null when there is none.
        if (goodsBaseModel.getData().getListShipping() != null && goodsBaseModel.getData().getListShipping().size() > 0) {
            return goodsBaseModel.getData().getListShipping().get(0).getMemo();
        } else {
            return null;
        }
    }
    /**
     * 配送方式code
     */
    @Override
    public int getPharmacyShippingId() {
        if (goodsBaseModel.getData().getListShipping() != null && goodsBaseModel.getData().getListShipping().size() > 0) {
            // Uses the same first entry as getPharmacyDelivery, and returns 0 when there is no
            // shipping entry.
            return goodsBaseModel.getData().getListShipping().get(0).getShippingId();
        } else {
            return 0;
        }
    }

    @Override
    public List<GoodsBaseModel.DataBean.Pharmacy.PharmacyService> getPharmacyIdentityService() {
        return goodsBaseModel.getData().getPharmacy().getPharmService();
    }

    @Override
    public List<String> getPharmacyIdentity() {
        List<String> pharmaciesServics = new ArrayList<>();
        // Collects each service's name. A null or empty service list gives an empty list, never
        // null.
        if (getPharmacyIdentityService() != null && getPharmacyIdentityService().size() > 0) {
            for (GoodsBaseModel.DataBean.Pharmacy.PharmacyService service : getPharmacyIdentityService()) {
                pharmaciesServics.add(service.getName());
            }
        }
        return pharmaciesServics;
    }

    @Override
    public int getGoodIdentity() {
        // Packs three flags into bits: ephedrine in bit 0, new drug in bit 1 and prescribed in bit
        // 2. For example, 1, 0 and 1 give 1|0|4 = 5. The flags must be 0 or 1, or the bits
        // overlap.
        int isEphedrine = 0;
        isEphedrine |= goodsBaseModel.getData().getIsEphedrine();
        isEphedrine |= goodsBaseModel.getData().getIsNewDrugs() << 1;
        isEphedrine |= goodsBaseModel.getData().getIsPrescribed() << 2;
        return isEphedrine;
    }

    @Override
    public boolean isBusiness() {
        // The pharmacy counts as open for business only when the field is exactly 1.
        return goodsBaseModel.getData().getPharmacy().getIsBusiness() == 1;
    }

    @Override
    public long getCommentCount() {
        return goodsBaseModel.getData().getAsscount();
    }

    @Override
    public List<GoodsBaseModel.DataBean.GoodsComments> getComments() {
        return goodsBaseModel.getData().getComments();
    }

    @Override
    public List<GoodsUnionCategoryModel.DataBean> getUnionCategoryList() {
        // Requires setGoodsUnionCategoryModel first. Only the list inside is null-checked by
        // callers here.
        return goodsUnionCategoryModel.getData();
    }

    @Override
    public List<GoodsUnionCategoryInfoModel.DataBean> getUnionCategoryInfoList() {
        return goodsUnionCategoryInfoModel.getData();
    }

    @Override
    public List<String> getUnionTitles() {
        List<String> UnionTitles = new ArrayList<>();
        if (getUnionCategoryList() != null && getUnionCategoryList().size() > 0) {
            for (GoodsUnionCategoryModel.DataBean dataBean : getUnionCategoryList()) {
                UnionTitles.add(dataBean.getPackCname());
            }
        }
        return UnionTitles;
    }

    @Override
    public List<String> getUnionGoodsImages() {
        List<String> UnionGoodsimages = new ArrayList<>();
        // Takes images from the first category info entry only. It returns an empty list when that
        // entry or its pack list is missing.
        if (getUnionCategoryInfoList() != null && getUnionCategoryInfoList().size() > 0
                && getUnionCategoryInfoList().get(0).getGoodsPackList() != null && getUnionCategoryInfoList().get(0).getGoodsPackList().size() > 0) {
            for (GoodsUnionCategoryInfoModel.DataBean.GoodsPackListBean dataBean : getUnionCategoryInfoList().get(0).getGoodsPackList()) {
                UnionGoodsimages.add(dataBean.getSmallPic());
            }

        }
        return UnionGoodsimages;
    }

    @Override
    public String getFirstUnionClassId() {
        if (getUnionCategoryList() != null && getUnionCategoryList().size() > 0) {
            // Returns the first category's id, or null when the list is absent or empty.
            return getUnionCategoryList().get(0).getPackCid();
        } else {
            return null;
        }
    }

    @Override
    public String getFirstUnionContent() {
        if (getUnionCategoryInfoList() != null && getUnionCategoryInfoList().size() > 0) {
            // Reads the first info entry's text, or null when there is none.
            return getUnionCategoryInfoList().get(0).getAppraise();
        } else {
            return null;
        }
    }

    @Override
    public boolean isGift() {
        return goodsBaseModel.getData().getIsGift() == 1;
    }

    @Override
    public boolean isEmpty() {
        // Zero or negative stock both count as sold out.
        return goodsBaseModel.getData().getStore() <= 0;
    }

    @Override
    public boolean isGoodsConsult() {
        return goodsBaseModel.getData().getIsGoodConsult() == 1;
    }

    @Override
    public boolean isMarketable() {
        return goodsBaseModel.getData().getMarketable() == 1;
    }

    /**
     * 底部按钮类型：1 默认，4 赠品，5 下架，3 售罄，6 处方，2 需登记
     */
    @Override
    public int getBottomButtonsType() {
        // The checks run in priority order, and the first match wins. For example, a gift that is
        // also out of stock gives 4, not 3. An item that passes every check keeps the default of
        // 1.
        int type = 1;
        if (isGift()) {
            type = 4;
        } else if (!isMarketable()) {
            type = 5;
        } else if (isEmpty()) {
            type = 3;
        } else if (getIsPrescription() == 1) {
            type = 6;
        } else if (getIsPrescribed() == 1) {
            type = 2;
        }
        return type;
    }

    @Override
    public List<GoodsBaseModel.DataBean.GoodsInfo> getGoodsInfoList() {
        return goodsBaseModel.getData().getInfo();
    }

    @Override
    public String getBn() {
        return goodsBaseModel.getData().getBn();
    }

    @Override
    public String getBarcode() {
        return goodsBaseModel.getData().getBarcode();
    }

    @Override
    public String getImageText() {
        return goodsBaseModel.getData().getImageTexts();
    }

    @Override
    public int getRestriction() {
        return goodsBaseModel.getData().getRestriction();
    }

    @Override
    public int getIsPrescribed() {
        return goodsBaseModel.getData().getIsPrescribed();
    }

    @Override
    public int getPurchaseMaxNum() {
        return goodsBaseModel.getData().getPurchaseMaxNum();
    }

    @Override
    public int getIsPrescription() {
        return goodsBaseModel.getData().getIsPrescription();
    }

    @Override
    public int getGoodsPackListBeanSize() {
        // Reads the pack count from the first info entry only. It returns 0 when the data list is
        // empty.
        return goodsUnionCategoryInfoModel.getData().size() > 0 ?
                goodsUnionCategoryInfoModel.getData().get(0).getGoodsPackListBeanSize() : 0;
    }

    @Override
    public int getGoodsSize() {
        // Sums num over the first entry's packs. For example, packs with nums 2 and 3 give 5. A
        // missing or empty pack list gives 0.
        int goodsSize = 0;
        if (goodsUnionCategoryInfoModel.getData().size() > 0) {
            List<GoodsUnionCategoryInfoModel.DataBean.GoodsPackListBean> goodsPackList = goodsUnionCategoryInfoModel.getData().get(0).getGoodsPackList();
            if (goodsPackList != null && goodsPackList.size() > 0) {
                for (GoodsUnionCategoryInfoModel.DataBean.GoodsPackListBean goodsPackListBean : goodsPackList) {
                    goodsSize += goodsPackListBean.getNum();
                }
            }
        }
        return goodsSize;
    }

    @Override
    public Integer getIsBusiness() {
        // Returns null when the data or the pharmacy is missing, instead of reading through it as
        // isBusiness does.
        return goodsBaseModel.getData() != null && goodsBaseModel.getData().getPharmacy() != null ?
                goodsBaseModel.getData().getPharmacy().getIsBusiness() : null;
    }
}
