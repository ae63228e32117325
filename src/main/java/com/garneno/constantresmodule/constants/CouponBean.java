/*
 * Maps one group of coupons: type says whether the group is usable, and coupons holds its entries.
 * Each Coupon carries its value fields and the cart goods it applies to, each with a count, a unit
 * price and an averaged discount. Every type here is Serializable, so a group can be passed in an
 * Intent.
 */
package com.garneno.constantresmodule.constants;

import java.io.Serializable;
import java.util.List;

/**
 * One group of coupons of the order confirmation: type 0 = usable, 1 = not usable.
 */
public class CouponBean implements Serializable {
    private int type;
    private List<Coupon> coupons;

    public int getType() {
        return type;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public static class Coupon implements Serializable {
        private int couponId;
        /**
         * "元" = couponNumCost off, "折" = couponNum tenths of the price, at most couponNumCostMost off.
         */
        private String couponUnit;
        /**
         * A String while the other amounts are float, so it must be parsed before any arithmetic;
         * a value such as "8.5" needs Float.parseFloat.
         */
        private String couponNum;
        private float couponNumCost;
        private float couponNumCostMost;
        private String memcCode;
        /**
         * The cart goods the coupon applies to.
         */
        private List<Goods> listCartCanUse;

        public int getCouponId() {
            return couponId;
        }

        public String getCouponUnit() {
            return couponUnit;
        }

        public String getCouponNum() {
            return couponNum;
        }

        public float getCouponNumCost() {
            return couponNumCost;
        }

        public float getCouponNumCostMost() {
            return couponNumCostMost;
        }

        public String getMemcCode() {
            return memcCode;
        }

        public List<Goods> getListCartCanUse() {
            return listCartCanUse;
        }

        /**
         * Distinct from PrepareOrderModel's Goods; only the count, the price and the averaged
         * discount are mapped here.
         */
        public static class Goods implements Serializable {
            private int productNum;
            private float price;
            private float averageSubAmount;

            public int getProductNum() {
                return productNum;
            }

            public float getPrice() {
                return price;
            }

            public float getAverageSubAmount() {
                return averageSubAmount;
            }
        }
    }
}
