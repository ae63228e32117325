/*
 * Models a parcel-tracking response whose BaseModel payload is one DataBean: a tracking number, a
 * carrier type and a list of Expresslog entries, one per tracking event. Every class here is a
 * plain holder with get/set pairs and no logic, so the events are ordered, parsed and displayed
 * wherever the list is read.
 */
package com.garneno.cartmodule.orderdetail;

import com.garneno.constantresmodule.constants.BaseModel;

import java.util.List;

public class OrderExpressLogsDetailInfo extends BaseModel<OrderExpressLogsDetailInfo.DataBean> {

    /**
     * A non-static inner class, so building one in code needs an OrderExpressLogsDetailInfo
     * instance, and an Expresslog in turn needs a DataBean instance.
     */
    public class DataBean {

        private String expressNo;
        private List<Expresslog> expressLog;
        private String expressType;

        public String getExpressNo() {
            return expressNo;
        }

        public void setExpressNo(String expressNo) {
            this.expressNo = expressNo;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it alter this bean;
         * it stays null until setExpressLog is called.
         */
        public List<Expresslog> getExpressLog() {
            return expressLog;
        }

        public void setExpressLog(List<Expresslog> expressLog) {
            this.expressLog = expressLog;
        }

        public String getExpressType() {
            return expressType;
        }

        public void setExpressType(String expressType) {
            this.expressType = expressType;
        }

        /**
         * Each entry repeats the parent's expressNo and expressType and adds the order it belongs
         * to, a memo and two timestamps.
         */
        public class Expresslog {
            private int expresslogId;
            private String orderId;
            private String expressNo;
            private String expressType;
            private String memo;
            /**
             * Both times stay as the raw strings they were set with; nothing here parses, compares
             * or sorts them.
             */
            private String expressTime;
            private String createTime;

            public int getExpresslogId() {
                return expresslogId;
            }

            public void setExpresslogId(int expresslogId) {
                this.expresslogId = expresslogId;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getExpressNo() {
                return expressNo;
            }

            public void setExpressNo(String expressNo) {
                this.expressNo = expressNo;
            }

            public String getExpressType() {
                return expressType;
            }

            public void setExpressType(String expressType) {
                this.expressType = expressType;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getExpressTime() {
                return expressTime;
            }

            public void setExpressTime(String expressTime) {
                this.expressTime = expressTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }

}
