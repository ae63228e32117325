package com.garneno.httpmodule.model;

import com.garneno.constantresmodule.constants.BaseModel;

/**
 * Reply of the verify-code requests. data.sid is the session the code belongs to.
 */
public class VCodeModel extends BaseModel<VCodeModel.DataBean> {

    public static class DataBean {
        private String sid;

        public String getSid() {
            return sid;
        }
    }
}
