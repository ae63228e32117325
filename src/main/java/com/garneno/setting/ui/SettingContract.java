/*
 * Ties the settings screen together as a model-view-presenter contract. ModelImpl stores checked
 * version data, and View is the activity side that the presenter updates with cache size and
 * logout results. The abstract Presenter lists one action per settings row plus the cache-size and
 * update checks, and BasePresenter binds it to a View and a ModelImpl.
 */
package com.garneno.setting.ui;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;
import com.garneno.basemodule.EmptyDataModel;
import com.garneno.utilsmodule.version.VersionModel;

public interface SettingContract {
    interface ModelImpl extends BaseModelImpl<EmptyDataModel>{

        /**
         * Returns whether the data passed its checks and was kept; SettingModelImpl shows the
         * rules.
         */
        boolean saveVersionData(final VersionModel model);    //解析 保存 验证数据
        VersionModel.VersionBean getVersionData();
    }
    /**
     * Typed to SettingActivity, so getViewSelf hands back a reference to that activity.
     */
    interface View extends BaseView<SettingActivity>{
        void setCacheSize(String cacheSize);
        void logoutSucc();
    }
    abstract class Presenter extends BasePresenter<View,ModelImpl>{

        public Presenter(View pBaseView) {
            super(pBaseView);
        }

        public abstract void getCacheSize();
        public abstract void toLogout();
        /**检查更新*/
        public abstract void getNewVersion();

        public abstract void toPromotionCodes();
        public abstract void toMessageInfo();
        public abstract void toAboutUsInfo();
        public abstract void toSafeInfo();
        public abstract void toUserInfo();
        public abstract void clearCache();

    }
}
