/*
 * Holds the promotion data for one item: promotion groups with their activities, gift rules and
 * coupon-return conditions, coupon groups with their coupons, and price, stock and purchase-window
 * fields. The payload is DataBean, given as the type argument of BaseModel, and every class below
 * it is a non-static inner class, so creating any of them in code needs an instance of the class
 * that encloses it. Apart from accessors and toString, the only logic sits in Coupon, which
 * derives whether a coupon is tied to specific goods and the label text shown for it.
 */
package com.garneno.pharmacyandgoodsmodule.goodsdetail;

import com.garneno.constantresmodule.constants.BaseModel;

import java.util.List;

public class GoodsPmtModel extends BaseModel<GoodsPmtModel.DataBean> {

    /**
     * Payload object; its accessors hand back and store the lists as given, with no copying and no
     * null handling.
     */
    public class DataBean {

        /**
         * Promotion groups, each carrying one int activity type and the activities under it.
         */
        private List<GoodsDetailPromotion> listPmtGoods;
        /**
         * Coupon groups, each with an int status and its coupons.
         */
        private List<GoodsDetailPromotionCoupon> listPmtCoupon;
        /**
         * Primitive, so it reads 0 when never set, unlike the boxed price and store below.
         */
        private float buyingPrice;

        /**
         * Date and time values are kept as raw strings; nothing in this class parses or compares
         * them.
         */
        private String nowdate;
        /**
         * Boxed Float and Long stay null when unset, so unboxing getPrice or getStore into a
         * primitive would throw NullPointerException.
         */
        private Float price;
        private Long store;
        /**
         * Primitive long id, 0 when unset.
         */
        private long purchaseId;
        private String purchase_begin_time;
        private String purchase_end_time;

        public float getBuyingPrice () {
            return buyingPrice;
        }

        public void setBuyingPrice ( float buyingPrice ) {
            this.buyingPrice = buyingPrice;
        }

        public String getPurchase_begin_time () {
            return purchase_begin_time;
        }

        public void setPurchase_begin_time ( String purchase_begin_time ) {
            this.purchase_begin_time = purchase_begin_time;
        }

        public String getPurchase_end_time () {
            return purchase_end_time;
        }

        public void setPurchase_end_time ( String purchase_end_time ) {
            this.purchase_end_time = purchase_end_time;
        }

        public String getNowdate () {
            return nowdate;
        }

        public void setNowdate ( String nowdate ) {
            this.nowdate = nowdate;
        }

        /**
         * Returns the boxed value as stored, which may be null.
         */
        public Float getPrice () {
            return price;
        }

        public void setPrice ( Float price ) {
            this.price = price;
        }

        public Long getStore () {
            return store;
        }

        public void setStore ( Long store ) {
            this.store = store;
        }

        public long getPurchaseId () {
            return purchaseId;
        }

        public void setPurchaseId ( long purchaseId ) {
            this.purchaseId = purchaseId;
        }

        public List<GoodsDetailPromotion> getListPmtGoods () {
            return listPmtGoods;
        }

        public void setListPmtGoods ( List<GoodsDetailPromotion> listPmtGoods ) {
            this.listPmtGoods = listPmtGoods;
        }

        public List<GoodsDetailPromotionCoupon> getListPmtCoupon () {
            return listPmtCoupon;
        }

        public void setListPmtCoupon ( List<GoodsDetailPromotionCoupon> listPmtCoupon ) {
            this.listPmtCoupon = listPmtCoupon;
        }

        @Override
        public String toString () {
            // Prints only the two lists; price, stock, dates and purchase id are left out.
            return "DataBean{" +
                    "listPmtGoods=" + listPmtGoods +
                    ", listPmtCoupon=" + listPmtCoupon +
                    '}';
        }

        /**
         * One promotion group: an int type plus the activities under it, with gift rules and gift
         * goods nested further down.
         */
        public class GoodsDetailPromotion {//商品活动
            /**
             * Kept as a bare int; this class attaches no meaning to its values.
             */
            private int activityType;
            private List<GoodsPromotionImpl> listActivity;

            public int getActivityType () {
                return activityType;
            }

            public void setActivityType ( int activityType ) {
                this.activityType = activityType;
            }

