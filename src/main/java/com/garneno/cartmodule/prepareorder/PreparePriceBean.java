/*
 * Holds the price figures computed for preparing an order: coupon, offer, reduction and point
 * amounts, delivery price, total, a point count, a notice text and a flag. It only stores and
 * returns them, doing no arithmetic, and implements Serializable so instances can go through Java
 * serialization.
 */
package com.garneno.cartmodule.prepareorder;

import java.io.Serializable;

public class PreparePriceBean implements Serializable {
    /**
     * Money amounts are float and start at 0 until a setter runs, so an unset field reads as 0
     * rather than as absent.
     */
    private float couponCost;
    private float total;
    private float allOffersCost;
    private float deliveryPrice;
    private float reduceCost;
    private float pointCost;
    /**
     * Whole number, unlike the float amounts; starts at 0.
     */
    private int usePoint;
    private String pointNotice;
    /**
     * Starts false and stays false unless setCanUse(true) is called.
     */
    private boolean canUse;

    public boolean isCanUse() {
        return canUse;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    public float getCouponCost() {
        return couponCost;
    }

    public void setCouponCost(float couponCost) {
        this.couponCost = couponCost;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public float getAllOffersCost() {
        return allOffersCost;
    }

    public void setAllOffersCost(float allOffersCost) {
        this.allOffersCost = allOffersCost;
    }

    public float getReduceCost() {
        return reduceCost;
    }

    public void setReduceCost(float reduceCost) {
        this.reduceCost = reduceCost;
    }

    public float getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(float deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public float getPointCost() {
        return pointCost;
    }

    public void setPointCost(float pointCost) {
        this.pointCost = pointCost;
    }

    public int getUsePoint() {
        return usePoint;
    }

    public void setUsePoint(int usePoint) {
        this.usePoint = usePoint;
    }

    public String getPointNotice() {
        return pointNotice;
    }

    public void setPointNotice(String pointNotice) {
        this.pointNotice = pointNotice;
    }
}
