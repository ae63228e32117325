/*
 * Holds the order-preparation data passed in through setModel and derives from it the text and
 * amounts the checkout screen shows. Every getter except hasData reads the shared data field, so
 * setModel must run before them. The price methods add up per-item subtotals, then subtract the
 * coupon discount and the data's total reduction. The bean-returning variant also applies a point
 * deduction, capped at ten percent of the goods amount, and adds a delivery fee unless the fee
 * threshold is met. Usable and unusable coupons come from the coupon groups whose type is 0 and 1.
 */
package com.garneno.cartmodule.prepareorder;

import com.garneno.cartmodule.prepareorder.PrepareOrderModel.DataBean;
import com.garneno.constantresmodule.constants.CouponBean;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.List;

public class PrepareOrderModelImpl implements PrepareOrderContract.Model {

    /**
     * Set only by setModel and null until then, so every method that reads it needs setModel to
     * have run first.
     */
    private DataBean data;


    @Override
    public DataBean.Pharmacy getPharmacy() {
        return data.getPharmacy();
    }

    @Override
    public String getPharmacyName() {
        return getPharmacy().getPharmName();
    }

    @Override
    public long getPharmacyId() {
        return getPharmacy().getPharmacyId();
    }

    @Override
    public List<DataBean.DeliveryType> getShippingList() {
        return data.getShipping();
    }

    @Override
    public DataBean.DeliveryType getDefaultShipping() {
        // The first shipping entry is the default. A null or empty list gives null, which
        // executeData handles by clearing the delivery fields.
        if (getShippingList() != null && getShippingList().size() > 0) {
            return getShippingList().get(0);
        } else {
            return null;
        }
    }

    /**
     * @param shippingId 配送方式ID
     * @param isTake     是否门店自取
     * @return 门店自取 显示门店营业时间， 其他则显示具体的送达时间
     */

    @Override
    public String getOrderDelivery(long shippingId, boolean isTake) {
        // With isTake the text comes only from the pharmacy's hours. Otherwise the first entry
        // whose id matches is used: ids 3 and 7 build an estimate, 6 gives a fixed text and 9 the
        // entry's own name. Any other id, no match or an empty list falls through to the empty
        // string.
        String orderDelivery = "";
        String todato = "";//预计送达时间

        if (isTake) {
            orderDelivery = "到店提取 | " + getPharmacy().getBusinessHoursBegin() + " - " + getPharmacy().getBusinessHoursEnd();
        } else {
            if (getShippingList() != null && getShippingList().size() > 0) {
                for (DataBean.DeliveryType deliveryType : getShippingList()) {
                    if (deliveryType.getShippingId() == shippingId) {
                        if (shippingId == 3 || shippingId == 7) {
                            String shippingStarttime = deliveryType.getShippingStarttime(); // 配送开始时间
                            String shippingEndtime = deliveryType.getShippingEndtime(); // 配送结束时间
                            double mShippingTimeMin = Double.valueOf(deliveryType.getShippingTimeMin()); // 最小时间
                            double mShippingTimeMax = Double.valueOf(deliveryType.getShippingTimeMax()); // 最大时间
                            long todayTimeMillisecond = System.currentTimeMillis(); // 当前时间

                            // A minimum of 0 counts the maximum from now, and a minimum of 24 or
                            // more counts the minimum from now. For example, min 0 and max 2 gives
                            // getAfter(now, 2). Any other minimum depends on isShipping.
                            if (mShippingTimeMin == 0) {
                                todato = TimeUtils.getAfter(todayTimeMillisecond, mShippingTimeMax);
                            } else if (mShippingTimeMin >= 24) {
                                todato = TimeUtils.getAfter(todayTimeMillisecond, mShippingTimeMin);
                            } else {
                                if (deliveryType.getIsShipping() == 0 || deliveryType.getIsShipping() == 2) {
                                    long afterTodayMillisecond = TimeUtils.getTodayMillis(todayTimeMillisecond, shippingStarttime); // 今天配送开始时间的毫秒数

                                    // If now is before today's start time, the estimate counts
                                    // from the start. Otherwise it moves on by 24. An isShipping
                                    // value other than 0, 1 or 2 leaves todato empty, so the text
                                    // reads "约送达".
                                    if (todayTimeMillisecond < afterTodayMillisecond) {
                                        //当前时间早于配送开始时间
                                        todato = TimeUtils.getAfterToday(afterTodayMillisecond, mShippingTimeMin) + " " + TimeUtils.getAfterDetailTime(TimeUtils.getMillis(todayTimeMillisecond, shippingStarttime), mShippingTimeMin);

                                    } else {
                                        // 当前时间已过配送开始时间
                                        todato = TimeUtils.getAfterToday(afterTodayMillisecond, 24) + " " + TimeUtils.getAfterDetailTime(TimeUtils.getMillis(todayTimeMillisecond, shippingStarttime), mShippingTimeMin);
                                    }
                                } else if (deliveryType.getIsShipping() == 1) {
                                    // 构建  当天
                                    todato = TimeUtils.getAfterToday(todayTimeMillisecond, mShippingTimeMin) + " " + TimeUtils.getAfterDetailTime(todayTimeMillisecond, mShippingTimeMin);
                                }
                            }

                            // Returned on the first matching entry, even when todato was left
                            // empty.
                            return "尽快送达 | 约" + todato + "送达";
                        } else if (shippingId == 6) {
                            return "快递配送 | 预计 2-5天";
                        } else if (shippingId == 9) {
                            return deliveryType.getShippingName();
                        }
                    }
                }
            }
        }
        return orderDelivery;
    }

