/*
 * Models a page of promotion-code orders from getPromotionList, together with the row kinds that a
 * list built from it can mix in. The payload is a PromotionOrderBean holding an app-level promo
 * code and a list of ListPromoGoodsBean rows, and the pagination object sits beside it on the
 * model. Each row carries a ViewType tag that starts as an order row. The static factories build
 * the other rows (app code, title, loading, end) by setting only that tag and, for the app-code
 * row, the code. ViewType.valueOf(int) turns an ordinal back into a tag.
 */
package com.garneno.setting.model;

import com.garneno.constantresmodule.constants.BaseModel;

import java.io.Serializable;
import java.util.List;

public class PromotionOrderModel extends BaseModel<PromotionOrderModel.PromotionOrderBean> {

    /**
     * pagination : {"page":2,"rows":20,"totalPage":3}
     */

    private PageModel pagination;

    /**
     * Returns null until setPagination runs; paging values such as page and totalPage live here,
     * not in the payload bean.
     */
    public PageModel getPagination() {
        return pagination;
    }

    public void setPagination(PageModel pagination) {
        this.pagination = pagination;
    }

    public enum ViewType {
        PromotionOrderView, titleView,PromotionAppView,loadingView,endView;

        /**
         * Adds an int lookup beside the generated valueOf(String). Valid ordinals are 0 to 4 in
         * declaration order, so 2 gives PromotionAppView, while -1 or 5 throws
         * IndexOutOfBoundsException. Reordering the constants changes every mapping.
         */
        public static ViewType valueOf(int ordinal) {
            if (ordinal < 0 || ordinal >= values().length) {
                throw new IndexOutOfBoundsException("Invalid ordinal");
            }
            return values() [ordinal];
        }
    }

    public static class PromotionOrderBean implements Serializable {

        private String appPromoCode;
        private List<ListPromoGoodsBean> listPromoGoods;

        public String getAppPromoCode() {
            return appPromoCode;
        }

        public void setAppPromoCode(String appPromoCode) {
            this.appPromoCode = appPromoCode;
        }

        /**
         * Returns the stored list itself, so changes made through it show in this bean.
         */
        public List<ListPromoGoodsBean> getListPromoGoods() {
            return listPromoGoods;
        }

        public void setListPromoGoods(List<ListPromoGoodsBean> listPromoGoods) {
            this.listPromoGoods = listPromoGoods;
        }

        public static class ListPromoGoodsBean implements Serializable {


            /**
             * A row built with new and never retagged counts as an order row; each factory below
             * overwrites this tag.
             */
            private ViewType viewType = ViewType.PromotionOrderView;    //当前view的类型

            private String pharmacyName;
            private String orderId;
            private float orderPrice;
            private String createOrderTime;
            private String promoCode;
            private int goodsNumber;
            private List<String> goodsImages;
            private boolean isLoading;

            /**
             * Filled by creadPromoCodeView for PromotionAppView rows; it is separate from
             * PromotionOrderBean.appPromoCode on the payload.
             */
            private String appPromoCode;    //APP优惠码

            /**
             * Builds an app-code row: the tag is PromotionAppView, appPromoCode is the argument,
             * and every order field keeps its default of null, 0 or false.
             */
            public static ListPromoGoodsBean creadPromoCodeView(String promoCode) {
                ListPromoGoodsBean listPromoGoodsBean = new ListPromoGoodsBean();
                listPromoGoodsBean.setViewType(ViewType.PromotionAppView);
                listPromoGoodsBean.setAppPromoCode(promoCode);

                return listPromoGoodsBean;
            }

            /**
             * 添加title
             */
            public static ListPromoGoodsBean creadTitleView() {
                // The title row carries only its tag, so the order getters return null or zero on
                // it.
                ListPromoGoodsBean listPromoGoodsBean = new ListPromoGoodsBean();
                listPromoGoodsBean.setViewType(ViewType.titleView);
                return listPromoGoodsBean;
            }
            /**
             * 添加加载更多view
             */
            public static ListPromoGoodsBean creadLoadingView(){
                // Only the tag is set here; the isLoading flag stays false until setLoading is
                // called.
                ListPromoGoodsBean listPromoGoodsBean = new ListPromoGoodsBean();
                listPromoGoodsBean.setViewType(ViewType.loadingView);
                return listPromoGoodsBean;
            }

            /**
             * 添加以末尾的view
             */
            public static ListPromoGoodsBean creadEndingView(){
                // Like the title row, the end row carries only its tag.
                ListPromoGoodsBean listPromoGoodsBean = new ListPromoGoodsBean();
                listPromoGoodsBean.setViewType(ViewType.endView);
                return listPromoGoodsBean;
            }


            public String getPharmacyName() {
                return pharmacyName;
            }

            public void setPharmacyName(String pharmacyName) {
                this.pharmacyName = pharmacyName;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public float getOrderPrice() {
                return orderPrice;
            }

            public void setOrderPrice(float orderPrice) {
                this.orderPrice = orderPrice;
            }

            public String getCreateOrderTime() {
                return createOrderTime;
            }

            public void setCreateOrderTime(String createOrderTime) {
                this.createOrderTime = createOrderTime;
            }

            public String getPromoCode() {
                return promoCode;
            }

            public void setPromoCode(String promoCode) {
                this.promoCode = promoCode;
            }

            public int getGoodsNumber() {
                return goodsNumber;
            }

            public void setGoodsNumber(int goodsNumber) {
                this.goodsNumber = goodsNumber;
            }

            public List<String> getGoodsImages() {
                return goodsImages;
            }

            public void setGoodsImages(List<String> goodsImages) {
                this.goodsImages = goodsImages;
            }

            public ViewType getViewType() {
                return viewType;
            }

            public void setViewType(ViewType viewType) {
                this.viewType = viewType;
            }

            public String getAppPromoCode() {
                return appPromoCode;
            }

            public void setAppPromoCode(String appPromoCode) {
                this.appPromoCode = appPromoCode;
            }

            /**
             * Kept apart from promoCode; setting one does not change the other.
             */
            private String editCode;

            public String getEditCode() {
                return editCode;
            }

            public void setEditCode(String editCode) {
                this.editCode = editCode;
            }

            /**
             * The accessors are named isLoading and setLoading, so JavaBeans-style tools see a
             * property named loading.
             */
            public boolean isLoading() {
                return isLoading;
            }

            public void setLoading(boolean loading) {
                isLoading = loading;
            }
        }
    }

}
