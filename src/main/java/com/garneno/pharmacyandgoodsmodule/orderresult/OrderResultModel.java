/*
 * Holds an order result as a typed payload. OrderResultModel binds BaseModel's type argument to
 * Data, and Data carries the top-level order values. Two inner classes, OrderBean and
 * DeliveryBean, hang off Data through its order and delivery fields. No method computes, parses or
 * validates anything: each field has only a plain getter and setter, and every field starts out
 * null. Nearly all values are Strings, including amounts, flags, coordinates and times, so callers
 * convert them themselves. Names such as orderId, captcha and pharmacyAddress recur across levels,
 * and each occurrence is a separate field that nothing keeps in step.
 */
package com.garneno.pharmacyandgoodsmodule.orderresult;

import com.garneno.constantresmodule.constants.BaseModel;

import java.util.List;

/**
 * Declares no fields or methods of its own. It only fixes BaseModel's type parameter to the nested
 * Data class, so any inherited member typed by that parameter is seen as Data here.
 */
public class OrderResultModel extends BaseModel<OrderResultModel.Data> {

    /**
     * Data is a non-static inner class with default access. Building one with new needs an
     * existing OrderResultModel, as in model.new Data(), and only code in this package can name
     * the type directly.
     */
    class Data{

      /**
       * No constructor or initializer sets any field, so each getter below returns null until the
       * matching setter has run.
       */
      private String uuid;
      private String pharmName;
      /**
       * The amount is kept as text. Parsing it with Double.parseDouble throws NullPointerException
       * when the field was never set, and NumberFormatException for text like "" or "12,5".
       */
      private String totalAmount;
      /**
       * This shipping value is a separate field from OrderBean's shipping; setting one leaves the
       * other unchanged.
       */
      private String shipping;
      private String key;
      /**
       * OrderBean has its own orderId field. Nothing copies a value from one to the other, so the
       * two can differ or one can be null while the other is filled.
       */
      private String orderId;
      /**
       * Stored independently of shareUrl; each has its own setter and neither is derived from the
       * other.
       */
      private String shareUrlOther;
      private String stay;
      /**
       * The name differs in case from OrderBean's contactmobie, so the getters are getContactMobie
       * here and getContactmobie there. Calling the wrong one compiles but reads the other
       * object's field.
       */
      private String contactMobie;
      private String pending;
        private String evaluate;
        /**
         * The nested order object; it stays null until setOrder is called. Any chain such as
         * getOrder().getStatus() throws NullPointerException when it is absent.
         */
        private OrderBean order;
      private String shareUrl;
      /**
       * A flag kept as String, not boolean. Test it with equals, because == on strings compares
       * references and can be false for equal text.
       */
      private String shareFlag;
      /**
       * OrderBean also has a captcha field, and the two are not linked.
       */
      private String captcha;
      /**
       * Declared after the other fields, but its accessors are the first methods in the class.
       * Member order has no effect on how Java resolves names.
       */
      private String isOffline;
      /**
       * Duplicated as a separate field in OrderBean; a change through one setter is not seen by
       * the other getter.
       */
      private String pharmacyAddress;

        /**
         * Returns the raw text with no conversion. A null result means the value was never set,
         * not false.
         */
        public String getIsOffline() {
            return isOffline;
        }

        /**
         * Stores the given reference as is, including null; no trimming or normalising happens.
         */
        public void setIsOffline(String isOffline) {
            this.isOffline = isOffline;
        }

        /**
         * Plain read of uuid; it is null until setUuid runs.
         */
        public String getUuid() {
          return uuid;
      }

      public void setUuid(String uuid) {
          this.uuid = uuid;
      }

      /**
       * Hands back the stored text unchanged; any sum or comparison with other amounts must parse
       * it first.
       */
      public String getTotalAmount() {
          return totalAmount;
      }

      /**
       * Accepts any string. A non-numeric value is stored without complaint and only fails later,
       * when a caller parses it.
       */
      public void setTotalAmount(String totalAmount) {
          this.totalAmount = totalAmount;
      }

      public String getShipping() {
          return shipping;
      }

      public void setShipping(String shipping) {
          this.shipping = shipping;
      }

      /**
       * Reads shareUrlOther only; getShareUrl reads a different field.
       */
      public String getShareUrlOther() {
          return shareUrlOther;
      }

      public void setShareUrlOther(String shareUrlOther) {
          this.shareUrlOther = shareUrlOther;
      }

      /**
       * Returns stay exactly as stored, with no interpretation applied.
       */
      public String getStay() {
          return stay;
      }

      public void setStay(String stay) {
          this.stay = stay;
      }

      /**
       * Paired with setContactMobie. OrderBean's similarly named getter reads its own field, not
       * this one.
       */
      public String getContactMobie() {
          return contactMobie;
      }