            public List<GoodsPromotionImpl> getListActivity () {
                return listActivity;
            }

            public void setListActivity ( List<GoodsPromotionImpl> listActivity ) {
                this.listActivity = listActivity;
            }

            @Override
            public String toString () {
                return "GoodsDetailPromotion{" +
                        "activityType=" + activityType +
                        ", listActivity=" + listActivity +
                        '}';
            }

            /**
             * One activity, identified by a long id, holding its gift rules and its coupon-return
             * conditions as two separate lists.
             */
            public class GoodsPromotionImpl {
                private long activityId;
                private String activityName;
                private List<GiftInfo> listGift;
                private List<ReturnCouponCondition> listCondition;

                public long getActivityId () {
                    return activityId;
                }

                public void setActivityId ( long activityId ) {
                    this.activityId = activityId;
                }

                public String getActivityName () {
                    return activityName;
                }

                public void setActivityName ( String activityName ) {
                    this.activityName = activityName;
                }

                public List<GiftInfo> getListGift () {
                    return listGift;
                }

                public void setListGift ( List<GiftInfo> listGift ) {
                    this.listGift = listGift;
                }

                public List<ReturnCouponCondition> getListCondition () {
                    return listCondition;
                }

                public void setListCondition ( List<ReturnCouponCondition> listCondition ) {
                    this.listCondition = listCondition;
                }

                @Override
                public String toString () {
                    return "GoodsPromotionImpl{" +
                            "activityId=" + activityId +
                            ", activityName='" + activityName + '\'' +
                            ", listGift=" + listGift +
                            ", listCondition=" + listCondition +
                            '}';
                }

                /**
                 * Wraps a single condition string with no further structure.
                 */
                public class ReturnCouponCondition {
                    private String condition;

                    public String getCondition () {
                        return condition;
                    }

                    public void setCondition ( String condition ) {
                        this.condition = condition;
                    }

                    @Override
                    public String toString () {
                        return "ReturnCouponCondition{" +
                                "condition='" + condition + '\'' +
                                '}';
                    }
                }

                /**
                 * One gift rule: a condition string paired with a list of gift goods.
                 */
                public class GiftInfo {

                    private List<GiftGoods> gift;
                    private String condition;

                    public List<GiftGoods> getGift () {
                        return gift;
                    }

                    public void setGift ( List<GiftGoods> gift ) {
                        this.gift = gift;
                    }

                    public String getCondition () {
                        return condition;
                    }

                    public void setCondition ( String condition ) {
                        this.condition = condition;
                    }

                    @Override
                    public String toString () {
                        return "GiftInfo{" +
                                "gift=" + gift +
                                ", condition='" + condition + '\'' +
                                '}';
                    }

                    /**
                     * One gift item; id is a long, while type, quantity and stock are plain ints
                     * that read as 0 when absent.
                     */
                    public class GiftGoods {
                        private long giftId;
                        private int giftType;
                        private String giftName;
                        private int giftNums;
                        private int giftStore;

                        public long getGiftId () {
                            return giftId;
                        }

                        public void setGiftId ( long giftId ) {
                            this.giftId = giftId;
                        }

                        public int getGiftType () {
                            return giftType;
                        }

                        public void setGiftType ( int giftType ) {
                            this.giftType = giftType;
                        }

                        public String getGiftName () {
                            return giftName;
                        }

                        public void setGiftName ( String giftName ) {
                            this.giftName = giftName;
                        }

                        public int getGiftNums () {
                            return giftNums;
                        }

                        public void setGiftNums ( int giftNums ) {
                            this.giftNums = giftNums;
                        }

                        public int getGiftStore () {
                            return giftStore;
                        }

                        public void setGiftStore ( int giftStore ) {
                            this.giftStore = giftStore;
                        }

                        @Override
                        public String toString () {
                            return "GiftGoods{" +
                                    "giftId=" + giftId +
                                    ", giftType=" + giftType +
                                    ", giftName='" + giftName + '\'' +
                                    ", giftNums=" + giftNums +
                                    ", giftStore=" + giftStore +
                                    '}';
                        }
                    }
                }
            }
        }

