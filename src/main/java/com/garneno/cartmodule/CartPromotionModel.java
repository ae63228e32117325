/*
 * Maps the promotions a cart line can switch to. data is a List of DataBean, each with an id, a
 * type, a name and a gift list. Unlike CartModel's beans, these types are not Serializable, so
 * they cannot go into an Intent as they are.
 */
package com.garneno.cartmodule;

import com.garneno.constantresmodule.constants.BaseModel;

import java.util.List;

/**
 * Promotions a cart line can switch to (getActivityInfo.json). activityType 3 carries gifts.
 */
public class CartPromotionModel extends BaseModel<List<CartPromotionModel.DataBean>> {

    public static class DataBean {
        private int activityId;
        /**
         * An int here, whereas CartModel's ListActivityBean keeps activityType as a String.
         */
        private int activityType;
        private String activityName;
        /**
         * Null when the reply has no listGift for this promotion.
         */
        private List<ListGiftBean> listGift;

        public int getActivityId() {
            return activityId;
        }

        public int getActivityType() {
            return activityType;
        }

        public String getActivityName() {
            return activityName;
        }

        public List<ListGiftBean> getListGift() {
            return listGift;
        }

        public static class ListGiftBean {
            private long giftId;
            private String giftName;
            private int giftNums;
            private int giftStore;

            public long getGiftId() {
                return giftId;
            }

            public String getGiftName() {
                return giftName;
            }

            public int getGiftNums() {
                return giftNums;
            }

            public int getGiftStore() {
                return giftStore;
            }
        }
    }
}
