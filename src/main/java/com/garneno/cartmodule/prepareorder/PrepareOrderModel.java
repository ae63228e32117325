/*
 * Maps the order-confirmation reply into read-only beans. DataBean holds the pharmacy, the
 * shipping choices, the address, the goods, the payment modes and the coupon groups, plus
 * order-level amounts and flags. No type here computes anything: each getter returns the parsed
 * value, and absent lists or objects stay null. Money is float throughout, unlike the double used
 * by CartModel. None of these nested types is Serializable, though CouponBean is, so the
 * confirmation data cannot be put into an Intent whole.
 */
package com.garneno.cartmodule.prepareorder;

import com.garneno.constantresmodule.constants.BaseModel;
import com.garneno.constantresmodule.constants.CouponBean;

import java.util.List;

/**
 * Reply of prepareCart3_0.json: pharmacy, shipping options, the goods to order, payment modes and
 * coupons.
 */
public class PrepareOrderModel extends BaseModel<PrepareOrderModel.DataBean> {

    public static class DataBean {
        private Pharmacy pharmacy;
        /**
         * One entry per delivery option; see DeliveryType for the id values.
         */
        private List<DeliveryType> shipping;
        /**
         * Null when the reply has no defaultAddress.
         */
        private DefaultAddress defaultAddress;
        private List<Goods> listCart;
        private List<PaymentMode> payment;
        /**
         * Coupon groups, each telling by its type whether its coupons are usable.
         */
        private List<CouponBean> coupon;
        /**
         * Order-level amount as a float, kept apart from the per-goods averageSubAmount.
         */
        private float totalSubAmount;//订单级优惠
        /**
         * offline, isGoodConsult and isTake are int flags passed through as sent.
         */
        private int offline;
        private int isGoodConsult;
        private float totalPoint;
        private int isTake;
        /**
         * Free text from the reply; null when absent.
         */
        private String prompt;

        public Pharmacy getPharmacy() {
            return pharmacy;
        }

        public List<DeliveryType> getShipping() {
            return shipping;
        }

        public DefaultAddress getDefaultAddress() {
            return defaultAddress;
        }

        public List<Goods> getListCart() {
            return listCart;
        }

        public List<PaymentMode> getPayment() {
            return payment;
        }

        public List<CouponBean> getCoupon() {
            return coupon;
        }

        public float getTotalSubAmount() {
            return totalSubAmount;
        }

        public int getOffline() {
            return offline;
        }

        public int getIsGoodConsult() {
            return isGoodConsult;
        }

        public float getTotalPoint() {
            return totalPoint;
        }

        public int getIsTake() {
            return isTake;
        }

        public String getPrompt() {
            return prompt;
        }

        public static class Pharmacy {
            private long pharmacyId;
            private String pharmName;
            /**
             * Business hours are kept as strings, so any comparison with the clock needs parsing
             * by the caller.
             */
            private String businessHoursBegin;
            private String businessHoursEnd;

            public long getPharmacyId() {
                return pharmacyId;
            }

            public String getPharmName() {
                return pharmName;
            }

            public String getBusinessHoursBegin() {
                return businessHoursBegin;
            }

            public String getBusinessHoursEnd() {
                return businessHoursEnd;
            }
        }

        /**
         * shippingId: 3 到店, 7 半日达, 6 全国, 9 药店自定义. isShipping: 1营业中, 2即将营业, 0未营业.
         */
        public static class DeliveryType {
            private long pharmacyShippingId;
            private long shippingId;
            private String shippingName;
            /**
             * shippingPrice and requirement are floats, so comparing a goods total with
             * requirement is subject to float rounding; 99.99f, for example, is not exactly 99.99.
             */
            private float shippingPrice;
            private float requirement;//包邮门槛
            /**
             * Start, end and min/max times are strings and are parsed by the caller if needed.
             */
            private String shippingStarttime;
            private String shippingEndtime;
            private String shippingTimeMin;
            private String shippingTimeMax;
            private int isShipping;

            public long getPharmacyShippingId() {
                return pharmacyShippingId;
            }

            public long getShippingId() {
                return shippingId;
            }

            public String getShippingName() {
                return shippingName;
            }

            public float getShippingPrice() {
                return shippingPrice;
            }

            public float getRequirement() {
                return requirement;
            }

            public String getShippingStarttime() {
                return shippingStarttime;
            }

            public String getShippingEndtime() {
                return shippingEndtime;
            }

            public String getShippingTimeMin() {
                return shippingTimeMin;
            }

            public String getShippingTimeMax() {
                return shippingTimeMax;
            }

            public int getIsShipping() {
                return isShipping;
            }
        }

        /**
         * isGift: 0 normal goods, 1 gift.
         */
        public static class Goods {
            /**
             * Goods as the confirmation lists them. This type is separate from
             * CartModel.ListCartBean and from CouponBean.Coupon.Goods, which share some field
             * names.
             */
            private long goodsId;
            private String name;
            private String spec;
            private String thumbnailPic;
            private float price;
            private int productNum;
            /**
             * A float like price. Nothing here combines the two, so any line total is the caller's
             * own sum.
             */
            private float averageSubAmount;
            private int isPrescribed;
            private int isGift;

            public long getGoodsId() {
                return goodsId;
            }

            public String getName() {
                return name;
            }

            public String getSpec() {
                return spec;
            }

            public String getThumbnailPic() {
                return thumbnailPic;
            }

            public float getPrice() {
                return price;
            }

            public int getProductNum() {
                return productNum;
            }

            public float getAverageSubAmount() {
                return averageSubAmount;
            }

            public int getIsPrescribed() {
                return isPrescribed;
            }

            public int getIsGift() {
                return isGift;
            }
        }

        public static class DefaultAddress {
            /**
             * addrId is a String, though the other ids in these replies are numbers.
             */
            private String addrId;
            private String name;
            private String mobile;
            private String address;

            public String getAddrId() {
                return addrId;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class PaymentMode {
            /**
             * Only the id is mapped.
             */
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
