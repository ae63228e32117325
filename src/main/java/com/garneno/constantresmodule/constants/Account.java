/*
 * Maps the login reply. DataBean carries the user's identity, the session sid and profile fields.
 * Every field is read-only except loginType and unionId, which have setters so they can be filled
 * in or changed after parsing. DataBean is Serializable, so the account can be stored or passed in
 * an Intent.
 */
package com.garneno.constantresmodule.constants;

import java.io.Serializable;

/**
 * Login reply. AccountManager stores its data and turns the sid into the session cookie.
 */
public class Account extends BaseModel<Account.DataBean> {

    public static class DataBean implements Serializable {
        private String username;
        private String password;
        private String sid;
        /**
         * accountId and memberId are long, while ucenter_member_id is a separate String id.
         */
        private long accountId;
        private long memberId;
        private String mobile;
        private String name;
        private int level;
        /**
         * Writable through setLoginType, so the value held may differ from the reply.
         */
        private int loginType;
        private String ucenter_member_id;
        private String headImg;
        /**
         * 1 = a phone is bound to the account.
         */
        private int isBindMobile;
        /**
         * Set only through setUnionId.
         */
        private String unionId;

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getSid() {
            return sid;
        }

        public long getAccountId() {
            return accountId;
        }

        public long getMemberId() {
            return memberId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public int getLevel() {
            return level;
        }

        public int getLoginType() {
            return loginType;
        }

        public void setLoginType(int loginType) {
            this.loginType = loginType;
        }

        public String getUcenter_member_id() {
            return ucenter_member_id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getIsBindMobile() {
            return isBindMobile;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }
    }
}
