/*
 * Plain data object for the link parsed out of a message: ids for goods, store, activity, coupon
 * and category, a keyword, a URL and a raw link type. Nothing here enforces the one-non-zero-field
 * rule described below. Every field starts at 0 or null, and the setters accept any value. equals
 * compares all eight fields and hashCode mixes the same eight, so equal objects hash alike.
 */
package com.garneno.basemodule.link;

import com.garneno.constantresmodule.constants.BaseModel;

/**
 * 主要逻辑：消息中心实体类
 */
public class MessageLinkType extends BaseModel {

    /*
    只需要有一项不为0:表示跳转的唯一判断标示值,原则上如下
    商品：goodsID 不为0
    门店：pharmacyId 不为0
    促销活动：activityId 不为0
    优惠券：couponId 不为0
    商品分类：categoryId 不为0
    搜索：keyWords 不为空char
    网页：linkUrl 不为空char
    其他：linkType 不为0，不走上面原则，直接走linkType跳转对应界面
    */
    private long goodsId;//goodsID 不为0
    private String keyWords;//keyWords 不为空char
    private String linkUrl;//linkUrl 不为空char
    private long pharmacyId;//pharmacyId 不为0
    private long activityId;//activityId 不为0
    private long couponId;//couponId 不为0
    private long categoryId;//categoryId 不为0
    /**
     * Kept as a plain long, not as a LinkType constant; turning it into one through
     * LinkType.getLinkType needs a cast to int, where 0 means no jump.
     */
    private long linkType;//linkType 不为0

    /**
     * Leaves every field at its default; the object is filled by Gson in MessageLinkOriData or
     * through the setters.
     */
    public MessageLinkType() {
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public long getPharmacyId() {
        return pharmacyId;
    }

    public void setPharmacyId(long pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getLinkType() {
        return linkType;
    }

    public void setLinkType(long linkType) {
        this.linkType = linkType;
    }

    @Override
    public String toString() {
        return "MessageLinkType{" +
                "goodsId=" + goodsId +
                ", keyWords='" + keyWords + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", pharmacyId=" + pharmacyId +
                ", activityId=" + activityId +
                ", couponId=" + couponId +
                ", categoryId=" + categoryId +
                ", linkType=" + linkType +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageLinkType that = (MessageLinkType) o;

        // The primitive ids are compared first, as cheap checks before the string comparisons.
        if (goodsId != that.goodsId) return false;
        if (pharmacyId != that.pharmacyId) return false;
        if (activityId != that.activityId) return false;
        if (couponId != that.couponId) return false;
        if (categoryId != that.categoryId) return false;
        if (linkType != that.linkType) return false;
        // Strings compare null-safely: two nulls are equal, but null and an empty string are not.
        if (keyWords != null ? !keyWords.equals(that.keyWords) : that.keyWords != null) return false;
        return linkUrl != null ? linkUrl.equals(that.linkUrl) : that.linkUrl == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves, as Long.hashCode does; e.g.
        // goodsId 34 gives 34, while 2^32 + 1 gives 2^32, which the int cast turns into 0.
        int result = (int) (goodsId ^ (goodsId >>> 32));
        // Each further field multiplies the running result by 31 before adding, so the order of
        // the fields changes the hash.
        result = 31 * result + (keyWords != null ? keyWords.hashCode() : 0);
        result = 31 * result + (linkUrl != null ? linkUrl.hashCode() : 0);
        result = 31 * result + (int) (pharmacyId ^ (pharmacyId >>> 32));
        result = 31 * result + (int) (activityId ^ (activityId >>> 32));
        result = 31 * result + (int) (couponId ^ (couponId >>> 32));
        result = 31 * result + (int) (categoryId ^ (categoryId >>> 32));
        result = 31 * result + (int) (linkType ^ (linkType >>> 32));
        return result;
    }
}
