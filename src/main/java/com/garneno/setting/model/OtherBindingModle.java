/*
 * Models the account-security reply of getOthersBindingDate: BaseModel wraps an OtherBindingBean
 * that holds three int binding flags plus the user name and mobile number.
 */
package com.garneno.setting.model;

import com.garneno.constantresmodule.constants.BaseModel;

import java.io.Serializable;

/**
 * 账号安全绑定信息实体
 */
public class OtherBindingModle extends BaseModel<OtherBindingModle.OtherBindingBean> {

    public static class OtherBindingBean implements Serializable {

        /**
         * These flags are primitive ints, so any flag never set reads as 0 rather than null,
         * unlike the Integer flags in NotificationSettingModel.
         */
        private int isBindWechat;
        private int isBindSina;
        private int isBindQQ;
        private String userName;
        private String mobile;


        public int getIsBindWechat() {
            return isBindWechat;
        }

        public void setIsBindWechat(int isBindWechat) {
            this.isBindWechat = isBindWechat;
        }

        public int getIsBindSina() {
            return isBindSina;
        }

        public void setIsBindSina(int isBindSina) {
            this.isBindSina = isBindSina;
        }

        public int getIsBindQQ() {
            return isBindQQ;
        }

        public void setIsBindQQ(int isBindQQ) {
            this.isBindQQ = isBindQQ;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

    }
}