    @Override
    public boolean hasData() {
        return data != null;
    }

    @Override
    public boolean hasDefaultAddress() {
        return getDefaultAddress() != null;
    }

    @Override
    public DataBean.DefaultAddress getDefaultAddress() {
        return data.getDefaultAddress();
    }


    /**
     * Quantity times price, rounded to one decimal with Math.rint, where an exact half goes to the
     * even neighbour. For example, 3 × 2.33 = 6.99, ×10 = 69.9, rint gives 70, so the result is
     * 7.0. Null goods gives 0.
     */
    private float computeSubTotal(DataBean.Goods tempCartGoods) {
        float SubTotal = 0;
        if (tempCartGoods != null) {
            int checkedAmount = tempCartGoods.getProductNum();
            float goodPrice = tempCartGoods.getPrice();
            SubTotal = (float) Math.rint(checkedAmount * goodPrice * 10.0) / 10.0F;
        }
        return SubTotal;
    }

    /**
     * Same one-decimal rounding as the cart-goods overload, applied to a coupon's eligible goods.
     */
    private float computeSubTotal(CouponBean.Coupon.Goods tempCartGoods) {
        float SubTotal = 0;
        if (tempCartGoods != null) {
            int checkedAmount = tempCartGoods.getProductNum();
            float goodPrice = tempCartGoods.getPrice();
            SubTotal = (float) Math.rint(checkedAmount * goodPrice * 10.0) / 10.0F;
        }
        return SubTotal;
    }

    /**
     * Each eligible item adds its rounded subtotal minus its averageSubAmount. For example,
     * subtotals 10.0 and 5.0 with averages 1.0 and 0.5 give 13.5. Callers pass a list they have
     * already checked is non-empty.
     */
    private float computeCouponTotal(List<CouponBean.Coupon.Goods> list) {
        float couponTotal = 0f;
        for (CouponBean.Coupon.Goods goods : list) {
            couponTotal = couponTotal + computeSubTotal(goods) - goods.getAverageSubAmount();
        }
        return couponTotal;
    }

