/*
 * Defines the MVP contract for notification settings: the view displays a DateBean, the presenter
 * takes one call per setting plus a fetch, and the model stores the fetched data and hands out the
 * type codes that identify each setting.
 */
package com.garneno.setting.ui.notifisetting;

import com.garneno.basemodule.BaseModelImpl;
import com.garneno.basemodule.BasePresenter;
import com.garneno.basemodule.BaseView;
import com.garneno.setting.model.NotificationSettingModel;

public interface NotificationSettingCotract {
    /***
     * View层的接口，其中包括View层需要实现的方法，供Presenter调用
     */
    interface View extends BaseView<NotificationSettingActivity> {
        void bindDataToView(NotificationSettingModel.DateBean settingModel);
    }

    /**
     * Presenter层的接口，其中包括View层需要传递的操作
     * 供View调用
     */
    abstract class Presenter extends BasePresenter<View,ModelImpl> {
        public Presenter(View pBaseView) {
            super(pBaseView);
        }
        /**
         * Each status uses the screen's encoding, 0 for enabled and 1 for disabled.
         */
        public abstract void setBroadData(int status);
        public abstract void setSystemData(int status);
        public abstract void setOrderDate(int status);
        public abstract void setCouponData(int status);

        public abstract void getSettingData();
    }

    /**
     * 实现MVP模式中 M 的接口，M涉及到数据Bean的操作、数据变动事件的业务逻辑都在此展开
     * 作为数据层，向Presenter提供当前View展示的数据
     */
    interface ModelImpl extends BaseModelImpl<NotificationSettingModel>{
        /**
         * Holds the last data confirmed by the server; upDateSetting changes it, and the presenter
         * calls that only after a successful write.
         */
        NotificationSettingModel.DateBean getDateBean();
        void upDateSetting(int broadType, int statusType);
        boolean savenotificationSettingModel(NotificationSettingModel notificationSettingModel);
        int getBroadType();
        int getSystemType();
        int getOrderType();
        int getCouponType();
    }
}
