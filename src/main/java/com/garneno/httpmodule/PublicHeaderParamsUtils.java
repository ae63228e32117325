/*
 * Fills a request parameter map with shared values: user and member ids, device identifiers,
 * pharmacy location fields, version and platform data, screen resolution and a local IP address.
 * Location comes from ParamsConfig.getPharmacy(), device data from AppManager, and the user id
 * from SettingsManager. The two private helpers supply the unique identifier and the IP string.
 */
package com.garneno.httpmodule;

import com.garneno.constantresmodule.constants.PharmacyModel;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.utilsmodule.AppManager;
import com.garneno.utilsmodule.ParamsConfig;
import com.garneno.utilsmodule.PrintLog;
import com.garneno.utilsmodule.SettingsManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Map;

/**
 * <p>Description: 网络请求，公共参数添加工具，避免其他地方干扰</p>
 */

class PublicHeaderParamsUtils {
    /**
     * Mutates and returns the caller's map, overwriting any existing values under the same keys.
     * An empty device id is sent as imei "-1", while uniqueIdentifier falls back through the other
     * identifiers in getUnique.
     */
    static Map<String, String> addCommonParams(Map<String, String> params) {
        long pharCode = AccountManager.getInstance().getMemberId();
        if (!"".equalsIgnoreCase(SettingsManager.getInstance()
                .getUserId())) {
            params.put("userId", SettingsManager.getInstance()
                    .getUserId());
        }
        String imei = AppManager.getInstance().getDeviceId();
        if (imei != null && !"".equals(imei)) {
            params.put("imei", imei);
        } else {
            params.put("imei", "-1");
        }

        //uniqueIdentifier
        params.put("uniqueIdentifier", getUnique());
        //memberId
        if (pharCode > 0) {
            // A positive member id is sent as its decimal string, e.g. 1024 becomes "1024"; zero
            // or a negative id removes any memberId the caller supplied.
            params.put("memberId", pharCode + "");
        } else if (params.containsKey("memberId")) {
            params.remove("memberId");//移除
        }
        // The pharmacy's xcode and ycode are written under three key pairs, so all of them carry
        // the same coordinates.
        PharmacyModel.DataBean.Pharmacy pharmacy = ParamsConfig.getPharmacy();
        //XCODE
        params.put("longitude", pharmacy.getXcode());
        //YCODE
        params.put("latitude", pharmacy.getYcode());

        //lon 经度
        params.put("lon", pharmacy.getXcode());
        //lat纬度
        params.put("lat", pharmacy.getYcode());
        //XCODE
        params.put("selLongitude", pharmacy.getXcode());
        //YCODE
        params.put("selLatitude", pharmacy.getYcode());

        //省
        params.put("selLocationProvince", pharmacy.getPharmProvince());
        //市
        params.put("selLocationCity", pharmacy.getPharmCity());
        //区
        params.put("selLocationDistrict", pharmacy.getPharmDivision());
        //定位地址
        params.put("selLocationAddress", pharmacy.getPharmAddr());
        //cityId
        params.put("cityId", pharmacy.getPharmCityId());

        //coonType
        params.put("coonType", ParamsConfig.COONTYPE);

        //versionName
        params.put("version", AppManager.getInstance().getVersionName());

        //SYSTEM_VERSION
        params.put("systemVersion", ParamsConfig.SYSTEM_VERSION + "");

        //分辨率
        params.put("screenResolution", AppManager.getInstance().getResolutionStr());
        //ipv4
        params.put("ipv4", getLocalIpAddress());

        return params;
    }

    /**
     * 获取本机第一个非回环、非链路本地的ip地址
     */
    private static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            PrintLog.e("jzt", ex.toString());
        }
        return "";
    }

    /**
     * getUnique
     */
    private static String getUnique() {
        String uniqueId = "";
        if (AppManager.getInstance().getDeviceId() != null && !"".equals(AppManager.getInstance().getDeviceId())) {
            // 1.imei
            uniqueId = AppManager.getInstance().getDeviceId();
        } else if (AppManager.getInstance().getMacAddress() != null && !"".equals(AppManager.getInstance().getMacAddress())) {
            // 2.mac地址
            uniqueId = AppManager.getInstance().getMacAddress();
        } else if (AppManager.getInstance().getAndroidId() != null && !"".equals(AppManager.getInstance().getAndroidId())) {
            // 3.andoidId
            uniqueId = AppManager.getInstance().getAndroidId();
        } else if (AppManager.getInstance().getSimSerialNumber() != null && !"".equals(AppManager.getInstance().getSimSerialNumber())) {
            // 4.getSimSerialNumber
            uniqueId = AppManager.getInstance().getSimSerialNumber();
        } else if (AppManager.getInstance().getIMSI() != null && !"".equals(AppManager.getInstance().getIMSI())) {
            // 5.getIMSI
            uniqueId = AppManager.getInstance().getIMSI();
        }
        return uniqueId;
    }
}