    /**
     * 计算订单各项金额（含优惠券、积分抵扣及配送费）
     */
    @Override
    public PreparePriceBean computeALLPrice(DataBean.DeliveryType shipping, CouponBean.Coupon coupon, boolean onPoint) {
        // The goods total minus the coupon and the total reduction gives the product price. Points
        // then apply to that price, and the delivery fee is added unless the result reaches the
        // shipping requirement. The outcome is returned in the bean, with no fields kept on this
        // object.
        PreparePriceBean priceBean = new PreparePriceBean();
        float allGoodsPrice = 0;//计算总价
        float coupPrice = 0;//优惠券优惠
        float pointMoney = 0;//积分抵扣金额
        int pointCount = 0;//本单使用的积分数量
        float reducePrice = 0;//总商品减免总和
        float deliveryCost = 0;//配送费
        float finalPrice = 0;//最终支付金额

        //配送费获取
        if (shipping != null) {
            deliveryCost = shipping.getShippingPrice();
        }
        //合计商品计算
        float goodsPrice = 0;
        if (getGoods() != null) {
            for (DataBean.Goods tempCartGoods : getGoods()) {
                goodsPrice += computeSubTotal(tempCartGoods);
            }
        }
        //优惠券计算
        if (coupon != null) {
            // For a fixed-amount coupon the discount is the smaller of its face value and the
            // eligible amount. For example, face 10 on an eligible 6.5 gives 6.5. This value is
            // not rounded here.
            if ("元".equals(coupon.getCouponUnit())) {
                if (coupon.getListCartCanUse() != null && !coupon.getListCartCanUse().isEmpty()) {
                    float couponPriceCanUse = computeCouponTotal(coupon.getListCartCanUse());

                    float priceA = coupon.getCouponNumCost();
                    float priceB = couponPriceCanUse;
                    coupPrice = Math.min(priceA, priceB); //优惠券优惠
                }
            } else if ("折".equals(coupon.getCouponUnit())) {
                if (coupon.getListCartCanUse() != null && !coupon.getListCartCanUse().isEmpty()) {
                    float couponPriceCanUse = computeCouponTotal(coupon.getListCartCanUse());

                    // couponNum is read in tenths, so the discount is eligible × (1 − couponNum ×
                    // 0.1), capped by couponNumCostMost. For example, "8.5" on an eligible 100
                    // with a cap of 20 gives 15.0. Any unit other than the two handled leaves the
                    // discount at 0.
                    float priceA = coupon.getCouponNumCostMost();
                    float priceB = couponPriceCanUse * (1.0f - Float.valueOf(coupon.getCouponNum()) * 0.1f);
                    float couPrice = Math.min(priceA, priceB); //优惠券优惠

                    coupPrice = (float) Math.rint(couPrice * 10.0) / 10.0F; //优惠券优惠
                }
            }
        }


        //优惠总和
        float allOffersCost = (float) Math.rint((coupPrice + getTotalSubPrice()) * 10.0) / 10.0F;
        // allOffersCost above rounds coupon plus reduction to one decimal, but reducePrice keeps
        // the reduction alone and unrounded.
        reducePrice = getTotalSubPrice();

        //积分计算
        float allProductPrice = (float) Math.rint((goodsPrice - allOffersCost) * 10.0) / 10.0F;
        String tips;
        boolean canUse = false;
        // A product price under 20, or fewer than 10 points, disables points. Otherwise canUse is
        // true whether or not onPoint is set; onPoint only decides whether the deduction is
        // applied. The tips text shows the possible deduction in both cases. For example, a price
        // of 50 with 800 points gives ¥5.0 for 500 points.
        if (allProductPrice < 20) {
            tips = "订单应付金额不足";
            pointMoney = 0;
            pointCount = 0;
            canUse = false;
        } else if (getTotalPoint() < 10) {
            tips = "积分不足";
            pointMoney = 0;
            pointCount = 0;
            canUse = false;
        } else {
            if (onPoint) {
                pointMoney = getPointMoney(allProductPrice);
                pointCount = getUsePoint(allProductPrice);
                canUse = true;
                tips = "使用" + getUsePoint(allProductPrice) + "积分抵扣¥ " + getPointMoney(allProductPrice);

            } else {
                pointMoney = 0;
                pointCount = 0;
                tips = "使用" + getUsePoint(allProductPrice) + "积分抵扣¥ " + getPointMoney(allProductPrice);
                canUse = true;

            }
        }
        // The deduction lowers the final price and, in the next step, is added to allOffersCost,
        // so the bean's offers total covers coupon, reduction and points.
        finalPrice = (float) Math.rint((allProductPrice - pointMoney) * 10.0) / 10.0F;
        allOffersCost = (float) Math.rint((allOffersCost + pointMoney) * 10.0) / 10.0F;


        allGoodsPrice = finalPrice;


        //计算总价
        float allPrice = 0;
        // A coupon plus reduction larger than the goods total can make this negative, so it is
        // raised to 0 before the fee check.
        if (allGoodsPrice < 0) {
            allGoodsPrice = 0;
        }
        //达到免配送费门槛时免配送费
        if (shipping != null && allGoodsPrice >= shipping.getRequirement()) {
            allPrice = allGoodsPrice;
            // Zeroing the fee here also makes the bean report a delivery price of 0 when the
            // threshold is met.
            deliveryCost = 0;
        } else {
            // Below the requirement the fee is added and rounded. For example, 30 against a
            // requirement of 39 with a fee of 5 gives 35.0. With no shipping the fee stays 0.
            allPrice = (float) Math.rint((allGoodsPrice + deliveryCost) * 10.0) / 10.0F;
        }
        if (allPrice < 0) {
            allPrice = 0;
        } else {
            allPrice = (float) Math.rint(allPrice * 10.0) / 10.0F;
        }
        priceBean.setTotal(allPrice);
        priceBean.setAllOffersCost(allOffersCost);
        priceBean.setCouponCost(coupPrice);
        priceBean.setReduceCost(reducePrice);
        priceBean.setDeliveryPrice(deliveryCost);
        priceBean.setPointCost(pointMoney);
        priceBean.setUsePoint(pointCount);
        priceBean.setPointNotice(tips);
        priceBean.setCanUse(canUse);

        return priceBean;
    }

