/*
 * Keeps the last version info that passed validation, so getVersionData can hand it back later.
 */
package com.garneno.setting.ui;

import android.text.TextUtils;

import com.garneno.basemodule.EmptyDataModel;
import com.garneno.utilsmodule.version.VersionModel;

/**
 * 设置界面
 */
public class SettingModelImpl implements SettingContract.ModelImpl {
    private VersionModel.VersionBean versionBean;

    @Override
    public void setModel(EmptyDataModel model) {

    }

    @Override
    public boolean saveVersionData(VersionModel model) {
        // Accepts only a non-null model with data, a non-empty url and a version above 0. For
        // example, version 0.0 or an empty url returns false and leaves any bean stored earlier in
        // place.
        boolean bool = model != null && model.getData() != null;
        if (bool) {
            VersionModel.VersionBean v = model.getData();
            bool = !TextUtils.isEmpty(v.getUrl()) && v.getVersion() > 0.0f;
            if (bool) this.versionBean = v;
        }
        return bool;
    }

    @Override
    public VersionModel.VersionBean getVersionData() {
        return versionBean;
    }

}