        /**
         * Coupon group with an int status and its coupons; it has no toString, so printing the
         * outer DataBean shows the default Object text for these entries.
         */
        public class GoodsDetailPromotionCoupon {
            private int operateStatus;
            private List<Coupon> coupons;

            public int getOperateStatus () {
                return operateStatus;
            }

            public void setOperateStatus ( int operateStatus ) {
                this.operateStatus = operateStatus;
            }

            public List<Coupon> getCoupons () {
                return coupons;
            }

            public void setCoupons ( List<Coupon> coupons ) {
                this.coupons = coupons;
            }
        }

        /**
         * Declared directly inside DataBean, beside the coupon group class rather than within it,
         * so its instances need a DataBean as their enclosing instance.
         */
        public class Coupon {
            private String couponUnit;
            private String couponTime;
            private String couponName;
            private String couponTypeString;
            private int couponType;
            private String couponRemark;
            private String couponDesc;
            /**
             * Held as a String, which getCouponGoodsText joins into text rather than using as an
             * amount.
             */
            private String couponNum;
            private int couponId;
            /**
             * type is the field isCouponToGoods tests; isGet and couponId are plain ints not read
             * by any logic here.
             */
            private int type;
            private int isGet;

            public String getCouponUnit () {
                return couponUnit;
            }

            public void setCouponUnit ( String couponUnit ) {
                this.couponUnit = couponUnit;
            }


            public String getCouponTime () {
                return couponTime;
            }

            public void setCouponTime ( String couponTime ) {
                this.couponTime = couponTime;
            }

            public String getCouponName () {
                return couponName;
            }

            public void setCouponName ( String couponName ) {
                this.couponName = couponName;
            }

            public String getCouponTypeString () {
                return couponTypeString;
            }

            public void setCouponTypeString ( String couponTypeString ) {
                this.couponTypeString = couponTypeString;
            }

            public int getCouponType () {
                return couponType;
            }

            public void setCouponType ( int couponType ) {
                this.couponType = couponType;
            }

            public String getCouponRemark () {
                return couponRemark;
            }

            public void setCouponRemark ( String couponRemark ) {
                this.couponRemark = couponRemark;
            }

            public String getCouponDesc () {
                return couponDesc;
            }

            public void setCouponDesc ( String couponDesc ) {
                this.couponDesc = couponDesc;
            }

            public String getCouponNum () {
                return couponNum;
            }

            public void setCouponNum ( String couponNum ) {
                this.couponNum = couponNum;
            }

            public int getCouponId () {
                return couponId;
            }

            public void setCouponId ( int couponId ) {
                this.couponId = couponId;
            }

            public int getType () {
                return type;
            }

            public void setType ( int type ) {
                this.type = type;
            }

            public int getIsGet () {
                return isGet;
            }

            public void setIsGet ( int isGet ) {
                this.isGet = isGet;
            }

            @Override
            public String toString () {
                // Prints all eleven coupon fields after the literal prefix shown.
                return "GoodsDetailPromotionCoupon{" +
                        "couponUnit='" + couponUnit + '\'' +
                        ", couponTime='" + couponTime + '\'' +
                        ", couponName='" + couponName + '\'' +
                        ", couponTypeString='" + couponTypeString + '\'' +
                        ", couponType=" + couponType +
                        ", couponRemark='" + couponRemark + '\'' +
                        ", couponDesc='" + couponDesc + '\'' +
                        ", couponNum='" + couponNum + '\'' +
                        ", couponId=" + couponId +
                        ", type=" + type +
                        ", isGet=" + isGet +
                        '}';
            }

            public boolean isCouponToGoods () {
                // True only when type is 1 and the description lacks the literal phrase; && skips
                // the description when type is not 1, but for type 1 a null couponDesc makes
                // indexOf throw. E.g. type 1 with a description without the phrase gives true;
                // type 2 gives false without reading it.
                return getType() == 1 && getCouponDesc().indexOf( "全场通用" ) == -1;
            }

            public String getCouponGoodsText () {
                // Calling equals on the literal sends a null unit to the remark branch; e.g. unit
                // "折" with couponNum "8" gives "8折", while any other unit returns couponRemark,
                // which may itself be null.
                return "折".equals( getCouponUnit() ) ? getCouponNum() + "折" : getCouponRemark();
            }

        }
    }
}
