/*
 * Asks the server for the newest app version and offers an update when it beats the installed one.
 * cheakVersion builds the API from the shared Retrofit instance, shows the activity's loading
 * dialog and enqueues the request. The success, failure and special branches each dismiss that
 * dialog. On success the body goes through isVersionDataComplete, then the server version is saved
 * in SettingsManager and compared with the installed version code.
 */
package com.garneno.basemodule.version;

import android.text.TextUtils;

import com.garneno.basemodule.BaseActivity;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.utilsmodule.SettingsManager;
import com.garneno.utilsmodule.version.VersionHttpApi;
import com.garneno.utilsmodule.version.VersionModel;
import com.garneno.utilsmodule.version.VersionUtils;

import retrofit2.Call;
import retrofit2.Response;

public class VersionCheak {

    public static void cheakVersion(final BaseActivity baseActivity) {
        VersionHttpApi versionHttpApi = HttpUtils.getInstance().getRetrofit().create(VersionHttpApi.class);
        // The dialog is shown before the call is enqueued, and each of the three callback branches
        // calls delDialog, so it closes whatever the outcome.
        baseActivity.showDialog();
        Call<VersionModel> call = versionHttpApi.getNewVersion(true);
        call.enqueue(new JztNetCallback<VersionModel>().setJztNetExecute(new JztNetExecute<VersionModel>() {
            @Override
            public void onSuccess(Call call, Response<VersionModel> response, int flag) {
                baseActivity.delDialog();
                // isVersionDataComplete passes only when the body and data are non-null, the url is
                // non-empty and the version is above 0. The getData() chains below rely on this
                // check.
                if(isVersionDataComplete(response.body())) {
                    // The server version is stored as a float string even when no update follows;
                    // a version of 12 is saved as "12.0".
                    SettingsManager.getInstance().setNewVersion(""+ response.body().getData().getVersion().floatValue());
                    // Only a strictly newer server version opens the dialog: installed 11 against
                    // server 12 shows it, 12 against 12 does not.
                    if(Float.valueOf(VersionUtils.getCurrentVersionCode(baseActivity)) < response.body().getData().getVersion()) {
                        VersionUtils.showfinadUpdateDialog(response.body().getData(),baseActivity);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t, int flag) {
                baseActivity.delDialog();
            }

            @Override
            public void onSpecial(Response<VersionModel> response, int type, int flag) {
                baseActivity.delDialog();
            }
        }).build());
    }

    /**
     * 校验服务器返回的版本信息是否完整
     */
    private static boolean isVersionDataComplete(VersionModel model) {
        // Both the body and its data must be non-null before any field is read, so a missing body
        // yields false rather than an exception.
        if (model != null && model.getData() != null) {
            VersionModel.VersionBean versionBean = model.getData();
            //下载地址不为空且版本号有效
            if (!TextUtils.isEmpty(versionBean.getUrl()) && versionBean.getVersion() > 0) {
                return true;
            }
        }
        return false;
    }
}
