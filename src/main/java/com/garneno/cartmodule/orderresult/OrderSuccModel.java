/*
 * Holds the order-placed response and turns a delivery option into an estimated-arrival text. The
 * BaseModel payload is a DataBean grouping the chosen Delivery, the PaymentCfg options, the placed
 * Order and share fields. getOrderDelivery reads one Delivery and, by its shippingId, returns a
 * fixed phrase, the shipping name, or a time built through TimeUtils from the store start time,
 * the min/max durations, the open state and the current clock. The nested classes are plain
 * holders, and getImgPath and Order.getFinalAmount are the only getters that do more than return
 * their field.
 */
package com.garneno.cartmodule.orderresult;

import com.garneno.cartmodule.prepareorder.TimeUtils;
import com.garneno.constantresmodule.constants.BaseModel;
import com.garneno.constantresmodule.constants.ToEvaluateInfoModel;
import com.garneno.constantresmodule.constants.Urls;

import java.io.Serializable;
import java.util.List;

/**
 * getOrderDelivery reads none of this model's own fields and works only on the Delivery passed to
 * it.
 */
public class OrderSuccModel extends BaseModel<OrderSuccModel.DataBean> {

    /**
     * Returns an empty string for any shippingId other than 3, 6, 7 or 9. For 3 and 7 it reads the
     * device clock on each call, so the same Delivery yields different text at different times. A
     * null item throws NullPointerException at the first getter call.
     */
    public String getOrderDelivery(DataBean.Delivery item) {
            /*
            "shippingId": "3",*****到该门店
             "shippingId": "7",*****半日达
            "shippingId": "6",*****配送至全国
            "shippingId": "9",*****药店指定的其他配送方式
            * */
        String orderDelivery = "";
        //3.到该门店 7.半日达
        if (item.getShippingId() == 3 || item.getShippingId() == 7) {

            // Both durations are parsed before any branch, even when only one is used. A null
            // value throws NullPointerException, and non-numeric text throws
            // NumberFormatException. This stays empty when no branch below sets it, e.g. an
            // isShipping other than 0, 1 or 2 with a minimum above 0 and below 24; the result then reads "约 送达".
            String orderTime2 = "";
            //门店营业时间 8:00
            String shippingStarttime = item.getShippingStarttime();
            //最小送达时间(考虑0.5小时情况) 3.5, 4.0小时
            double shippingTimeMin2 = Double.valueOf(item.getShippingTimeMin());
            //最大送达时间 4.0小时
            double shippingTimeMax2 = Double.valueOf(item.getShippingTimeMax());
            //当前时间戳
            long nowTimeStamp2 = System.currentTimeMillis();

            // A minimum of 0 falls back to the maximum counted from now, so min 0 and max 4.0 pass
            // 4.0 hours to TimeUtils.getAfter. A minimum of 24 or more is also counted from now,
            // with the minimum itself, whatever the store's open state.
            if (shippingTimeMin2 == 0) {//最小送达时间为0的情况，按照最大送达时间计算
                //快速配送逻辑

                orderTime2 = TimeUtils.getAfter(nowTimeStamp2, shippingTimeMax2);

            } else if (shippingTimeMin2 >= 24) {

                //快速配送逻辑
                orderTime2 = TimeUtils.getAfter(nowTimeStamp2, shippingTimeMin2);

            } else {

                //isShipping0未营业,1营业中,2即将营业
                if (item.getIsShipping() == 0 || item.getIsShipping() == 2) {//"未营业"的情况:传固定营业开始+min_scope

                    // Store closed (0) or opening soon (2), now before today's start time: both parts count the
                    // minimum from that start, e.g. start 8:00 and min 3.5 count 3.5 hours from
                    // 8:00. The day part resolves the start through getTodayMillis, the clock part
                    // through getMillis.
                    if (nowTimeStamp2 < TimeUtils.getTodayMillis(nowTimeStamp2, shippingStarttime)) {
                        String value2 = TimeUtils.getAfterToday(TimeUtils.getTodayMillis(nowTimeStamp2, shippingStarttime), shippingTimeMin2);
                        String afterDetailTime2 = TimeUtils.getAfterDetailTime(TimeUtils.getMillis(nowTimeStamp2, shippingStarttime), shippingTimeMin2);
                        orderTime2 = value2 + " " + afterDetailTime2;
                    } else {
                        // When the store is closed or about to open and now is at or after today's
                        // start, the day part passes 24 rather than the minimum to getAfterToday,
                        // while the clock part still adds the minimum to the start time. For
                        // example, at 21:00 with start 8:00 and min 3.5, the day comes from
                        // today's 8:00 with 24 and the clock from 8:00 with 3.5.
                        String value2 = TimeUtils.getAfterToday(TimeUtils.getTodayMillis(nowTimeStamp2, shippingStarttime), 24);
                        String afterDetailTime2 = TimeUtils.getAfterDetailTime(TimeUtils.getMillis(nowTimeStamp2, shippingStarttime), shippingTimeMin2);
                        orderTime2 = value2 + " " + afterDetailTime2;
                    }
                } else if (item.getIsShipping() == 1) {//"营业中"的情况:传当前时间+min_scope
                    // When the store is open (1), both parts add the minimum to the current
                    // timestamp; at 10:00 with min 3.5, both are derived from 10:00 plus 3.5
                    // hours.
                    String value2 = TimeUtils.getAfterToday(nowTimeStamp2, shippingTimeMin2);
                    String afterDetailTime2 = TimeUtils.getAfterDetailTime(nowTimeStamp2, shippingTimeMin2);
                    orderTime2 = value2 + " " + afterDetailTime2;
                }


            }
            // Whatever time text the branches produced is wrapped unchanged between the fixed
            // prefix and suffix, with no trimming or formatting here.
            orderDelivery = "约 " + orderTime2 + "送达";
        }
        //6.全国
        else if (item.getShippingId() == 6) {
            //全国配送，约2-5天送达
            orderDelivery = "约 2-5天送达";
        }
        //其他配送方式
        else if (item.getShippingId() == 9) {
            // Id 9 uses shippingName verbatim, so a null name makes the method return null rather
            // than an empty string.
            orderDelivery = (item.getShippingName());
        }

        // The caller receives one of four results: an empty string, the wrapped time text, the
        // fixed nationwide phrase, or the raw shipping name.
        return orderDelivery;

    }