    @Override
    public float computeALLPrice(CouponBean.Coupon coupon) {
        // Repeats the goods and coupon steps of the bean variant, but rounds to two decimals and
        // applies neither points nor a delivery fee. It returns only the non-negative goods amount
        // after discounts.
        float allGoodsPrice = 0;//计算总价
        float couponPrice = 0;//优惠券优惠
        //合计商品计算
        float goodsPrice = 0;
        if (getGoods() != null) {
            for (DataBean.Goods tempCartGoods : getGoods()) {
                goodsPrice += computeSubTotal(tempCartGoods);
            }
        }
        //优惠券计算
        if (coupon != null) {
            if ("元".equals(coupon.getCouponUnit())) {
                if (coupon.getListCartCanUse() != null && !coupon.getListCartCanUse().isEmpty()) {
                    float couponPriceCanUse = computeCouponTotal(coupon.getListCartCanUse());
                    float priceA = coupon.getCouponNumCost();
                    float priceB = couponPriceCanUse;
                    couponPrice = Math.min(priceA, priceB); //优惠券优惠

                }
            } else if ("折".equals(coupon.getCouponUnit())) {
                if (coupon.getListCartCanUse() != null && !coupon.getListCartCanUse().isEmpty()) {
                    float couponPriceCanUse = computeCouponTotal(coupon.getListCartCanUse());
                    float priceA = coupon.getCouponNumCostMost();
                    float priceB = couponPriceCanUse * (1.0f - Float.valueOf(coupon.getCouponNum()) * 0.1f);
                    float couPrice = Math.min(priceA, priceB); //优惠券优惠
                    // Two decimals here against one in the bean variant, so the two totals can
                    // differ by rounding.
                    couponPrice = (float) Math.rint(couPrice * 100.0) / 100.0F; //优惠券优惠
                }
            }
        }

        //优惠总和
        couponPrice = (float) Math.rint((couponPrice + getTotalSubPrice()) * 100.0) / 100.0F;

        //总商品金额-优惠
        float allProductPrice = (float) Math.rint((goodsPrice - couponPrice) * 100.0) / 100.0F;


        //计算总价
        float allPrice = 0;
        // A negative amount after discounts is reported as 0.
        allGoodsPrice = allProductPrice;//总合
        if (allGoodsPrice < 0) {
            allGoodsPrice = 0;
        }

        allPrice = allGoodsPrice;

        if (allPrice < 0) {
            allPrice = 0;
        } else {
            allPrice = (float) Math.rint(allPrice * 100.0) / 100.0F;
        }
        return allPrice;
    }

    @Override
    public List<DataBean.Goods> getGoods() {
        return data.getListCart();
    }

    @Override
    public String getGoods2String() {
        String goodsStr = "";
        // Joins goods ids with commas and removes the trailing comma with substring. For example,
        // ids 12 and 34 give "12,34".
        for (DataBean.Goods goods : getGoods()) {
            goodsStr = goodsStr + goods.getGoodsId() + ",";
        }
        return goodsStr.substring(0, goodsStr.length() - 1);
    }

    @Override
    public float getMinusAmount() {
        float minusAmount = 0f;
        // Sums each item's averageSubAmount without rounding.
        for (DataBean.Goods goods : getGoods()) {
            minusAmount += goods.getAverageSubAmount();
        }
        return minusAmount;
    }

    @Override
    public List<DataBean.PaymentMode> getPaymentModeList() {
        return data.getPayment();
    }

    @Override
    public int getPaymentMode() {
        // 根据可用支付方式的数量及首个支付方式的 id 确定默认支付类型
        if (getPaymentModeList() != null && getPaymentModeList().size() > 0) {
            // Two or more modes give 3. A single mode gives 2 when its id is "1" and 1 otherwise.
            // No modes give 0.
            if (getPaymentModeList().size() >= 2) {
                return 3;
            } else {
                if ("1".equals(getPaymentModeList().get(0).getId())) {
                    return 2;
                } else {
                    return 1;
                }
            }
        } else {
            return 0;
        }
    }

    @Override
    public List<CouponBean> getCouponBeanList() {
        return data.getCoupon();
    }

