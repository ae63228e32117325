/*
 * Holds the payload returned after an order is placed, as a BaseModel typed on its nested
 * DataBean. DataBean carries the share texts, links and flag, the chosen Delivery option, the
 * Order summary and the list of PaymentCfg entries offered for payment. Order and PaymentCfg are
 * nested directly in OrderSuccModel, while Delivery sits inside DataBean. Every class is a plain
 * bean of private fields with getters and setters, so no state is shared and no call order is
 * needed. The exceptions are getImgPath and getFinalAmount, which derive or unbox their values
 * when read.
 */
package com.garneno.pharmacyandgoodsmodule;

import com.garneno.constantresmodule.constants.BaseModel;
import com.garneno.constantresmodule.constants.ToEvaluateInfoModel;
import com.garneno.constantresmodule.constants.Urls;

import java.io.Serializable;
import java.util.List;

/**
 * DataBean is BaseModel's type argument, so whatever BaseModel exposes as its payload is typed as
 * this nested bean.
 */
public class OrderSuccModel extends BaseModel<OrderSuccModel.DataBean> {


    /**
     * This is a non-static inner class, so creating one with new needs an enclosing OrderSuccModel
     * instance, and each instance keeps a hidden reference to it. The public no-argument
     * constructor is its only constructor.
     */
    public class DataBean implements Serializable {
        private String key;
        private String uuid;

        /**
         * The five share fields are stored and returned unchanged, except imgPath, which
         * getImgPath prefixes with the image domain.
         */
        private String shareText;//分享内容
        private String shareTitle;//分享标题
        private String shareUrl;//分享的网址（朋友圈，空间，复制链接）
        private String shareUrlOther;//分享的网址（QQ，微信朋友，新浪微博）
        private String imgPath;//分享的图片路径

        /**
         * Until it is set, the int default of 0 applies, which the listed codes treat as sharing
         * switched off.
         */
        private int shareFlag;//分享类型（0：不开启 1：过期时限，2：送积分）

        private Delivery delivery;
        private Order order;
        /**
         * The element type PaymentCfg is package-private, so code outside this package can receive
         * this list but cannot name its element type.
         */
        private List<PaymentCfg> paymentCfgList;

        /**
         * No-argument constructor; every field starts null or 0 until its setter runs.
         */
        public DataBean() {
        }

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

        public String getImgPath() {
            // Builds the full image address on every read by putting Urls.IMAGE_DOMAIN directly in
            // front of the stored path, with no separator added. For example, a path of "p/a.png"
            // gives IMAGE_DOMAIN followed immediately by "p/a.png". String concatenation turns a
            // null path into the domain followed by the text "null".
            return Urls.IMAGE_DOMAIN + imgPath;
        }

        public void setImgPath(String imgPath) {
            // Expects a path relative to the image domain, because getImgPath adds the domain when
            // the value is read.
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
         * Delivery option attached to the order result. It is an inner class of the inner
         * DataBean, so constructing one needs an enclosing DataBean instance.
         */
        public class Delivery implements Serializable {

            /**
             * Primitive long ids default to 0 when unset, unlike Order.shippingId, which is a
             * nullable Long.
             */
            private long pharmacyShippingId;
            private long shippingId;
            /**
             * Amounts are float, so a value such as 0.1 is stored only approximately; keep that in
             * mind when comparing or summing them.
             */
            private float requirement;
            private float shippingPrice;
            private String memo;
            private boolean checked;
            private String shippingName;

            private float shippingRadius;//送货范围（公里）
            private String shippingStarttime;//配送开始时间
            private String shippingEndtime;//配送结束时间
            private String shippingTimeMin;//配送时效（起）
            private String shippingTimeMax;//配送时效（止）
            /**
             * Stored as an int rather than a boolean, so callers compare it against numeric codes.
             */
            private int isShipping;//是否支持配送
            private int scopeFlag;// 【0：无限制，1：按行政配送范围，2：按公里数】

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


            /**
             * The start and end times and the delivery time limits are kept as strings exactly as
             * received; nothing here parses or validates their format.
             */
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

            /**
             * Returns the raw code. setScopeFlag accepts any int, so a value outside the three
             * listed ones can come back.
             */
            public int getScopeFlag() {
                return scopeFlag;
            }

            public void setScopeFlag(int scopeFlag) {
                this.scopeFlag = scopeFlag;
            }
        }

    }


