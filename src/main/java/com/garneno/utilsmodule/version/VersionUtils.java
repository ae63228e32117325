/*
 * Builds the prompts for upgrading to a newer app version and passes the chosen download URL to
 * QmyUpgradeService through an Intent. The two upgrade dialogs share the same positive-button
 * flow. They read NetworkUtils.getNetworkState and show a toast for state 0, go through the
 * mobile-network confirmation in showNetworkStatus for state 2, and start the download directly
 * for states 1 and 3. They differ only in how the user can back out. getCurrentVersionCode reads
 * the installed package's versionCode and falls back to 0.
 */
package com.garneno.utilsmodule.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Window;
import android.widget.Toast;

import com.garneno.constantresmodule.constants.ConstantsValue;
import com.garneno.utilsmodule.NetworkUtils;
import com.garneno.utilsmodule.ToastUtil;

public class VersionUtils implements ConstantsValue {


    /**
     * Asks for confirmation before downloading over a cellular connection. The title names
     * 2G/3G/4G and the body comes from versionBean.getMsg(). Only the positive button starts the
     * download; cancelling just closes the dialog.
     */
    public static void showNetworkStatus(final VersionModel.VersionBean versionBean, final Context c) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("检测到新版本,您当前使用的是2G/3G/4G网络环境,确认下载?");
        builder.setMessage(versionBean.getMsg());
        builder.setPositiveButton("继续下载",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        toUpgradeService(c,versionBean.getUrl());
                    }
                }).setNegativeButton("取消下载",

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Mandatory-update dialog: choosing cancel also finishes the hosting screen when c is an
     * Activity. When c is any other Context, cancel only dismisses the dialog.
     */
    public static void showMustUpdateDialog(final VersionModel.VersionBean versionBean, final Context c) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.create().requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setMessage("当前版本过低，请使用新版查看");
        builder.setPositiveButton("升级新版",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        int netStats = NetworkUtils.getNetworkState(c);
                        // Any state not listed falls to default and does nothing, so the dialog
                        // closes with no feedback.
                        switch (netStats) {
                            case 0:
                                ToastUtil.showToast("当前网络不可用", Toast.LENGTH_SHORT);
                                break;
                            case 2:
                                showNetworkStatus(versionBean, c);
                                break;
                            case 1:
                            case 3:
                                toUpgradeService(c,versionBean.getUrl());
                                break;
                            default:
                                break;
                        }
                    }
                }).setNegativeButton("取消",

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (c instanceof Activity) {
                            ((Activity) c).finish();
                        }
                    }
                });
        // Blocks back-press and outside-touch dismissal, so the user has to pick one of the two
        // buttons.
        builder.setCancelable(false);
        builder.create().show();


    }

    /**
     * Optional-update variant with the same message and upgrade flow as showMustUpdateDialog. Here
     * cancel only dismisses, and the dialog keeps the default cancelable behaviour.
     */
    public static void showfinadUpdateDialog(final VersionModel.VersionBean versionBean, final Context c) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.create().requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setMessage("当前版本过低，请使用新版查看");
        builder.setPositiveButton("升级新版",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        int netStats = NetworkUtils.getNetworkState(c);
                        switch (netStats) {
                            case 0:
                                ToastUtil.showToast("当前网络不可用", Toast.LENGTH_SHORT);
                                break;
                            case 2:
                                showNetworkStatus(versionBean, c);
                                break;
                            case 1:
                            case 3:
                                toUpgradeService(c,versionBean.getUrl());
                                break;
                            default:
                                break;
                        }
                    }
                }).setNegativeButton("取消",

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();


    }

    /**
     * Returns the versionCode of the running package, or 0 when the lookup throws. The inner catch
     * logs Exceptions and the outer one silently swallows any other Throwable, so callers never
     * see an error and must treat 0 as unknown.
     */
    public static int getCurrentVersionCode(Context context) {
        int version=0;
        try {
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo pinfo = null;
                pinfo = manager.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_CONFIGURATIONS);
                version = pinfo.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
        }
        return version;
    }

    /**
     * Starts QmyUpgradeService with the URL under the DOWNLOAD_URL extra, so the service has to
     * read that exact key.
     */
    private static void toUpgradeService(Context context, String url) {
        Intent it = new Intent(context, QmyUpgradeService.class);
        it.putExtra("DOWNLOAD_URL", url);
        context.startService(it);
    }

}
