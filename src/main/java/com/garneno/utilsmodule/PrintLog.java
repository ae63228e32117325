/*
 * Wraps android.util.Log and System.out so that one static switch can silence all output; each
 * method checks the flag before writing.
 */
package com.garneno.utilsmodule;

import android.util.Log;

/**
 * Log tool
 */
public final class PrintLog {

    /**
     * Shared by every caller and changed only through setHide; true suppresses every method below.
     */
    private static boolean hide = false;

    public static void v(String tag, String msg) {
        if (!hide) {
            // Prefixing "" turns a null message into the text "null".
            Log.v(tag, "" + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (!hide) {
            Log.d(tag, "" + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (!hide) {
            Log.i(tag, "" + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (!hide) {
            Log.w(tag, "" + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (!hide) {
            Log.e(tag, "" + msg);
        }
    }

    public static void print(String msg) {
        if (!hide) {
            System.out.println("" + msg);
        }
    }

    public static final void setHide(boolean isHide) {
        hide = isHide;
    }

}
