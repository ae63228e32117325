package com.garneno.pharmacyandgoodsmodule.goodsdetail;

/**
 * One promotion line of a goods: the activity type of its promotion and the activity name.
 */
public class PromotionBean {
    private int activityType;
    private String activityName;

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