      public void setContactMobie(String contactMobie) {
          this.contactMobie = contactMobie;
      }

      /**
       * Returns pending as stored text; callers decide how to interpret it.
       */
      public String getPending() {
          return pending;
      }

      public void setPending(String pending) {
          this.pending = pending;
      }

      /**
       * Returns evaluate as stored; null when it was never set.
       */
      public String getEvaluate() {
          return evaluate;
      }

      public void setEvaluate(String evaluate) {
          this.evaluate = evaluate;
      }

      /**
       * Returns the same OrderBean reference that was stored, not a copy. Setters called on the
       * result change the object this Data holds.
       */
      public OrderBean getOrder() {
          return order;
      }

      /**
       * Replaces the whole nested object. Passing null detaches it, after which chained reads
       * through getOrder fail.
       */
      public void setOrder(OrderBean order) {
          this.order = order;
      }

      public String getPharmacyAddress() {
          return pharmacyAddress;
      }

      public void setPharmacyAddress(String pharmacyAddress) {
          this.pharmacyAddress = pharmacyAddress;
      }

      /**
       * Independent of getShareUrlOther; the two can hold unrelated values.
       */
      public String getShareUrl() {
          return shareUrl;
      }

      public void setShareUrl(String shareUrl) {
          this.shareUrl = shareUrl;
      }

      /**
       * The flag is returned as text; compare it with equals against the expected value.
       */
      public String getShareFlag() {
          return shareFlag;
      }

      public void setShareFlag(String shareFlag) {
          this.shareFlag = shareFlag;
      }

      /**
       * Reads Data's captcha, which is separate from OrderBean's captcha.
       */
      public String getCaptcha() {
          return captcha;
      }

      public void setCaptcha(String captcha) {
          this.captcha = captcha;
      }

      /**
       * Returns pharmName as stored. OrderBean has its own pharmacyName and pharmShortName fields
       * that are not linked to it.
       */
      public String getPharmName() {
          return pharmName;
      }

      public void setPharmName(String pharmName) {
          this.pharmName = pharmName;
      }

      /**
       * Declared in the middle of the class, after most accessors. Position does not matter
       * because the field has no initializer and Java resolves members regardless of order.
       */
      private DeliveryBean delivery;

      /**
       * Returns the stored DeliveryBean reference or null. Reads through it must guard against
       * null the same way as getOrder.
       */
      public DeliveryBean getDelivery() {
          return delivery;
      }

      /**
       * Stores the reference directly; the caller and this Data then share one DeliveryBean.
       */
      public void setDelivery(DeliveryBean delivery) {
          this.delivery = delivery;
      }

      /**
       * Returns key as stored, with no decoding.
       */
      public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        /**
         * Reads the top-level orderId, which may differ from getOrder().getOrderId().
         */
        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * Also a non-static inner class, this time of Data. Creating one with new needs a Data
         * instance, as in data.new DeliveryBean(), which itself needs an OrderResultModel. Every
         * field is a String.
         */
        class DeliveryBean{

            /**
             * Separate from pharmacyId and shippingId below; the three are set and read
             * independently.
             */
            private String pharmacyShippingId;
            private String requirement;
            /**
             * Both coordinates are strings. A caller that needs numbers parses each one and must
             * handle null when only one of the pair was set.
             */
            private String ycoord;
            private String xcoord;
            /**
             * A second coordinate pair, stored apart from xcoord and ycoord. No code converts
             * between the pairs or checks that they agree.
             */
            private String gdXcoord;
            /**
             * Start and end times stay as raw text. Nothing parses them or checks that the start
             * comes before the end.
             */
            private String shippingEndtime;
            /**
             * Min and max are separate strings with no check that min is at most max. A caller
             * comparing "9" and "10" as text gets the wrong order unless it parses them first.
             */
            private String shippingTimeMin;
            /**
             * A distinct field from goodsInfoMemo; each has its own accessors.
             */
            private String memo;
            /**
             * Held as text with no unit or range enforced by this class.
             */
            private String shippingRadius;
            private String shippingName;
            /**
             * OrderBean also carries a pharmacyId field, and this one is not synchronised with it.
             */
            private String pharmacyId;
            /**
             * Same name as OrderBean.shippingId, but a different field on a different object.
             */
            private String shippingId;
            /**
             * A price stored as text. Summing it with amounts from OrderBean requires parsing both
             * sides.
             */
            private String shippingPrice;
            private String shippingStarttime;
            private String gdYcoord;
            /**
             * Flag fields here are strings. Test them with equals against the expected text rather
             * than treating a non-null value as true.
             */
            private String isShipping;
            private String scopeFlag;
            private String shippingTimeMax;
            private String goodsInfoMemo;

            /**
             * Returns pharmacyShippingId as stored; null until set.
             */
            public String getPharmacyShippingId() {
                return pharmacyShippingId;
            }