    /**
     * A non-static inner class implementing Serializable, so creating one in code needs an
     * OrderSuccModel instance. It carries the placed order's pharmacy, recipient, shipping,
     * payment and amount fields as plain get/set pairs.
     */
    public class Order implements Serializable {

        private Long pharmacyId;
        private String pharmacyName;
        private String pharmacyTel;
        private String orderId;
        private List<ToEvaluateInfoModel.OrderItem> list;
        /**
         * The field is boxed and has two setters. setFinalAmount(Float) stores the reference as
         * given, including null, while setFinalAmount(float) boxes a primitive, and a call with a
         * float literal picks the primitive overload.
         */
        private Float finalAmount;
        private Float pmtAmount;
        private Float couponCost;
        private Float reduceCost;
        private Float pointCost;
        private Float costFreight;
        private String shipName;
        private String shipMobile;
        private String shipaddress;
        /**
         * This is a boxed Long that may be null, while Delivery.shippingId is a primitive long
         * defaulting to 0; getOrderDelivery reads only the Delivery one.
         */
        private Long shippingId;//配送方式
        private String shipping;//配送方式
        private int isPrescription ;//处方标识 0普通订单 1处方订单
        private int payment;//支付方式
        private String businessHoursBegin;//营业时间开始
        private String businessHoursEnd;//营业时间结束
        private int isO2OOrders;//是否是O2O订单，0非O2O订单，1o2o订单
        private String courierMobile; //送货员电话
        private long status;
        private String orderStatusStr;
        private String deliveryTime;//送达时间
        private String createtime;
        /**
         * Nothing in this file reads it; getOrderDelivery takes its time from
         * System.currentTimeMillis.
         */
        private long nowDate; //当前时间戳
        private String memo;

        public long getStatus() {
            return status;
        }

        public void setStatus(long status) {
            this.status = status;
        }

        public String getOrderStatusStr() {
            return orderStatusStr;
        }