    /**
     * Order summary returned with the result. It is nested in OrderSuccModel rather than in
     * DataBean, so new needs an enclosing OrderSuccModel instance.
     */
    public class Order implements Serializable {
        private String deliveryTime;

        private String createtime;
        /**
         * nowDate is a long while createtime is a string; the two are stored independently and
         * nothing here compares them.
         */
        private long nowDate;
        private String memo;//下单留言

        /**
         * The money fields are boxed Float, so each can be null when no value was set, and callers
         * that unbox them must check for null first.
         */
        private Float pmtAmount;
        private Float couponCost;
        private Float reduceCost;
        private Float pointCost;
        private Float finalAmount;
        private Float costFreight;

        /**
         * The ids here are boxed Long and may be null, unlike the primitive ids in Delivery.
         */
        private Long pharmacyId;
        private String pharmacyName;
        private String pharmacyTel;
        /**
         * Line items use ToEvaluateInfoModel.OrderItem, so any change to that class also changes
         * what this list holds.
         */
        private List<ToEvaluateInfoModel.OrderItem> list;

        private String shipName;
        private String shipMobile;
        private String shipaddress;

        private Long shippingId;
        private String shipping;

        /**
         * isPrescription and isO2OOrders are int flags that stay 0 until set.
         */
        private int isPrescription;
        private long payCloseDate;
        private String businessHoursBegin;
        private String businessHoursEnd;

        private int isO2OOrders;
        private String courierMobile;

        private String orderId;
        /**
         * The status is kept as a long code alongside orderStatusStr, its display text. The two
         * are set separately and nothing keeps them in step.
         */
        private long status;//订单状态
        private int payment;//付款方式
        private String orderStatusStr;//状态说明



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

        /**
         * Boxed overload: accepts null and stores it as is.
         */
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
         * Unboxes the Float field, so calling it before any amount is set throws
         * NullPointerException; read it only after setFinalAmount.
         */
        public float getFinalAmount() {
            return finalAmount;
        }

        /**
         * Primitive overload: the float is autoboxed into the Float field. Passing a Float
         * argument selects the boxed overload instead, while a float literal selects this one.
         */
        public void setFinalAmount(float finalAmount) {
            this.finalAmount = finalAmount;
        }

        /**
         * Raw payment-method code; nothing here maps it to a name.
         */
        public int getPayment() {
            return payment;
        }

        public void setPayment(int payment) {
            this.payment = payment;
        }
    }


    /**
     * Package-private, so only code in this package can refer to it. It is nested in
     * OrderSuccModel, so instances need an enclosing OrderSuccModel.
     */
    class PaymentCfg implements Serializable {
        /**
         * id and paymentCfgId are separate boxed Integers, and either may be null on its own.
         */
        private Integer id;
        private Integer paymentCfgId;
        private String customName;
        private String des;
        /**
         * A plain int; nothing here orders the list by it, so callers must sort paymentCfgList
         * themselves if the order matters.
         */
        private int sort;
        private int type;
        private String menthod;//方式【ZhiFuBao：支付宝移动支付 WeiXin：微信APP移动支付 Quick：快钱网关 】
        private String image;
        private String memo;
        private int disable;//是否置灰（默认不置灰）

        /**
         * Explicit no-argument constructor that leaves every field at its default: null for
         * objects, 0 for ints.
         */
        public PaymentCfg() {

        }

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

        /**
         * Returned as stored, so callers choosing a payment flow compare this string against the
         * codes listed on the field.
         */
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

        /**
         * Returns the raw int. Until it is set, the value is 0, the default that the field comment
         * describes as not greyed out.
         */
        public int getDisable() {
            return disable;
        }

        public void setDisable(int disable) {
            this.disable = disable;
        }
    }

}