            public void setPharmacyShippingId(String pharmacyShippingId) {
                this.pharmacyShippingId = pharmacyShippingId;
            }

            /**
             * Returns requirement as text with no parsing.
             */
            public String getRequirement() {
                return requirement;
            }

            public void setRequirement(String requirement) {
                this.requirement = requirement;
            }

            /**
             * Together with getXcoord this returns one coordinate pair as two strings. Either may
             * be null independently.
             */
            public String getYcoord() {
                return ycoord;
            }

            public void setYcoord(String ycoord) {
                this.ycoord = ycoord;
            }

            /**
             * The partner of getYcoord. A caller building a point needs both values non-null and
             * numeric.
             */
            public String getXcoord() {
                return xcoord;
            }

            public void setXcoord(String xcoord) {
                this.xcoord = xcoord;
            }

            /**
             * Reads the second pair's x value; it is unrelated to getXcoord.
             */
            public String getGdXcoord() {
                return gdXcoord;
            }

            public void setGdXcoord(String gdXcoord) {
                this.gdXcoord = gdXcoord;
            }

            /**
             * Returns the end time exactly as stored; its format is whatever the setter received.
             */
            public String getShippingEndtime() {
                return shippingEndtime;
            }

            public void setShippingEndtime(String shippingEndtime) {
                this.shippingEndtime = shippingEndtime;
            }

            /**
             * Paired with getShippingTimeMax. This class never compares the two.
             */
            public String getShippingTimeMin() {
                return shippingTimeMin;
            }

            public void setShippingTimeMin(String shippingTimeMin) {
                this.shippingTimeMin = shippingTimeMin;
            }

            /**
             * Reads memo only; getGoodsInfoMemo returns a different field.
             */
            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            /**
             * The radius is returned as text; convert it before any distance comparison.
             */
            public String getShippingRadius() {
                return shippingRadius;
            }

            public void setShippingRadius(String shippingRadius) {
                this.shippingRadius = shippingRadius;
            }

            /**
             * Returns shippingName as stored.
             */
            public String getShippingName() {
                return shippingName;
            }

            public void setShippingName(String shippingName) {
                this.shippingName = shippingName;
            }

            /**
             * DeliveryBean's copy; OrderBean.getPharmacyId reads its own field.
             */
            public String getPharmacyId() {
                return pharmacyId;
            }

            public void setPharmacyId(String pharmacyId) {
                this.pharmacyId = pharmacyId;
            }

            /**
             * Returns this object's shippingId, which may not match the order's.
             */
            public String getShippingId() {
                return shippingId;
            }

            public void setShippingId(String shippingId) {
                this.shippingId = shippingId;
            }

            /**
             * Text price; Double.parseDouble on null throws NullPointerException, so check for
             * null first.
             */
            public String getShippingPrice() {
                return shippingPrice;
            }

            public void setShippingPrice(String shippingPrice) {
                this.shippingPrice = shippingPrice;
            }

            /**
             * Start time as raw text; no timezone or format is applied here.
             */
            public String getShippingStarttime() {
                return shippingStarttime;
            }

            public void setShippingStarttime(String shippingStarttime) {
                this.shippingStarttime = shippingStarttime;
            }

            /**
             * The second pair's y value, stored apart from ycoord.
             */
            public String getGdYcoord() {
                return gdYcoord;
            }

            public void setGdYcoord(String gdYcoord) {
                this.gdYcoord = gdYcoord;
            }

            /**
             * Returns the flag text; null means never set.
             */
            public String getIsShipping() {
                return isShipping;
            }

            public void setIsShipping(String isShipping) {
                this.isShipping = isShipping;
            }

            /**
             * Another string flag, compared by equals like isShipping.
             */
            public String getScopeFlag() {
                return scopeFlag;
            }

            public void setScopeFlag(String scopeFlag) {
                this.scopeFlag = scopeFlag;
            }

            /**
             * Upper bound kept as text; see getShippingTimeMin for how the two relate.
             */
            public String getShippingTimeMax() {
                return shippingTimeMax;
            }

            public void setShippingTimeMax(String shippingTimeMax) {
                this.shippingTimeMax = shippingTimeMax;
            }

            /**
             * Reads goodsInfoMemo only, independent of memo.
             */
            public String getGoodsInfoMemo() {
                return goodsInfoMemo;
            }

            public void setGoodsInfoMemo(String goodsInfoMemo) {
                this.goodsInfoMemo = goodsInfoMemo;
            }
        }

