/*
 * Stamps a RequestHeader with the device id, app version name, "android" and the current epoch
 * milliseconds as a decimal string, leaving userId as it was.
 */
package com.garneno.yaodian.shop.set.pharmacy;

import com.garneno.utilsmodule.AppManager;

/**
 * Fills the common header of the logistics platform requests.
 */
public class HttpxUtils {

    public static void addHeader(RequestHeader header) {
        header.setDeviceId(AppManager.getInstance().getDeviceId());
        header.setAppVersion(AppManager.getInstance().getVersionName());
        header.setOsType("android");
        header.setReqTime(String.valueOf(System.currentTimeMillis()));
    }
}
