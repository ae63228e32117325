/*
 * Data model for the version-check response: BaseModel carries one VersionBean with the newest
 * version number, the APK download url and the update message. The model only holds these values
 * and does no checking of its own.
 */
package com.garneno.utilsmodule.version;

import com.garneno.constantresmodule.constants.BaseModel;

/**
 * Answer of mobile/version/getNewVersion.json: newest version number, APK url and update text.
 */
public class VersionModel extends BaseModel<VersionModel.VersionBean> {
    public static class VersionBean {
        /**
         * Starts at 0f, so a bean whose setter is never called reports version 0 rather than null.
         */
        private Float version = 0f;
        private String url;
        private String msg;

        public Float getVersion() {
            return version;
        }

        public void setVersion(Float version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
