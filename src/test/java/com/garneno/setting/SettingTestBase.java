package com.garneno.setting;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.ShopTestBase;
import com.garneno.basemodule.BaseImpl;
import com.garneno.constantresmodule.constants.Account;
import com.garneno.constantresmodule.constants.Urls;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.api.PublicHttpApi;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.loginmodule.ui.ChangeBindingAc;
import com.garneno.loginmodule.ui.LoginDialog;
import com.garneno.setting.module_interface.SettingModuleImpl;
import com.garneno.setting.module_interface.SettingModuleImplManage;
import com.garneno.utilsmodule.AppManager;
import com.garneno.utilsmodule.ApplicationForModule;
import com.garneno.utilsmodule.DensityUtil;
import com.garneno.utilsmodule.MLSPUtil;
import com.garneno.utilsmodule.SettingsManager;
import com.garneno.utilsmodule.ToastUtil;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Sets the app up the way ShopApplication does (until it is on main) and logs in through the stand-in server. */
public abstract class SettingTestBase extends ShopTestBase {

    @Before
    public void setUpApp() {
        Application app = RuntimeEnvironment.getApplication();
        Urls.WEB_DOMAIN = server.baseUrl();
        ApplicationForModule.appContext = app;
        ToastUtil.init(app);
        SettingsManager.init(app);
        AppManager.init(app);
        MLSPUtil.init(app);
        DensityUtil.init(app);
        HttpUtils.setBaseUrl(Urls.WEB_DOMAIN);
        HttpUtils.init();
        AccountManager.getInstance().removeAccountInfo();
        // what ShopApplication.initModule registers
        BaseImpl.initBaseImpl(new BaseImpl.BaseModuleImpl() {
            @Override
            public void doBase(Context context, Object... obj) {
            }

            @Override
            public void toDialogLogin(FragmentManager fragmentManager, final BaseImpl.loginCallback loginCallback) {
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
    }

    protected static void login(String username, String password) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        Account account = HttpUtils.getInstance().getRetrofit().create(PublicHttpApi.class).loginLoader(params).execute().body();
        AccountManager.getInstance().saveAccountInfo(account);
    }

    /** Waits until OkHttp has no call left and its callbacks have run. */
    protected static void waitForHttp() throws Exception {
        final okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) HttpUtils.getInstance().getRetrofit().callFactory()).dispatcher();
        waitFor(() -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every view of the given class under root, in layout order. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add((T) root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        return out;
    }

    /** Clicks the button with this text in a dialog. */
    protected static void clickButton(Dialog dialog, String label) {
        for (android.widget.Button b : views(dialog.getWindow().getDecorView(), android.widget.Button.class))
            if (label.contentEquals(b.getText())) { b.performClick(); return; }
        throw new AssertionError("no button " + label);
    }
}
