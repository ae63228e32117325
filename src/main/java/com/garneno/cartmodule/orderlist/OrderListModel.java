/*
 * Models one page of the order list: the BaseModel payload is a list of DataBean orders, and
 * pagination carries the paging data beside it. Each DataBean holds the pharmacy, status, items,
 * amount and type codes of one order, and isOrderToDetail is its only derived value, computed from
 * orderTypeNew.
 */
package com.garneno.cartmodule.orderlist;

import com.garneno.constantresmodule.constants.BaseModel;
import com.garneno.constantresmodule.constants.PageModel;
import com.garneno.constantresmodule.constants.ToEvaluateInfoModel;

import java.util.List;

public class OrderListModel extends BaseModel<List<OrderListModel.DataBean>> {

    /**
     * Lives on this model rather than in each DataBean, and stays null until setPagination is
     * called.
     */
    private PageModel pagination;

    public PageModel getPagination() {
        return pagination;
    }

    public void setPagination(PageModel pagination) {
        this.pagination = pagination;
    }

    /**
     * A non-static inner class, so code that builds one needs an OrderListModel instance.
     */
    public class DataBean {
        private long pharmacyId;
        private String pharmacyName;
        private String orderId;
        /**
         * The numeric status code and its display text orderStatusStr are stored separately, and
         * nothing here keeps them in step.
         */
        private long status;
        private String orderStatusStr;
        private List<ToEvaluateInfoModel.OrderItem> list;
        /**
         * A boxed Float, so an order without an amount reads back as null from getFinalAmount, and
         * unboxing that null throws NullPointerException.
         */
        private Float finalAmount;
        /**
         * Starts at 0, so an order whose type was never set counts as a plain order and makes
         * isOrderToDetail return true.
         */
        private int orderTypeNew = 0;//订单类型 0 普通订单 ；2->O2O ；3->报告单订单
        private String linkUrl;
        private int serverType;// 服务类型 1:处方代开服务,2:处方问诊
        private String serverName; //serverType对应类型名称
        private String createtime;
        private int isPrescription; //处方标识 0普通订单 1处方订单

        public int getIsPrescription() {
            return isPrescription;
        }

        public void setIsPrescription(int isPrescription) {
            this.isPrescription = isPrescription;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public long getPharmacyId() {
            return pharmacyId;
        }

        public void setPharmacyId(long pharmacyId) {
            this.pharmacyId = pharmacyId;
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

        /**
         * The fully qualified element type is the same ToEvaluateInfoModel.OrderItem as the
         * imported one used for the field.
         */
        public List<com.garneno.constantresmodule.constants.ToEvaluateInfoModel.OrderItem> getList() {
            return list;
        }

        public void setList(List<com.garneno.constantresmodule.constants.ToEvaluateInfoModel.OrderItem> list) {
            this.list = list;
        }

        public Float getFinalAmount() {
            return finalAmount;
        }

        public void setFinalAmount(Float finalAmount) {
            this.finalAmount = finalAmount;
        }

        public int getOrderTypeNew() {
            return orderTypeNew;
        }

        /**
         * True only for type 0 or 3. For example, orderTypeNew 3 gives true, 2 (O2O) gives false,
         * and an unset field (0) gives true, while any other value such as 1 also gives false.
         */
        public boolean isOrderToDetail() {
            return getOrderTypeNew() == 0 || getOrderTypeNew() == 3;
        }

        public void setOrderTypeNew(int orderTypeNew) {
            this.orderTypeNew = orderTypeNew;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public int getServerType() {
            return serverType;
        }

        public void setServerType(int serverType) {
            this.serverType = serverType;
        }

        public String getServerName() {
            return serverName;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        /**
         * Covers the fields from pharmacyId through serverName but leaves out createtime and
         * isPrescription; a null finalAmount or list prints as "null".
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "pharmacyId=" + pharmacyId +
                    ", pharmacyName='" + pharmacyName + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", status=" + status +
                    ", orderStatusStr='" + orderStatusStr + '\'' +
                    ", list=" + list +
                    ", finalAmount=" + finalAmount +
                    ", orderTypeNew=" + orderTypeNew +
                    ", linkUrl='" + linkUrl + '\'' +
                    ", serverType=" + serverType +
                    ", serverName='" + serverName + '\'' +
                    '}';
        }
    }
}
