/*
 * Singleton for device, app and network facts. init stores the application context, and
 * getInstance returns null until init has run. Each getter queries a system service, the package
 * info, the display metrics or the network interfaces at the moment it is called. Most getters
 * fall back to an empty string on failure, but getAndroidId, getSimSerialNumber and getIMSI can
 * still pass on a null from the system.
 */
package com.garneno.utilsmodule;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Device and app information (ids, version, screen, network).
 */
public class AppManager {
    private static AppManager instance;
    private Context context;

    private AppManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // Keeps the application context rather than the caller's, so a passed Activity is not held
        // by the static field; calling init again replaces the instance.
        instance = new AppManager(context.getApplicationContext());
    }

    public static AppManager getInstance() {
        return instance;
    }

    private TelephonyManager getTelephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * IMEI, or "" when it cannot be read (no permission, no phone).
     */
    public String getDeviceId() {
        try {
            String id = getTelephony().getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public String getMacAddress() {
        try {
            // Any failure along this chain, such as a missing service or connection info, is
            // caught and gives an empty string.
            String mac = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getSimSerialNumber() {
        try {
            // Unlike getDeviceId, a null from the system is passed through; only an exception is
            // turned into "".
            return getTelephony().getSimSerialNumber();
        } catch (Exception e) {
            return "";
        }
    }

    public String getIMSI() {
        try {
            return getTelephony().getSubscriberId();
        } catch (Exception e) {
            return "";
        }
    }

    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Screen size in pixels as "width*height".
     */
    public String getResolutionStr() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a 1080 by 1920 display gives "1080*1920".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * First IPv4 address that is not the loopback, or "".
     */
    public String getIPAddress() {
        try {
            // Walks every interface and every address in enumeration order and returns on the
            // first match. With several active interfaces, that order decides the result; IPv6
            // addresses are skipped.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                for (Enumeration<InetAddress> ips = en.nextElement().getInetAddresses(); ips.hasMoreElements(); ) {
                    InetAddress ip = ips.nextElement();
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Errors while listing interfaces are logged and fall through to the empty result.
            PrintLog.e("AppManager", e.toString());
        }
        return "";
    }

    /**
     * "none", "wifi", "mobile" or "other" (see NetworkUtils).
     */
    public String getNetworkState() {
        // Any code other than the three matched here becomes "none".
        switch (NetworkUtils.getNetworkState(context)) {
            case NetworkUtils.NETWORN_WIFI:
                return "wifi";
            case NetworkUtils.NETWORN_MOBILE:
                return "mobile";
            case NetworkUtils.NETWORN_OTHER:
                return "other";
            default:
                return "none";
        }
    }

    /**
     * Value of a manifest application meta-data entry, or "" when absent.
     */
    public String getAppMetaData(String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, so that case and a missing
            // key both give "". Non-string values come back through toString, so an integer 5
            // gives "5".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
