/*
 * Holds process-wide default location, city and pharmacy values as public mutable statics and
 * turns them into the current pharmacy record. getPharmacy prefers the pharmacy JSON saved through
 * SettingsManager and falls back to a record built from these statics, so SettingsManager.init
 * must have run first.
 */
package com.garneno.utilsmodule;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garneno.constantresmodule.constants.PharmacyModel;

public class ParamsConfig {
    //经纬度：
    public static String LAT = "30.54978";
    public static String LON = "114.203761";

    public static String CITY_ID = "27";

    //省
    public static String SET_PROVINCE = "湖北省";
    //市
    public static String SET_CITY = "武汉市";
    //区
    public static String SET_DISTRICT = "汉阳区";
    //地址
    public static String SET_ADDREESS = "示例大道1号示例广场一楼";

    //安卓系统版本
    public static int SYSTEM_VERSION = Build.VERSION.SDK_INT;

    public static String COONTYPE = "1";

    // 默认门店
    public static String PHARMACY_ID = "1455";
    public static String PHARMACY_NAME = "示例药店";
    public static String PHARMACY_PHONE_NUM = "联系电话:000-00000000";


    public static boolean serviceStart = true;
    public static long TYPE = 100;

    public static PharmacyModel.DataBean.Pharmacy getPharmacy() {
        PharmacyModel.DataBean.Pharmacy pharmacy;
        // A missing key and a stored empty string both read as "", so either one picks the default
        // branch.
        if(TextUtils.isEmpty(SettingsManager.getInstance().getPharmacy())) {
            pharmacy = new PharmacyModel.DataBean.Pharmacy();
            // X takes the longitude and Y the latitude; the statics are read at call time, so any
            // later assignment to them shows up in the fallback record.
            pharmacy.setXcode(ParamsConfig.LON);
            pharmacy.setYcode(ParamsConfig.LAT);
            pharmacy.setPharmCityId(ParamsConfig.CITY_ID);
            pharmacy.setPharmProvince(ParamsConfig.SET_PROVINCE);
            pharmacy.setPharmCity(ParamsConfig.SET_CITY);
            pharmacy.setPharmDivision(ParamsConfig.SET_DISTRICT);
            pharmacy.setPharmAddr(ParamsConfig.SET_ADDREESS);
            pharmacy.setPharmName(ParamsConfig.PHARMACY_NAME);
            pharmacy.setPharmCode(ParamsConfig.PHARMACY_ID);
            pharmacy.setPharmTel(ParamsConfig.PHARMACY_PHONE_NUM);
        } else {
            // Malformed saved JSON makes Gson throw JsonSyntaxException, which is not caught here.
            pharmacy = new Gson().fromJson(SettingsManager.getInstance().getPharmacy(), PharmacyModel.DataBean.Pharmacy.class);
        }
        return pharmacy;
    }

}
