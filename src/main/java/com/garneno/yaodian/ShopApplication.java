/*
 * Sets up the app process: onCreate relaxes the StrictMode VM policy and starts Crashlytics, while
 * the overridden ApplicationForModule hooks pick the server domain, register URL routes, plug
 * login and setting callbacks into other modules, and start the utilities and HTTP client.
 * Urls.WEB_DOMAIN is shared state: initApplication may replace it from a system property, and
 * initUtils and initHttp read it, so the override reaches them only if initApplication runs first.
 */
package com.garneno.yaodian;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.garneno.basemodule.BaseImpl;
import com.garneno.constantresmodule.constants.Urls;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.RedirectUtils;
import com.garneno.loginmodule.ui.ChangeBindingAc;
import com.garneno.loginmodule.ui.LoginActivity;
import com.garneno.loginmodule.ui.LoginDialog;
import com.garneno.router.Router;
import com.garneno.setting.module_interface.SettingModuleImpl;
import com.garneno.setting.module_interface.SettingModuleImplManage;
import com.garneno.searchmodule.SearchActivity;
import com.garneno.utilsmodule.AppManager;
import com.garneno.utilsmodule.ApplicationForModule;
import com.garneno.utilsmodule.DensityUtil;
import com.garneno.utilsmodule.FileIOUtils;
import com.garneno.utilsmodule.MLSPUtil;
import com.garneno.utilsmodule.PrintLog;
import com.garneno.utilsmodule.SettingsManager;
import com.garneno.utilsmodule.ToastUtil;
import com.garneno.webviewjsmodule.newjsbridge.WebActivity;
import com.garneno.yaodian.shop.YdMainActivity;

import io.fabric.sdk.android.Fabric;

/**
 * desc   : 自定义Application
 */
public class ShopApplication extends ApplicationForModule {
    public static String mVersionName;
    public static int mVersionCode;

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        // Crashlytics is registered only after super.onCreate returns, so a crash thrown inside
        // super.onCreate happens before crash reporting is set up.
        Fabric.with(this, new Crashlytics());
    }

    @Override
    protected void initApplication() {
        // the shop server in use is a setting (-Dyaodian.server=http://host:port/), not an edit of Urls
        Urls.WEB_DOMAIN = System.getProperty("yaodian.server", Urls.WEB_DOMAIN);
    }

    @Override
    protected void initRouter() {
        // Two routers are set up: the com.garneno.router Router, whose @Route annotation
        // WelcomeActivity uses, and the utilsmodule string table below, where each scheme maps to
        // one activity class.
        Router.initialize(this, true);
        // the url router of utilsmodule (Router.invoke): the routes its callers use whose screens exist
        com.garneno.utilsmodule.router.Router.router("haoyaoshi://toWeb", WebActivity.class);
        com.garneno.utilsmodule.router.Router.router("haoyaoshi://toMain", YdMainActivity.class);
        com.garneno.utilsmodule.router.Router.router("haoyaoshi://toSearch", SearchActivity.class);
        // Goods details open the same main screen as toMain; no separate detail activity is
        // registered.
        com.garneno.utilsmodule.router.Router.router("haoyaoshi://toGoodsDetails", YdMainActivity.class);
        com.garneno.utilsmodule.router.Router.router("haoyaoshi://toLogin", LoginActivity.class);
    }

    @Override
    protected void initModule() {
        try {
            BaseImpl.initBaseImpl(new BaseImpl.BaseModuleImpl() {
                @Override
                public void doBase(Context context, Object... obj) {

                }

                @Override
                public void toDialogLogin(FragmentManager fragmentManager, final BaseImpl.loginCallback loginCallback) {
                    // The tag check keeps at most one login dialog in the fragment manager; a call
                    // made while one is showing does nothing, and its loginCallback is never
                    // invoked.
                    if (fragmentManager.findFragmentByTag("df_login") == null) {
                        new LoginDialog(new LoginDialog.DialogLoginCallBack() {
                            @Override
                            public void onSuccess() {
                                loginCallback.onSuccess();
                            }
                        }).show(fragmentManager, "df_login");
                    }
                }
            });
            SettingModuleImplManage.setModuleCallback(new SettingModuleImpl() {
                @Override
                public void toChangeBindingAc(Context context) {
                    context.startActivity(new Intent(context, ChangeBindingAc.class));
                }

                @Override
                public void toLogoutCallBack() {
                }
            });
        } catch (Exception e) {
            // Any exception from either registration is logged at info level and swallowed so
            // startup continues; if the BaseImpl registration throws, the setting callback is
            // never registered.
            Log.i("QmyApplication", "onCreate:" + e.getMessage());
        }

    }

    @Override
    protected void initUtils() {
        //初始化Toast
        ToastUtil.init(this);
        //初始化设置管理器
        SettingsManager.init(this);
        //初始化应用管理器
        AppManager.init(this);
        //初始化文件管理器
        FileIOUtils.init(this);
        //初始化SharedPreferences
        MLSPUtil.init(this);
        //初始化屏幕密度管理器
        DensityUtil.init(this);
        //专门区分测试环境和正式环境
        if (Urls.WEB_DOMAIN.contains("admin.shop.example"))
            PrintLog.setHide(true);
    }

    @Override
    protected void initOthers() {
        RedirectUtils.get().setAppContext(this);
    }

    @Override
    protected void initHttp() {
        //设置基础URL
        HttpUtils.setBaseUrl(Urls.WEB_DOMAIN);
        //初始化网络请求框架
        HttpUtils.init();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