        /**
         * A third non-static inner class of Data, so new needs a Data instance (data.new
         * OrderBean()). Almost every field is a String; only mailnoArray and orderIdArray are
         * lists.
         */
        class OrderBean {
            private String costFreight;
            private String shippingId;
            /**
             * One of several status fields here, alongside status, ostatus, orderStatus and
             * oldStatus. Each is set on its own, and none is derived from another.
             */
            private String orderStatusStr;
            /**
             * Name used as it stands. The field is separate from itemnum, goodsNumber and
             * goodsNums, and nothing reconciles them.
             */
            private String countAount;
            private String lastsystime;
            private String paymentCfgId;
            private String payStatus;
            private String lastChangeTime;
            /**
             * Held as a single String, not a list, so any structure inside must be parsed by the
             * caller.
             */
            private String orderDetails;
            private String costItem;
            private String memberId;
            private String shipArea;
            private String shipEmail;
            private String auditMemo;
            private String sort;
            private String inviteCode;
            private String gdYcoord;
            private String weight;
            private String gdXcoord;
            /**
             * A plain String, distinct from the orderIdArray list and from orderId; setting one
             * leaves the others untouched.
             */
            private String ordersIds;
            private String closedStatus;
            private String storeId;
            private String orderTypeArray;
            private String reasonId;
            private String statusIds;
            private String serverType;
            /**
             * Kept with an underscore in its name. The getter and setter mirror it exactly as
             * getEnd_date and setEnd_date.
             */
            private String end_date;
            /**
             * Despite the name, the field is a String, not a java.util.List.
             */
            private String list;
            private String scoreG;
            private String itemnum;
            private String shipName;
            private String okPharmacy;
            private String linkUrl;
            private String reasonText;
            private String rev_time;
            private String goodsNumber;
            private String captcha;
            private String behavior;
            private String activityId;
            private String memberMac;
            private String returnCreateTimeEnd;
            private String returnStatus;
            /**
             * goodImages and goodsImages are two separate fields with separate accessors.
             */
            private String goodImages;
            private String finish_effict;
            /**
             * pmtAmount and pmtAount are different fields. A value set through one is never
             * visible through the other.
             */
            private String pmtAmount;
            private String pharmacyIds;
            /**
             * This and createtime, createBeginTime, createStart, createEnd and createEndTime are
             * independent time strings. None is parsed, and no ordering between them is enforced.
             */
            private String createOrderTime;
            private String finishOrderTime;
            private String contactmobie;
            private String shipping;
            private String shipMobile;
            private String logText;
            private String createtime;
            private String isPrescription;
            private String shipAddr;
            private String paymethod;
            /**
             * A single String, kept apart from the mailnoArray list.
             */
            private String mailno;
            private String rev_effect;
            private String status;
            private String categoryId;
            private String isRetention;
            private String returnId;
            private String orderId;
            private String shipTel;
            private String pharmShortName;
            /**
             * isGifts and isGift are distinct fields, so reading the wrong one returns its own,
             * possibly null, value.
             */
            private String isGifts;
            private String ostatus;
            private String orderBy;
            private String returnCreateTimeStart;
            private String discountAmount;
            private String memo;
            /**
             * Not computed from other amounts. If totalAmount is "30" and discountAmount is "5",
             * finalAmount still holds only what its own setter received, possibly null rather than
             * "25".
             */
            private String finalAmount;
            private String logistics_platype;
            private String goodsImages;
            private String couponsType;
            /**
             * Declared as List<?>, so callers can read elements only as Object and cannot add
             * elements other than null without a cast.
             */
            private List<?> mailnoArray;
            private String createBeginTime;
            private String isDelivery;
            private String pharmacyId;
            private String param;
            private String orderType;
            private String promoCode;
            private String serverName;
            private String pmtAount;
            private String payment;
            private String province;
            private String orderTypeNew;
            private String username;
            private String createEnd;
            /**
             * isNight and nightTime are set independently; nothing ties a time to the flag.
             */
            private String isNight;
            private String deliveryTime;
            private String orderStatus;
            private String courierMobile;
            private String activityGoodslist;
            private String goodsNums;
            private String isupdateorder;
            private String courier_name;
            private String acttimeEndTime;
            /**
             * Same wildcard list type as mailnoArray, with the same read-only-as-Object limit.
             */
            private List<?> orderIdArray;
            private String shipZip;
            private String pharmacyAddress;
            private String city;
            private String nightTime;
            private String menu;
            private String deleteFlag;
            private String orderPrice;
            private String acttimeBeginTime;
            private String effect_time;
            private String createStart;
            private String isTax;
            private String totalAmount;
            private String returnCreateTime;
            private String start_date;
            private String taxCompany;
            private String shippingIds;
            private String isGroup;
            private String keywords;
            private String street;
            private String isGift;
            private String pharmacyName;
            private String orderItemVo;
            private String oldStatus;
            private String ordertypeName;
            private String shipTime;
            /**
             * The underscores carry over to getThirdPlatform_order_id and its setter.
             */
            private String thirdPlatform_order_id;
            private String pushTime;

