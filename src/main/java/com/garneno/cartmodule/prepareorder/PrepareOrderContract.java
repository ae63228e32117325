/*
 * Defines the view–presenter–model contract for the order-confirmation screen. The View is bound
 * to PrepareOrderFragment and has setters for showing address, payment, goods, pharmacy and price
 * data, plus hooks such as toSubmitOrder. The Presenter binds that View to the Model, loads the
 * prepared order from cart JSON and submits it. It also holds the payment type that the fragment
 * writes. The Model extends BaseModelImpl over PrepareOrderModel and answers the queries the
 * fragment makes about shipping, coupons, goods, points and totals.
 */
package com.garneno.cartmodule.prepareorder;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;
import com.garneno.constantresmodule.constants.CouponBean;

import java.util.List;

public interface PrepareOrderContract {
    interface View extends BaseView<PrepareOrderFragment> {
        void toSubmitOrder();

        void toChangeAddress();

        void setDefaultAddress(PrepareOrderModel.DataBean.DefaultAddress pAddress);

        void setOrderName(String pName);

        void setOrderPhone(String pPhone);

        void setOrderAddress(String pAddress);

        void setPayment(int pPaymentMode);

        void toChangeShipping();

        void setOrderDelivery(String pDelivery);

        void setShippingCost(String pShipping);

        void setGoodsList(List<PrepareOrderModel.DataBean.Goods> pGoodList);

        void setPharmacyName(String pPharmacyName);

        String getMemo();

        void setTotalDiscount(String pDiscount);

        void setTotalToPay(String pTotalPrice);

        void toChangeCoupons();

        void setCouponPrice(String pCCost);

        void setCurrentCoupon(CouponBean.Coupon pCoupon);

        void setMinusPrice(String pMinusCost);

        void setPrescribed(boolean pPrescribed);

        void usePoint(boolean pIsUsePoint);

        void setCurrentDeliveryType(PrepareOrderModel.DataBean.DeliveryType pDeliveryType);

        /**
         * pE selects the fragment's error state. A value of 1 shows the empty state, 2 a network
         * error with a retry, and 3 a service error with a button back to the cart.
         */
        void hasData(boolean pHasData, int pE);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * The fragment writes this from its radio group: 0 for payShop, 1 for payZhifubao and 2
         * for payWeixin. It starts at 0 here. The fragment sets it to 2 after loading starts and
         * forces it back to 0 for prescription orders.
         */
        public int type=0;

        public Presenter(View pBaseView) {
            super(pBaseView);

        }

        /**
         * The fragment calls this from initPresenter, and again from the network-error retry, with
         * the same cart JSON each time.
         */
        public abstract void startToLoadPrepareOrder(String pCartJson);

        /**
         * The fragment passes its cart JSON as cart, and either the default coupon's
         * member code or "" as memcCode.
         */
        public abstract void submitOrder(String cart,String memcCode);

    }

    interface Model extends BaseModelImpl<PrepareOrderModel> {
        /**
         * When it builds the delivery text after a shipping change, the fragment passes the new
         * shipping id and false.
         */
        String getOrderDelivery(long pShipingId,boolean pIsShipping);

        String getPharmacyName();

        int getIsTake();

        PrepareOrderModel.DataBean.DefaultAddress getDefaultAddress();

        boolean hasDefaultAddress();

        boolean isPrescribed();

        boolean isOffline();

        float getTotalSubPrice();

        String getPrompt();

        List<PrepareOrderModel.DataBean.PaymentMode> getPaymentModeList();

        int getPaymentMode();

        List<PrepareOrderModel.DataBean.DeliveryType> getShippingList();

        float getShippingPrice(long pShipingId);

        CouponBean.Coupon getDefaultCoupon();

        List<CouponBean.Coupon> getCanUseCouponList();

        List<PrepareOrderModel.DataBean.Goods> getGoods();

        List<CouponBean> getCouponBeanList();

        long getPharmacyId();

        float getCouponPrice(int couponId);

        String getGoods2String();

        PrepareOrderModel.DataBean.Pharmacy getPharmacy();

        float getPointMoney(float pTotalSubPrice);

        float getMinusAmount();

        int getTotalPoint();

        float getTotalPrice();

        boolean hasData();

        boolean isGoodConsult();

        float computeALLPrice(CouponBean.Coupon pCoupon);

        List<CouponBean.Coupon> getNotUseCouponList();

        PrepareOrderModel.DataBean.DeliveryType getDefaultShipping();

        int getUsePoint(float pAllPrice);

        /**
         * This is the overload the fragment uses for its totals. The coupon-only computeALLPrice
         * returns just a float.
         */
        PreparePriceBean computeALLPrice(PrepareOrderModel.DataBean.DeliveryType pDeliveryType, CouponBean.Coupon pCoupon,boolean pIsUsePoint);
    }
}
