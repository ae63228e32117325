package com.garneno.setting.ui.notifisetting;

import com.garneno.httpmodule.HttpUtils;
import com.garneno.setting.httpapi.SettingHttpApi;

/**
 * Each setter turns a switch into the model's type code and forwards it with the 0/1 status.
 */
public class NotificationSettingPresenter extends NotificationSettingCotract.Presenter {

    private SettingHttpApi settingHttpApi;

    public NotificationSettingPresenter(NotificationSettingCotract.View pBaseView) {
        super(pBaseView);
        // The model must be set here, because every set...Data call reads its type code from it.
        setModelImpl(new NotificationSettingModelImpl());
        settingHttpApi= HttpUtils.getInstance().getRetrofit().create(SettingHttpApi.class);
    }

    private void setSettingData(int type, final int status){
    }

    @Override
    public void setBroadData(int status) {
        setSettingData(getPModelImpl().getBroadType(),status);
    }

    @Override
    public void setSystemData(int status) {
        setSettingData(getPModelImpl().getSystemType(),status);
    }

    @Override
    public void setOrderDate(int status) {
        setSettingData(getPModelImpl().getOrderType(),status);
    }

    @Override
    public void setCouponData(int status) {
        setSettingData(getPModelImpl().getCouponType(),status);
    }

    @Override
    public void getSettingData() {
    }

}
