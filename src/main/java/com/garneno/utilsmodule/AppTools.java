/*
 * Reports whether the app's ApplicationInfo carries FLAG_DEBUGGABLE, returning false if reading it
 * throws.
 */
package com.garneno.utilsmodule;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppTools {
    /**
     * 判断app是否是在debug模式下
     * @param context
     * @return
     */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags& ApplicationInfo.FLAG_DEBUGGABLE)!=0;
        } catch (Exception e) {
            return false;
        }
    }
}
