/*
 * Response model for an update check whose payload is a single integer status, carried in
 * BaseModel's data field.
 */
package com.garneno.httpmodule.model;

import com.garneno.constantresmodule.constants.BaseModel;

public class Update extends BaseModel<Update.DataBean>{

    /**
    * DataBean status
    */
    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int pStatus) {
            status = pStatus;
        }
    }

    @Override public DataBean getData() {
        return data;
    }

    @Override public void setData(DataBean pData) {
        data = pData;
    }

    @Override
    public String toString() {
        // Adds no fields of its own, only wraps BaseModel's string.
        return "  [toString()=" + super.toString() + "]";
    }
}
