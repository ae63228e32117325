/*
 * Holds the list of order-cancellation reasons as a BaseModel payload, where each entry pairs its
 * display text with a numeric rid and a checked flag.
 */
package com.garneno.cartmodule.cancelorder;

import com.garneno.constantresmodule.constants.BaseModel;

import java.util.List;

/**
 * 取消订单原因
 */
public class CancelOrderReasonModel extends BaseModel<List<CancelOrderReasonModel.DataBean>> {


    public static class DataBean {
        private String reasonText;
        private int rid;
        /**
         * Nothing here sets it, and it defaults to false, so a new entry starts unchecked until
         * setChecked is called.
         */
        private boolean checked;

        public String getReasonText() {
            return reasonText;
        }

        public void setReasonText(String reasonText) {
            this.reasonText = reasonText;
        }

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

}
