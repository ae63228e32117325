/*
 * Maps the reply for a pharmacy's shop page: one DataBean holds the pharmacy header, delivery
 * rules, activities, coupons and the category tree. Every bean exposes getters only, over fields
 * filled from the reply. ActivityBean, ListCouponBean and CategoryBean declare no fields of their
 * own, so no values of those entries can be read through them.
 */
package com.garneno.pharmacyandgoodsmodule.pharmacygoods;

import com.garneno.constantresmodule.constants.BaseModel;

import java.util.List;

/**
 * A pharmacy's shop page: its info (null = no pharmacy), shippings, activities, coupons and categories.
 */
public class PharmacyModel extends BaseModel<PharmacyModel.DataBean> {

    public static class DataBean {
        private PharmacyInfo pharmacyInfo;
        private List<Shipping> listShipping;
        private List<ActivityBean> activityList;
        private List<ListCouponBean> listCoupon;
        private List<CategoryBean> categoryList;

        public PharmacyInfo getPharmacyInfo() {
            return pharmacyInfo;
        }

        public List<Shipping> getListShipping() {
            return listShipping;
        }

        public List<ActivityBean> getActivityList() {
            return activityList;
        }

        public List<ListCouponBean> getListCoupon() {
            return listCoupon;
        }

        public List<CategoryBean> getCategoryList() {
            return categoryList;
        }

        /**
         * isBusiness: 0 = closed, null = unknown.
         */
        public static class PharmacyInfo {
            private String pharmShortName;
            /**
             * Opening and closing times are kept as the text sent; they are not parsed into times
             * here.
             */
            private String businessHoursBegin;
            private String businessHoursEnd;
            /**
             * The goods count is kept as text, so it must be parsed before any comparison or
             * arithmetic.
             */
            private String pharmacyGoodsCount;
            /**
             * A boxed Integer lets an absent value stay null; a primitive int would turn it into
             * 0, which reads as closed.
             */
            private Integer isBusiness;

            public String getPharmShortName() {
                return pharmShortName;
            }

            public String getBusinessHoursBegin() {
                return businessHoursBegin;
            }

            public String getBusinessHoursEnd() {
                return businessHoursEnd;
            }

            public String getPharmacyGoodsCount() {
                return pharmacyGoodsCount;
            }

            public Integer getIsBusiness() {
                return isBusiness;
            }
        }

        /**
         * requirement: order amount for free shipping (0 = always free).
         */
        public static class Shipping {
            private String memo;
            private float shippingPrice;
            private float requirement;

            public String getMemo() {
                return memo;
            }

            public float getShippingPrice() {
                return shippingPrice;
            }

            public float getRequirement() {
                return requirement;
            }
        }

        public static class ActivityBean {
        }

        public static class ListCouponBean {
        }

        /**
         * CategoryBean has no fields; it only scopes DetailCategory.
         */
        public static class CategoryBean {

            /**
             * A category with its sub-categories.
             */
            public static class DetailCategory {
                /**
                 * Top-level category: its own cid plus the sub-categories in categoryList, each of
                 * which carries its own cid and a count.
                 */
                private String categoryName;
                private int cid;
                private List<Category> categoryList;

                public String getCategoryName() {
                    return categoryName;
                }

                public int getCid() {
                    return cid;
                }

                public List<Category> getCategoryList() {
                    return categoryList;
                }

                /**
                 * A sub-category has no nested list, so the tree is at most two levels deep.
                 */
                public static class Category {
                    private String categoryName;
                    private int count;
                    private int cid;

                    public String getCategoryName() {
                        return categoryName;
                    }

                    public int getCount() {
                        return count;
                    }

                    public int getCid() {
                        return cid;
                    }
                }
            }
        }
    }
}