            public String getActtimeBeginTime() {
                return acttimeBeginTime;
            }

            public void setActtimeBeginTime(String acttimeBeginTime) {
                this.acttimeBeginTime = acttimeBeginTime;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            /**
             * Returns countAount as stored; it is separate from the item-count fields.
             */
            public String getCountAount() {
                return countAount;
            }

            public void setCountAount(String countAount) {
                this.countAount = countAount;
            }

            public String getMemberMac() {
                return memberMac;
            }

            public void setMemberMac(String memberMac) {
                this.memberMac = memberMac;
            }

            /**
             * Reads isGifts, not isGift.
             */
            public String getIsGifts() {
                return isGifts;
            }

            public void setIsGifts(String isGifts) {
                this.isGifts = isGifts;
            }

            public String getPharmShortName() {
                return pharmShortName;
            }

            public void setPharmShortName(String pharmShortName) {
                this.pharmShortName = pharmShortName;
            }

            public String getCreateEnd() {
                return createEnd;
            }

            public void setCreateEnd(String createEnd) {
                this.createEnd = createEnd;
            }

            public String getOrderBy() {
                return orderBy;
            }

            public void setOrderBy(String orderBy) {
                this.orderBy = orderBy;
            }

            public String getCostFreight() {
                return costFreight;
            }

            public void setCostFreight(String costFreight) {
                this.costFreight = costFreight;
            }

            public String getPaymentCfgId() {
                return paymentCfgId;
            }

            public void setPaymentCfgId(String paymentCfgId) {
                this.paymentCfgId = paymentCfgId;
            }

            public String getCreateBeginTime() {
                return createBeginTime;
            }

            public void setCreateBeginTime(String createBeginTime) {
                this.createBeginTime = createBeginTime;
            }

            public String getOrderTypeArray() {
                return orderTypeArray;
            }

            public void setOrderTypeArray(String orderTypeArray) {
                this.orderTypeArray = orderTypeArray;
            }

            public String getCaptcha() {
                return captcha;
            }

            public void setCaptcha(String captcha) {
                this.captcha = captcha;
            }

            public String getStart_date() {
                return start_date;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            /**
             * The field it returns is declared just below the setter; Java allows this because
             * field order does not affect method bodies.
             */
            public String getCreateEndTime() {
                return createEndTime;
            }

            public void setCreateEndTime(String createEndTime) {
                this.createEndTime = createEndTime;
            }

            /**
             * Declared after its accessors, yet it behaves like any other field and starts null.
             */
            private String createEndTime;

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            /**
             * Also declared after its accessors; it has no initializer either.
             */
            private String country;

            public String getClosedStatus() {
                return closedStatus;
            }

            public void setClosedStatus(String closedStatus) {
                this.closedStatus = closedStatus;
            }

            /**
             * Returns the discount as text; finalAmount is not adjusted when it changes.
             */
            public String getDiscountAmount() {
                return discountAmount;
            }

            public void setDiscountAmount(String discountAmount) {
                this.discountAmount = discountAmount;
            }

            /**
             * Reads pmtAount. Use getPmtAmount for the other field.
             */
            public String getPmtAount() {
                return pmtAount;
            }

            public void setPmtAount(String pmtAount) {
                this.pmtAount = pmtAount;
            }

            public String getLastsystime() {
                return lastsystime;
            }

            public void setLastsystime(String lastsystime) {
                this.lastsystime = lastsystime;
            }

            public String getServerType() {
                return serverType;
            }

            public void setServerType(String serverType) {
                this.serverType = serverType;
            }

            /**
             * Reads isGift; getIsGifts reads a different field.
             */
            public String getIsGift() {
                return isGift;
            }

            public void setIsGift(String isGift) {
                this.isGift = isGift;
            }

            public String getShipZip() {
                return shipZip;
            }

            public void setShipZip(String shipZip) {
                this.shipZip = shipZip;
            }

            public String getShipArea() {
                return shipArea;
            }

            public void setShipArea(String shipArea) {
                this.shipArea = shipArea;
            }

            public String getOkPharmacy() {
                return okPharmacy;
            }

            public void setOkPharmacy(String okPharmacy) {
                this.okPharmacy = okPharmacy;
            }

            public String getIsGroup() {
                return isGroup;
            }

            public void setIsGroup(String isGroup) {
                this.isGroup = isGroup;
            }

            public String getDeliveryTime() {
                return deliveryTime;
            }

            public void setDeliveryTime(String deliveryTime) {
                this.deliveryTime = deliveryTime;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getStreet() {
                return street;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public String getIsTax() {
                return isTax;
            }

            public void setIsTax(String isTax) {
                this.isTax = isTax;
            }

            public String getTaxCompany() {
                return taxCompany;
            }

            public void setTaxCompany(String taxCompany) {
                this.taxCompany = taxCompany;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getReturnStatus() {
                return returnStatus;
            }

            public void setReturnStatus(String returnStatus) {
                this.returnStatus = returnStatus;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getMenu() {
                return menu;
            }

            public void setMenu(String menu) {
                this.menu = menu;
            }

            public String getActivityGoodslist() {
                return activityGoodslist;
            }

            public void setActivityGoodslist(String activityGoodslist) {
                this.activityGoodslist = activityGoodslist;
            }

            public String getIsPrescription() {
                return isPrescription;
            }

            public void setIsPrescription(String isPrescription) {
                this.isPrescription = isPrescription;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getIsRetention() {
                return isRetention;
            }

            public void setIsRetention(String isRetention) {
                this.isRetention = isRetention;
            }

            public String getParam() {
                return param;
            }

            public void setParam(String param) {
                this.param = param;
            }

            /**
             * Reads orderStatus only; status, ostatus, orderStatusStr and oldStatus each need
             * their own getter.
             */
            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            /**
             * Returns the String field named list, not a collection.
             */
            public String getList() {
                return list;
            }

            public void setList(String list) {
                this.list = list;
            }

            public String getCreateOrderTime() {
                return createOrderTime;
            }

            public void setCreateOrderTime(String createOrderTime) {
                this.createOrderTime = createOrderTime;
            }

            /**
             * Reads goodImages; getGoodsImages returns the other field.
             */
            public String getGoodImages() {
                return goodImages;
            }

            public void setGoodImages(String goodImages) {
                this.goodImages = goodImages;
            }

            public String getReasonText() {
                return reasonText;
            }

            public void setReasonText(String reasonText) {
                this.reasonText = reasonText;
            }

            public String getGoodsImages() {
                return goodsImages;
            }

            public void setGoodsImages(String goodsImages) {
                this.goodsImages = goodsImages;
            }

            public String getPharmacyName() {
                return pharmacyName;
            }

            public void setPharmacyName(String pharmacyName) {
                this.pharmacyName = pharmacyName;
            }

            public String getOldStatus() {
                return oldStatus;
            }

            public void setOldStatus(String oldStatus) {
                this.oldStatus = oldStatus;
            }

            public String getShipAddr() {
                return shipAddr;
            }

            public void setShipAddr(String shipAddr) {
                this.shipAddr = shipAddr;
            }

            /**
             * The order's shippingId, separate from getShippingIds and from DeliveryBean's field.
             */
            public String getShippingId() {
                return shippingId;
            }

            public void setShippingId(String shippingId) {
                this.shippingId = shippingId;
            }

            public String getCostItem() {
                return costItem;
            }

            public void setCostItem(String costItem) {
                this.costItem = costItem;
            }

            public String getCourierMobile() {
                return courierMobile;
            }

            public void setCourierMobile(String courierMobile) {
                this.courierMobile = courierMobile;
            }

            public String getShipEmail() {
                return shipEmail;
            }

            public void setShipEmail(String shipEmail) {
                this.shipEmail = shipEmail;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getOrdersIds() {
                return ordersIds;
            }

            public void setOrdersIds(String ordersIds) {
                this.ordersIds = ordersIds;
            }

            public String getShipMobile() {
                return shipMobile;
            }

            public void setShipMobile(String shipMobile) {
                this.shipMobile = shipMobile;
            }

            public String getLogText() {
                return logText;
            }

            public void setLogText(String logText) {
                this.logText = logText;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getOrderItemVo() {
                return orderItemVo;
            }

            public void setOrderItemVo(String orderItemVo) {
                this.orderItemVo = orderItemVo;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public String getScoreG() {
                return scoreG;
            }

            public void setScoreG(String scoreG) {
                this.scoreG = scoreG;
            }

            /**
             * Returns whatever was last set, with no recalculation from totalAmount or
             * discountAmount.
             */
            public String getFinalAmount() {
                return finalAmount;
            }

            public void setFinalAmount(String finalAmount) {
                this.finalAmount = finalAmount;
            }

            public String getOrdertypeName() {
                return ordertypeName;
            }

            public void setOrdertypeName(String ordertypeName) {
                this.ordertypeName = ordertypeName;
            }

            public String getGdXcoord() {
                return gdXcoord;
            }

            public void setGdXcoord(String gdXcoord) {
                this.gdXcoord = gdXcoord;
            }

            public String getCouponsType() {
                return couponsType;
            }

            public void setCouponsType(String couponsType) {
                this.couponsType = couponsType;
            }

            public String getGoodsNums() {
                return goodsNums;
            }

            public void setGoodsNums(String goodsNums) {
                this.goodsNums = goodsNums;
            }

            public String getPayment() {
                return payment;
            }

            public void setPayment(String payment) {
                this.payment = payment;
            }

            public String getBehavior() {
                return behavior;
            }

            public void setBehavior(String behavior) {
                this.behavior = behavior;
            }

            public String getInviteCode() {
                return inviteCode;
            }

            public void setInviteCode(String inviteCode) {
                this.inviteCode = inviteCode;
            }

            public String getPayStatus() {
                return payStatus;
            }

            public void setPayStatus(String payStatus) {
                this.payStatus = payStatus;
            }

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public String getRev_time() {
                return rev_time;
            }

            public void setRev_time(String rev_time) {
                this.rev_time = rev_time;
            }

            public String getOrderDetails() {
                return orderDetails;
            }

            public void setOrderDetails(String orderDetails) {
                this.orderDetails = orderDetails;
            }

            /**
             * Note the lowercase m. Data's getContactMobie reads a different field.
             */
            public String getContactmobie() {
                return contactmobie;
            }

            public void setContactmobie(String contactmobie) {
                this.contactmobie = contactmobie;
            }

            public String getShipping() {
                return shipping;
            }

            public void setShipping(String shipping) {
                this.shipping = shipping;
            }

            /**
             * Reads pmtAmount, not pmtAount.
             */
            public String getPmtAmount() {
                return pmtAmount;
            }

            public void setPmtAmount(String pmtAmount) {
                this.pmtAmount = pmtAmount;
            }

            public String getCreateStart() {
                return createStart;
            }

            public void setCreateStart(String createStart) {
                this.createStart = createStart;
            }

            public String getIsNight() {
                return isNight;
            }

            public void setIsNight(String isNight) {
                this.isNight = isNight;
            }

            public String getNightTime() {
                return nightTime;
            }

            public void setNightTime(String nightTime) {
                this.nightTime = nightTime;
            }

            public String getEffect_time() {
                return effect_time;
            }

            public void setEffect_time(String effect_time) {
                this.effect_time = effect_time;
            }

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public String getReturnCreateTime() {
                return returnCreateTime;
            }

            public void setReturnCreateTime(String returnCreateTime) {
                this.returnCreateTime = returnCreateTime;
            }

            public String getReasonId() {
                return reasonId;
            }

            public void setReasonId(String reasonId) {
                this.reasonId = reasonId;
            }

            public String getThirdPlatform_order_id() {
                return thirdPlatform_order_id;
            }

            public void setThirdPlatform_order_id(String thirdPlatform_order_id) {
                this.thirdPlatform_order_id = thirdPlatform_order_id;
            }

            public String getOrderTypeNew() {
                return orderTypeNew;
            }

            public void setOrderTypeNew(String orderTypeNew) {
                this.orderTypeNew = orderTypeNew;
            }

            public String getOrderStatusStr() {
                return orderStatusStr;
            }

            public void setOrderStatusStr(String orderStatusStr) {
                this.orderStatusStr = orderStatusStr;
            }

            public String getIsDelivery() {
                return isDelivery;
            }

            public void setIsDelivery(String isDelivery) {
                this.isDelivery = isDelivery;
            }

            public String getStatusIds() {
                return statusIds;
            }

            public void setStatusIds(String statusIds) {
                this.statusIds = statusIds;
            }

            public String getReturnCreateTimeStart() {
                return returnCreateTimeStart;
            }

            public void setReturnCreateTimeStart(String returnCreateTimeStart) {
                this.returnCreateTimeStart = returnCreateTimeStart;
            }

            public String getActtimeEndTime() {
                return acttimeEndTime;
            }

            public void setActtimeEndTime(String acttimeEndTime) {
                this.acttimeEndTime = acttimeEndTime;
            }

            public String getCourier_name() {
                return courier_name;
            }

            public void setCourier_name(String courier_name) {
                this.courier_name = courier_name;
            }

            public String getLogistics_platype() {
                return logistics_platype;
            }

            public void setLogistics_platype(String logistics_platype) {
                this.logistics_platype = logistics_platype;
            }

            public String getPaymethod() {
                return paymethod;
            }

            public void setPaymethod(String paymethod) {
                this.paymethod = paymethod;
            }

            public String getLastChangeTime() {
                return lastChangeTime;
            }

            public void setLastChangeTime(String lastChangeTime) {
                this.lastChangeTime = lastChangeTime;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getItemnum() {
                return itemnum;
            }

            public void setItemnum(String itemnum) {
                this.itemnum = itemnum;
            }

            public String getPushTime() {
                return pushTime;
            }

            public void setPushTime(String pushTime) {
                this.pushTime = pushTime;
            }

            public String getPharmacyIds() {
                return pharmacyIds;
            }

            public void setPharmacyIds(String pharmacyIds) {
                this.pharmacyIds = pharmacyIds;
            }

            public String getRev_effect() {
                return rev_effect;
            }

            public void setRev_effect(String rev_effect) {
                this.rev_effect = rev_effect;
            }

            public String getOrderPrice() {
                return orderPrice;
            }

            public void setOrderPrice(String orderPrice) {
                this.orderPrice = orderPrice;
            }

            public String getGdYcoord() {
                return gdYcoord;
            }

            public void setGdYcoord(String gdYcoord) {
                this.gdYcoord = gdYcoord;
            }

            /**
             * goodsNumber is one of several count fields; each holds only what its own setter
             * stored.
             */
            public String getGoodsNumber() {
                return goodsNumber;
            }

            public void setGoodsNumber(String goodsNumber) {
                this.goodsNumber = goodsNumber;
            }

            public String getReturnId() {
                return returnId;
            }

            public void setReturnId(String returnId) {
                this.returnId = returnId;
            }

            public String getIsupdateorder() {
                return isupdateorder;
            }

            public void setIsupdateorder(String isupdateorder) {
                this.isupdateorder = isupdateorder;
            }

            public String getShipTel() {
                return shipTel;
            }

            public void setShipTel(String shipTel) {
                this.shipTel = shipTel;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getOstatus() {
                return ostatus;
            }

            public void setOstatus(String ostatus) {
                this.ostatus = ostatus;
            }

            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public String getShipTime() {
                return shipTime;
            }

            public void setShipTime(String shipTime) {
                this.shipTime = shipTime;
            }

            public String getMailno() {
                return mailno;
            }

            public void setMailno(String mailno) {
                this.mailno = mailno;
            }

            /**
             * Reads OrderBean's totalAmount, which may differ from Data's field of the same name.
             */
            public String getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(String totalAmount) {
                this.totalAmount = totalAmount;
            }

            public String getFinishOrderTime() {
                return finishOrderTime;
            }

            public void setFinishOrderTime(String finishOrderTime) {
                this.finishOrderTime = finishOrderTime;
            }

            /**
             * The order-level id, which can disagree with Data.getOrderId since nothing syncs
             * them.
             */
            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getAuditMemo() {
                return auditMemo;
            }

            public void setAuditMemo(String auditMemo) {
                this.auditMemo = auditMemo;
            }

            public String getDeleteFlag() {
                return deleteFlag;
            }

            public void setDeleteFlag(String deleteFlag) {
                this.deleteFlag = deleteFlag;
            }

            public String getPromoCode() {
                return promoCode;
            }

            public void setPromoCode(String promoCode) {
                this.promoCode = promoCode;
            }

            /**
             * Returns the plural shippingIds text; it is unrelated to getShippingId.
             */
            public String getShippingIds() {
                return shippingIds;
            }

            public void setShippingIds(String shippingIds) {
                this.shippingIds = shippingIds;
            }

            public String getServerName() {
                return serverName;
            }

            public void setServerName(String serverName) {
                this.serverName = serverName;
            }

            public String getShipName() {
                return shipName;
            }

            public void setShipName(String shipName) {
                this.shipName = shipName;
            }

            public String getFinish_effict() {
                return finish_effict;
            }

            public void setFinish_effict(String finish_effict) {
                this.finish_effict = finish_effict;
            }

            public String getReturnCreateTimeEnd() {
                return returnCreateTimeEnd;
            }

            public void setReturnCreateTimeEnd(String returnCreateTimeEnd) {
                this.returnCreateTimeEnd = returnCreateTimeEnd;
            }

            public String getKeywords() {
                return keywords;
            }

            public void setKeywords(String keywords) {
                this.keywords = keywords;
            }

            /**
             * OrderBean's pharmacyId; DeliveryBean.getPharmacyId is a different field.
             */
            public String getPharmacyId() {
                return pharmacyId;
            }

            public void setPharmacyId(String pharmacyId) {
                this.pharmacyId = pharmacyId;
            }

            /**
             * Returns this object's pharmacyAddress, not Data's.
             */
            public String getPharmacyAddress() {
                return pharmacyAddress;
            }

            public void setPharmacyAddress(String pharmacyAddress) {
                this.pharmacyAddress = pharmacyAddress;
            }

            /**
             * Returns the stored list itself, so the caller and this object share it. A change
             * made through a cast is visible here.
             */
            public List<?> getMailnoArray() {
                return mailnoArray;
            }

            /**
             * Keeps the caller's list reference rather than copying it. Later changes to that list
             * show through getMailnoArray.
             */
            public void setMailnoArray(List<?> mailnoArray) {
                this.mailnoArray = mailnoArray;
            }

            /**
             * Hands back the stored list reference or null; check for null before iterating.
             */
            public List<?> getOrderIdArray() {
                return orderIdArray;
            }

            /**
             * Stores the reference as given, so the caller and this object share one list, as with
             * setMailnoArray.
             */
            public void setOrderIdArray(List<?> orderIdArray) {
                this.orderIdArray = orderIdArray;
            }
        }
    }
}