    @Override
    public List<CouponBean.Coupon> getCanUseCouponList() {
        // Returns the coupons of the first group whose type is 0. If no group has that type, or
        // there are no groups, the result is null.
        if (getCouponBeanList() != null && getCouponBeanList().size() > 0) {
            for (CouponBean couponBean : getCouponBeanList()) {
                if (couponBean.getType() == 0) {
                    return couponBean.getCoupons();
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public CouponBean.Coupon getDefaultCoupon() {
        // The default coupon is the first usable one. Each call to getCanUseCouponList scans the
        // groups again.
        if (getCanUseCouponList() != null && getCanUseCouponList().size() > 0) {
            return getCanUseCouponList().get(0);
        } else {
            return null;
        }
    }

    @Override
    public float getCouponPrice(int couponId) {
        // Returns the face value of the first usable coupon with that id, or 0 when none matches.
        for (CouponBean.Coupon coupon : getCanUseCouponList()) {
            if (coupon.getCouponId() == couponId) {
                return coupon.getCouponNumCost();
            }
        }
        return 0f;
    }

    @Override
    public List<CouponBean.Coupon> getNotUseCouponList() {
        if (getCouponBeanList() != null && getCouponBeanList().size() > 0) {
            for (CouponBean couponBean : getCouponBeanList()) {
                if (couponBean.getType() == 1) {
                    return couponBean.getCoupons();
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public float getTotalPrice() {
        // Sums price × quantity without the per-item rounding of computeSubTotal, then subtracts
        // the total reduction and rounds to two decimals.
        float totalPrice = 0;
        for (DataBean.Goods goods : getGoods()) {
            totalPrice = totalPrice + goods.getPrice() * goods.getProductNum();
        }
        return (float) Math.rint((totalPrice - getTotalSubPrice()) * 100.0) / 100.0F;
    }

    @Override
    public float getTotalSubPrice() {
        return data.getTotalSubAmount();
    }

    @Override
    public boolean isPrescribed() {
        // True as soon as any cart item has isPrescribed equal to 1; false when none does.
        boolean isPrescrib = true;
        for (DataBean.Goods goods : data.getListCart()) {
            if (goods.getIsPrescribed() == 1) {
                return isPrescrib;
            }
        }
        return false;
    }

    @Override
    public float getShippingPrice(long shippingId) {
        // Returns the fee of the first entry with this id, or 0 when there is no match or no list.
        if (getShippingList() != null && getShippingList().size() > 0) {
            for (DataBean.DeliveryType deliveryType : getShippingList()) {
                if (deliveryType.getShippingId() == shippingId) {
                    return deliveryType.getShippingPrice();
                }
            }
            return 0;
        } else {
            return 0;
        }
    }


    @Override
    public boolean isOffline() {
        return data.getOffline() == 1;
    }

    @Override
    public boolean isGoodConsult() {
        return data.getIsGoodConsult() == 1;
    }

    @Override
    public int getTotalPoint() {
        // The cast drops any fractional part of the point total.
        return (int) data.getTotalPoint();
    }

    @Override
    public float getPointMoney(float sumPrice) {
        // The point value is points / 100, cut to one decimal by ROUND_DOWN on its string form. It
        // is capped at a tenth of sumPrice, cut the same way. For example, 1234 points give 12.3,
        // and a sumPrice of 80 caps that at 8.0. Going through String avoids giving BigDecimal the
        // float's binary expansion.
        String pointStr = String.valueOf(getTotalPoint() / 100f);
        BigDecimal b1 = new BigDecimal(pointStr);
        float  pointMoney=  b1.setScale(1, BigDecimal.ROUND_DOWN).floatValue();
        if (sumPrice * 0.1f < pointMoney) {
            pointMoney = sumPrice * 0.1f;
            pointStr = String.valueOf(pointMoney);
            return new BigDecimal(pointStr).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
        }
        return pointMoney;
    }

    @Override
    public int getUsePoint(float sumPrice) {
        // Multiplies the money string by 100 with a precision equal to the string's length,
        // rounding half up, then keeps the int part. For example, "8.0" gives 800 and "12.3" gives
        // 1230.
        String moneyStr = String.valueOf(getPointMoney(sumPrice));
        MathContext mc = new MathContext(moneyStr.length(), RoundingMode.HALF_UP);
        int usePoint = (new BigDecimal(moneyStr).multiply(new BigDecimal("100"), mc).intValue());
        return usePoint;
    }

    @Override
    public int getIsTake() {
        return data.getIsTake();
    }

    @Override
    public String getPrompt() {
        return data.getPrompt();
    }

    @Override
    public void setModel(PrepareOrderModel prepareOrderModel) {
        // Replaces the whole data set. The presenter calls this on a successful prepare request
        // before executeData reads any getter.
        data = prepareOrderModel.getData();
    }
}
