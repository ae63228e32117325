/*
 * Declares the two callbacks the host app supplies: opening rebinding and handling logout.
 */
package com.garneno.setting.module_interface;

import android.content.Context;

/**
 * 此接口用来将setting里面所有接口公布到App中。
 * 此项目内不能直接被使用。
 */
public interface SettingModuleImpl {
    void toChangeBindingAc(Context context);

    void toLogoutCallBack();

}
