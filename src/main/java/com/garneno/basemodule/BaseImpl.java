/*
 * Static holder for one app-wide BaseModuleImpl: initBaseImpl stores it, getBaseModule returns it
 * (null until set), and a later call replaces the earlier one. Implementations supply doBase and a
 * login dialog that reports success through loginCallback.
 */
package com.garneno.basemodule;

import android.content.Context;
import android.support.v4.app.FragmentManager;

public class BaseImpl {
    private static BaseModuleImpl baseModule;

    public static void initBaseImpl(BaseModuleImpl baseModuleImpl) {
        baseModule = baseModuleImpl;
    }

    public static BaseModuleImpl getBaseModule() {
        return baseModule;
    }

    public interface BaseModuleImpl {
        /**
         * 提供给acitivty直接调用base中的方法实现
         */
        void doBase(Context context, Object... object);

        void toDialogLogin(FragmentManager rChildFragmentManager, loginCallback mLoginCallback);
    }

    public interface loginCallback {
        void onSuccess();
    }
}
