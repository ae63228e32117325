/*
 * Serializable carrier for one jump target: a keyword, a URL, several ids and a LinkType naming
 * the screen to open.
 */
package com.garneno.basemodule.model;

import com.garneno.basemodule.link.LinkType;

import java.io.Serializable;

/**
 * 功能：通用类
 */

public class UniversalType implements Serializable {

    private String keyWords;//关键字
    private String linkUrl;//跳转链接
    private long pharmacyId;//门店ID
    private long goodsId;//商品ID
    private long categoryId;//商品分类ID
    private long couponId;//优惠券ID
    private long activityId; //促销活动ID
    /**
     * Defaults to Link_Unkown, so a new instance never reports a null type.
     */
    private LinkType linkType = LinkType.Link_Unkown;//跳转类型

    public UniversalType() {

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

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public LinkType getLinkType() {
        // Still guards against null, since the field can be written without going through
        // setLinkType; callers always get a constant.
        return linkType == null ? LinkType.Link_Unkown : linkType;
    }

    public void setLinkType(LinkType linkType) {
        // A null argument is replaced by Link_Unkown rather than stored.
        if (linkType != null) {
            this.linkType = linkType;
        } else {
            this.linkType = LinkType.Link_Unkown;
        }
    }
}
