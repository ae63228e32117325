/*
 * Keeps one static SettingModuleImpl that the host registers through setModuleCallback, and hands
 * it out through getModuleCallback. When nothing is registered, getModuleCallback returns a
 * fallback whose two methods only show a toast.
 */
package com.garneno.setting.module_interface;

import android.content.Context;

import com.garneno.utilsmodule.ToastUtil;

/**
 * 设置业务统一接口公布
 */
public class SettingModuleImplManage {
    private static SettingModuleImpl moduleCallback;

    public static SettingModuleImpl getModuleCallback() {

        // A new fallback object is made on every call while none is registered, so callers never
        // get null. A later registration takes effect on the next call.
        return moduleCallback != null ? moduleCallback : new SettingModuleImpl() {
            @Override
            public void toLogoutCallBack() {
                ToastUtil.showToast("请在住module里实现SettingModuleImpl接口", 1);
            }

            @Override
            public void toChangeBindingAc(Context context) {
                ToastUtil.showToast("请在住module里实现SettingModuleImpl接口", 1);
            }
        };
    }

    /**
     * Passing null clears the registration, and the toast fallback comes back.
     */
    public static void setModuleCallback(SettingModuleImpl moduleCallback) {
        SettingModuleImplManage.moduleCallback = moduleCallback;
    }
}
