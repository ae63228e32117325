/*
 * Shows messages through one shared Toast. The first call builds it from the context stored by
 * init, and later calls rewrite its text and duration and show it again, so a new message replaces
 * the one on screen rather than queuing behind it.
 */
package com.garneno.utilsmodule;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts节制器，能缩减toast显示时间，或取消未显示完的toast，立刻显示自己的toast
 */

public class ToastUtil {

    private static final int durationDef = Toast.LENGTH_SHORT;
    /**
     * Stays null until the first showToast call and is reused after that.
     */
    private static Toast toastInstance;

    /**
     * Must be set through init before the first showToast, because makeText needs it.
     */
    private static Context _context;

    /**
     * 应在application中尽量早的被初始化.
     *
     * @param context
     */
    public static void init(Context context) {
        _context = context;
    }

    public static void showToast(String msg, int duration) {
        if (toastInstance != null) {
            toastInstance.setText(msg);
            toastInstance.setDuration(duration);
            toastInstance.show();
        } else {
            toastInstance = Toast.makeText(_context, msg, duration);
            toastInstance.show();
        }
    }

    public static void showToast(String msg) {
        if (toastInstance != null) {
            toastInstance.setText(msg);
            toastInstance.setDuration(durationDef);
            toastInstance.show();
        } else {
            toastInstance = Toast.makeText(_context, msg, durationDef);
            toastInstance.show();
        }
    }
}