        public void setOrderStatusStr(String orderStatusStr) {
            this.orderStatusStr = orderStatusStr;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public long getNowDate() {
            return nowDate;
        }

        public void setNowDate(long nowDate) {
            this.nowDate = nowDate;
        }

        /**
         * Declared among the methods, but it is an ordinary instance field that reads 0 until
         * setPayCloseDate is called.
         */
        private long payCloseDate;//支付关闭时间

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public Float getPmtAmount() {
            return pmtAmount;
        }

        public void setPmtAmount(Float pmtAmount) {
            this.pmtAmount = pmtAmount;
        }

        public Float getCouponCost() {
            return couponCost;
        }

        public void setCouponCost(Float couponCost) {
            this.couponCost = couponCost;
        }

        public Float getReduceCost() {
            return reduceCost;
        }

        public void setReduceCost(Float reduceCost) {
            this.reduceCost = reduceCost;
        }

        public Float getPointCost() {
            return pointCost;
        }

        public void setPointCost(Float pointCost) {
            this.pointCost = pointCost;
        }

        public void setFinalAmount(Float finalAmount) {
            this.finalAmount = finalAmount;
        }

        public Float getCostFreight() {
            return costFreight;
        }

        public void setCostFreight(Float costFreight) {
            this.costFreight = costFreight;
        }

        public Long getPharmacyId() {
            return pharmacyId;
        }

        public void setPharmacyId(Long pharmacyId) {
            this.pharmacyId = pharmacyId;
        }

        public String getPharmacyName() {
            return pharmacyName;
        }

        public void setPharmacyName(String pharmacyName) {
            this.pharmacyName = pharmacyName;
        }

        public String getPharmacyTel() {
            return pharmacyTel;
        }

        public void setPharmacyTel(String pharmacyTel) {
            this.pharmacyTel = pharmacyTel;
        }

        public List<ToEvaluateInfoModel.OrderItem> getList() {
            return list;
        }

        public void setList(List<ToEvaluateInfoModel.OrderItem> list) {
            this.list = list;
        }

        public String getShipName() {
            return shipName;
        }

        public void setShipName(String shipName) {
            this.shipName = shipName;
        }

        public String getShipMobile() {
            return shipMobile;
        }

        public void setShipMobile(String shipMobile) {
            this.shipMobile = shipMobile;
        }

        public String getShipaddress() {
            return shipaddress;
        }

        public void setShipaddress(String shipaddress) {
            this.shipaddress = shipaddress;
        }

        public Long getShippingId() {
            return shippingId;
        }

        public void setShippingId(Long shippingId) {
            this.shippingId = shippingId;
        }

        public String getShipping() {
            return shipping;
        }

        public void setShipping(String shipping) {
            this.shipping = shipping;
        }

        public int getIsPrescription() {
            return isPrescription;
        }

        public void setIsPrescription(int isPrescription) {
            this.isPrescription = isPrescription;
        }

        public long getPayCloseDate() {
            return payCloseDate;
        }

        public void setPayCloseDate(long payCloseDate) {
            this.payCloseDate = payCloseDate;
        }

        public String getBusinessHoursBegin() {
            return businessHoursBegin;
        }

        public void setBusinessHoursBegin(String businessHoursBegin) {
            this.businessHoursBegin = businessHoursBegin;
        }

        public String getBusinessHoursEnd() {
            return businessHoursEnd;
        }

        public void setBusinessHoursEnd(String businessHoursEnd) {
            this.businessHoursEnd = businessHoursEnd;
        }

        public int getIsO2OOrders() {
            return isO2OOrders;
        }

        public void setIsO2OOrders(int isO2OOrders) {
            this.isO2OOrders = isO2OOrders;
        }

        public String getCourierMobile() {
            return courierMobile;
        }

        public void setCourierMobile(String courierMobile) {
            this.courierMobile = courierMobile;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * Unboxes finalAmount, so this getter throws NullPointerException while the field is null,
         * for example before either setter has run.
         */
        public float getFinalAmount() {
            return finalAmount;
        }

        public void setFinalAmount(float finalAmount) {
            this.finalAmount = finalAmount;
        }

        public int getPayment() {
            return payment;
        }

        public void setPayment(int payment) {
            this.payment = payment;
        }


    }

    /**
     * The payload type: one Delivery, the payment options, the Order and the share data. It is a
     * non-static inner class, so code that builds one needs an OrderSuccModel instance.
     */
    public class DataBean implements Serializable {
        private Delivery delivery;
        /**
         * The elements are PaymentCfg, which is package-private, so code outside this package can
         * hold the list but cannot name its element type.
         */
        private List<PaymentCfg> paymentCfgList;
        private Order order;
        private String shareUrl;
        private String shareUrlOther;
        private String shareTitle;
        private String shareText;
        private String imgPath;
        private String uuid;
        private String key;
        /**
         * A plain int defaulting to 0; nothing here reads it or checks the share fields against
         * it.
         */
        private int shareFlag;

        public Delivery getDelivery() {
            return delivery;
        }

        public void setDelivery(Delivery delivery) {
            this.delivery = delivery;
        }

        public List<PaymentCfg> getPaymentCfgList() {
            return paymentCfgList;
        }

        public void setPaymentCfgList(List<PaymentCfg> paymentCfgList) {
            this.paymentCfgList = paymentCfgList;
        }

        public Order getOrder() {
            return order;
        }

        public void setOrder(Order order) {
            this.order = order;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareUrlOther() {
            return shareUrlOther;
        }

        public void setShareUrlOther(String shareUrlOther) {
            this.shareUrlOther = shareUrlOther;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareText() {
            return shareText;
        }

        public void setShareText(String shareText) {
            this.shareText = shareText;
        }

        /**
         * Always prefixes Urls.IMAGE_DOMAIN, so imgPath "a.png" gives the domain followed by
         * "a.png". A null imgPath gives the domain followed by the text "null", because string
         * concatenation never yields null.
         */
        public String getImgPath() {
            return Urls.IMAGE_DOMAIN + imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getShareFlag() {
            return shareFlag;
        }

        public void setShareFlag(int shareFlag) {
            this.shareFlag = shareFlag;
        }

        /**
         * Nested inside DataBean, so a Delivery needs a DataBean instance, which in turn needs an
         * OrderSuccModel. getOrderDelivery reads shippingId, shippingName, shippingStarttime,
         * shippingTimeMin, shippingTimeMax and isShipping, and the other fields are plain data.
         */
        public class Delivery implements Serializable {

            private long pharmacyShippingId;
            /**
             * getOrderDelivery compares it against 3, 6, 7 and 9; the default 0 matches none of
             * them and yields an empty string.
             */
            private long shippingId;
            private String shippingName;
            private String memo;
            private float shippingPrice;
            private float shippingRadius;
            private float requirement;
            private boolean checked;
            /**
             * Passed unchanged to TimeUtils.getTodayMillis and getMillis in the closed and
             * about-to-open cases, so its format must be one those methods accept, such as 8:00.
             */
            private String shippingStarttime; //起送时间
            private String shippingEndtime; //结束时间
            /**
             * Held as text and parsed with Double.valueOf on every getOrderDelivery call for ids 3
             * and 7, so fractional hours such as "3.5" work. A value of 0, or of 24 or more,
             * selects the branches that ignore the open state.
             */
            private String shippingTimeMin; //最短拣货时长
            private String shippingTimeMax; //最长拣货时长
            /**
             * getOrderDelivery computes a time for 0, 1 and 2; 2 is handled like 0.
             */
            private int isShipping;//门店是否在营业时间 1营业中,2即将营业，0未营业
            /**
             * Nothing in this file reads it.
             */
            private int scopeFlag;

            public long getPharmacyShippingId() {
                return pharmacyShippingId;
            }

            public void setPharmacyShippingId(long pharmacyShippingId) {
                this.pharmacyShippingId = pharmacyShippingId;
            }

            public long getShippingId() {
                return shippingId;
            }

            public void setShippingId(long shippingId) {
                this.shippingId = shippingId;
            }

            public String getShippingName() {
                return shippingName;
            }

            public void setShippingName(String shippingName) {
                this.shippingName = shippingName;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public float getShippingPrice() {
                return shippingPrice;
            }

            public void setShippingPrice(float shippingPrice) {
                this.shippingPrice = shippingPrice;
            }

            public float getRequirement() {
                return requirement;
            }

            public void setRequirement(float requirement) {
                this.requirement = requirement;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public float getShippingRadius() {
                return shippingRadius;
            }

            public void setShippingRadius(float shippingRadius) {
                this.shippingRadius = shippingRadius;
            }

            public String getShippingStarttime() {
                return shippingStarttime;
            }

            public void setShippingStarttime(String shippingStarttime) {
                this.shippingStarttime = shippingStarttime;
            }

            public String getShippingEndtime() {
                return shippingEndtime;
            }

            public void setShippingEndtime(String shippingEndtime) {
                this.shippingEndtime = shippingEndtime;
            }

            public String getShippingTimeMin() {
                return shippingTimeMin;
            }

            public void setShippingTimeMin(String shippingTimeMin) {
                this.shippingTimeMin = shippingTimeMin;
            }

            public String getShippingTimeMax() {
                return shippingTimeMax;
            }

            public void setShippingTimeMax(String shippingTimeMax) {
                this.shippingTimeMax = shippingTimeMax;
            }

            public int getIsShipping() {
                return isShipping;
            }

            public void setIsShipping(int isShipping) {
                this.isShipping = isShipping;
            }

            public int getScopeFlag() {
                return scopeFlag;
            }

            public void setScopeFlag(int scopeFlag) {
                this.scopeFlag = scopeFlag;
            }
        }
    }

    /**
     * A package-private, non-static inner class holding one payment option; its only use here is
     * as the element type of DataBean.paymentCfgList, and its fields are stored and returned
     * without checks.
     */
    class PaymentCfg implements Serializable {
        private Integer id;
        private Integer paymentCfgId;
        private String customName;
        private String des;
        /**
         * sort and disable are plain ints defaulting to 0; nothing in this class orders the
         * options by sort or filters them by disable.
         */
        private int sort;
        private int type;
        private String menthod;
        private String image;
        private String memo;
        private int disable;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getPaymentCfgId() {
            return paymentCfgId;
        }

        public void setPaymentCfgId(Integer paymentCfgId) {
            this.paymentCfgId = paymentCfgId;
        }

        public String getCustomName() {
            return customName;
        }

        public void setCustomName(String customName) {
            this.customName = customName;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMenthod() {
            return menthod;
        }

        public void setMenthod(String menthod) {
            this.menthod = menthod;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public int getDisable() {
            return disable;
        }

        public void setDisable(int disable) {
            this.disable = disable;
        }
    }
}
