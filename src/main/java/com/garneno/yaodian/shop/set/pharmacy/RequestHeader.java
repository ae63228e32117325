/*
 * Setter-only holder of the fields sent with each request; nothing here reads them back, so they
 * leave the object only through serialization, keyed by field name.
 */
package com.garneno.yaodian.shop.set.pharmacy;

import java.io.Serializable;

/**
 * Common header of every logistics platform request, filled by HttpxUtils.addHeader.
 */
public class RequestHeader implements Serializable {
    /**
     * The one field HttpxUtils.addHeader does not fill.
     */
    private String userId;
    private String deviceId;
    private String appVersion;
    private String osType;
    private String reqTime;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setReqTime(String reqTime) {
        this.reqTime = reqTime;
    }
}
