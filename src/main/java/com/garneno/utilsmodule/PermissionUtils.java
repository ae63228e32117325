/*
 * Handles one runtime permission request at a time. requestPermissions records the request code
 * and listener in static fields and asks the system. onRequestPermissionsResult matches the code,
 * clears the pending listener and reports granted only if every result is granted. A second
 * request before the first answer replaces the pending one, so the first listener is never called.
 */
package com.garneno.utilsmodule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

/**
 * Runtime permissions. The activity must forward onRequestPermissionsResult here (BaseActivity does).
 */
public class PermissionUtils {
    private static int pendingRequestCode;
    private static OnPermissionListener pendingListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static boolean isPermissionGranted(String permission, Activity activity) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, int requestCode, OnPermissionListener listener, String... permissions) {
        pendingRequestCode = requestCode;
        pendingListener = listener;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with another code, or arriving after the pending listener was already used, are
        // ignored.
        if (pendingListener == null || requestCode != pendingRequestCode) {
            return;
        }
        OnPermissionListener listener = pendingListener;
        // Cleared before the callback, so a listener that starts a new request from inside its
        // callback keeps that new registration.
        pendingListener = null;
        // An empty result array counts as denied. For [GRANTED, DENIED] the loop stops at the
        // second entry and reports denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        for (int i = 0; granted && i < grantResults.length; i++) {
            granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /**
     * Tells the user the permission is off and offers the app's system settings page.
     */
    public static void showPermissionManagerDialog(final Context context, String permissionLabel, String message) {
        new AlertDialog.Builder(context)
                .setTitle("需要" + permissionLabel + "权限")
                .setMessage(TextUtils.isEmpty(message) ? "请在设置-应用-权限中打开" + permissionLabel + "权限" : message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + context.getPackageName()));
                        // Needed because context may not be an Activity, and starting an activity
                        // from a non-Activity context requires a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }).show();
    }
}
