/*
 * Reports the device's network: getNetworkState classifies the connection as wifi, mobile, other
 * or none, while isNetworkAvailable only answers whether the active network is usable. Both read
 * network info through the ConnectivityManager.
 */
package com.garneno.utilsmodule;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static final int NETWORN_NONE = 0;
    public static final int NETWORN_WIFI = 1;
    public static final int NETWORN_MOBILE = 2;
    public static final int NETWORN_OTHER = 3;

    @SuppressWarnings("deprecation")
    public static int getNetworkState(Context pContext) {
        ConnectivityManager connManager;
        int iNetState = NETWORN_NONE;
        PackageManager pm = pContext.getPackageManager();
        // Without ACCESS_NETWORK_STATE, all lookups are skipped and the method returns
        // NETWORN_NONE.
        boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(
                "android.permission.ACCESS_NETWORK_STATE", pContext.getPackageName()));
        if (permission) {
            connManager = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                NetworkInfo wifiInfo = connManager.getNetworkInfo(
                        ConnectivityManager.TYPE_WIFI);
                NetworkInfo.State state = wifiInfo != null ? wifiInfo.getState() : null;
                // Wifi takes priority: connected or connecting wifi returns NETWORN_WIFI even when
                // mobile data is also up.
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    iNetState = NETWORN_WIFI;
                } else {
                    NetworkInfo mobileInfo = connManager.getNetworkInfo(
                            ConnectivityManager.TYPE_MOBILE);
                    state = mobileInfo != null ? mobileInfo.getState() : null;
                    if (state == NetworkInfo.State.CONNECTED
                            || state == NetworkInfo.State.CONNECTING) {
                        iNetState = NETWORN_MOBILE;
                    } else {
                        // Reached only when neither wifi nor mobile is connected or connecting;
                        // any other active network that is available counts as NETWORN_OTHER.
                        NetworkInfo netinfo = connManager.getActiveNetworkInfo();
                        if (netinfo != null && netinfo.isAvailable()) {
                            iNetState = NETWORN_OTHER;
                        } else {
                            iNetState = NETWORN_NONE;
                        }
                    }
                }
            }
        }
        return iNetState;
    }

    public static boolean isNetworkAvailable(Context pContext) {
        boolean bRet = false;
        ConnectivityManager conManager = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conManager != null) {
            // Any exception from the lookup, such as a SecurityException when the permission is
            // missing, leaves the result false.
            try {
                NetworkInfo netinfo = conManager.getActiveNetworkInfo();
                if (netinfo != null) {
                    // isAvailable reports whether connectivity is possible, not that a connection
                    // is established.
                    bRet = netinfo.isAvailable();
                }
            } catch (Exception e) {
            }
        }
        return bRet;
    }
}
