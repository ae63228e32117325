/*
 * Drives the settings screen: each method answers a view action by calling the settings HTTP API,
 * the Glide cache helper, or by starting another activity, and reports back through the view from
 * getPView(). Network calls show a dialog first and dismiss it in every callback branch (success,
 * failure, special), so any new branch must do the same. Navigation to personal info, promotion
 * codes and the safety screen is gated on AccountManager login state. Version results are stored
 * in the model before they are compared with the installed version.
 */
package com.garneno.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.garneno.basemodule.BaseImpl;
import com.garneno.basemodule.EmptyDataModel;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.setting.httpapi.SettingHttpApi;
import com.garneno.setting.module_interface.SettingModuleImplManage;
import com.garneno.setting.ui.notifisetting.NotificationSettingActivity;
import com.garneno.setting.ui.personalInfo.PersonalInfoActivity;
import com.garneno.setting.ui.promotion.PromotionCodeActivity;
import com.garneno.setting.ui.safepage.SafeCenterActivity;
import com.garneno.utilsmodule.GlideCacheUtil;
import com.garneno.utilsmodule.SettingsManager;
import com.garneno.utilsmodule.ToastUtil;
import com.garneno.utilsmodule.version.VersionModel;
import com.garneno.utilsmodule.version.VersionUtils;

import retrofit2.Call;
import retrofit2.Response;

public class SettingPresenter extends SettingContract.Presenter {

    /**
     * Retrofit proxy created once in the constructor and shared by the logout and version
     * requests.
     */
    private SettingHttpApi settingHttpApi;
    public SettingPresenter(SettingContract.View pBaseView) {
        super(pBaseView);
        // The model must be set here, before any request callback uses getPModelImpl() as
        // getNewVersion does.
        setModelImpl(new SettingModelImpl());
        settingHttpApi= HttpUtils.getInstance().getRetrofit().create(SettingHttpApi.class);
    }

    @Override
    public void toLogout() {
        getPView().getViewSelf().get().showDialog();
        // Logout sends the stored username; the dialog shown above is dismissed in whichever
        // callback fires.
        Call<EmptyDataModel> call=settingHttpApi.toLogout(SettingsManager.getInstance().username());
        call.enqueue(new JztNetCallback<EmptyDataModel>()
                .setJztNetExecute(new JztNetExecute() {

                @Override
                public void onSuccess(Call call, Response response, int position) {
                    getPView().getViewSelf().get().delDialog();
                    // Local account data is removed before the module callback and logoutSucc run,
                    // so both run after the session is cleared; on failure or a special result the
                    // account is left as it was.
                    AccountManager.getInstance().removeAccountInfo();
                    clearSp();
                    SettingModuleImplManage.getModuleCallback().toLogoutCallBack();
                    getPView().logoutSucc();
                }

                @Override
                public void onFailure(Call call, Throwable t, int position) {
                    getPView().getViewSelf().get().delDialog();
                }

                @Override
                public void onSpecial(Response response, int resultCode, int position) {
                    getPView().getViewSelf().get().delDialog();
                }
            }).build());
    }

    private void clearSp() {

    }

    @Override
    public void getCacheSize() {
        // The size is read synchronously from the Glide cache for the current activity and pushed
        // straight to the view.
        getPView().setCacheSize(GlideCacheUtil.getInstance().getCacheSize(getPView().getViewSelf().get()));
    }

    @Override
    public void clearCache() {
        getPView().getViewSelf().get().showDialog();
        // When clearing ends, clearFinish dismisses the dialog, re-runs getCacheSize so the shown
        // size is refreshed, then shows a toast.
        GlideCacheUtil.getInstance().clearImageAllCache(getPView().getViewSelf().get(), new Handler(), new GlideCacheUtil.Callback() {
            @Override
            public void clearFinish() {
                getPView().getViewSelf().get().delDialog();
                getCacheSize();
                ToastUtil.showToast("缓存清理完成",0);
            }
        });
    }

    @Override
    public void toUserInfo() {
        if(AccountManager.getInstance().hasLogin()){
            getPView().getViewSelf().get().startActivity(new Intent(getPView().getViewSelf().get(), PersonalInfoActivity.class));
        }else {
            // When not logged in, a login dialog is shown, and on success toUserInfo calls itself
            // so the hasLogin check runs again and opens the personal info screen.
            BaseImpl.getBaseModule().toDialogLogin(getPView().getViewSelf().get().getSupportFragmentManager(), new BaseImpl.loginCallback() {
                @Override
                public void onSuccess() {
                    toUserInfo();
                }
            });
        }
    }

    @Override
    public void toMessageInfo() {
        getPView().getViewSelf().get().startActivity(new Intent(getPView().getViewSelf().get(), NotificationSettingActivity.class));

    }

    @Override
    public void toAboutUsInfo() {
        getPView().getViewSelf().get().startActivity(new Intent(getPView().getViewSelf().get(), AboutUsActivity.class));
    }

    @Override
    public void toPromotionCodes() {
        // Unlike toUserInfo, a user who is not logged in gets no prompt here and the call does
        // nothing; toSafeInfo behaves the same way.
        if(AccountManager.getInstance().hasLogin()){
            getPView().getViewSelf().get().startActivity(new Intent(getPView().getViewSelf().get(), PromotionCodeActivity.class));
        }
    }

    @Override
    public void toSafeInfo() {
        if(AccountManager.getInstance().hasLogin()){
            getPView().getViewSelf().get().startActivity(new Intent(getPView().getViewSelf().get(), SafeCenterActivity.class));
        }
    }

    @Override
    public void getNewVersion() {
        getPView().getViewSelf().get().showDialog();
        Call<VersionModel> call=settingHttpApi.getNewVersion(true, 5L);
        call.enqueue(new JztNetCallback<VersionModel>()
                .setJztNetExecute(new JztNetExecute() {
                    @Override
                    public void onSuccess(Call call, Response response, int position) {
                        getPView().getViewSelf().get().delDialog();
                        VersionModel versionModel= (VersionModel) response.body();
                        // If saveVersionData rejects the body, nothing else happens beyond the
                        // dialog already dismissed.
                        if(getPModelImpl().saveVersionData(versionModel)){
                            // The server version is stored as a float string, for example 2.5
                            // becomes "2.5".
                            SettingsManager.getInstance().setNewVersion(getPModelImpl().getVersionData().getVersion().floatValue()+"");
                            // The installed version code is parsed as a float and compared with
                            // the server version: installed 3 against server 3.1 opens the update
                            // dialog, while installed 3 against server 3.0 shows the up-to-date
                            // toast.
                            if(Float.valueOf(VersionUtils.getCurrentVersionCode(getPView().getViewSelf().get()))<getPModelImpl().getVersionData().getVersion()){
                                VersionUtils.showfinadUpdateDialog(getPModelImpl().getVersionData(),getPView().getViewSelf().get());
                            }else {
                                ToastUtil.showToast("您已是最新版本！",1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t, int position) {
                        getPView().getViewSelf().get().delDialog();
                    }

                    @Override
                    public void onSpecial(Response response, int resultCode, int position) {
                        getPView().getViewSelf().get().delDialog();
                    }
                }).build());
    }
}
