/*
 * Connects the notification screen to the pushSetting endpoint. getSettingData calls it with all
 * four values null, stores the body in the model and binds it to the view, and each setX call goes
 * to setSettingData with that setting's type code. A write updates the cached DateBean only on
 * success. On failure or a special result the view is rebound to that cache, so the switch returns
 * to its last saved state.
 */
package com.garneno.setting.ui.notifisetting;

import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.setting.model.NotificationSettingModel;
import com.garneno.setting.httpapi.SettingHttpApi;

import retrofit2.Call;
import retrofit2.Response;

public class NotificationSettingPresenter extends NotificationSettingCotract.Presenter {

    private SettingHttpApi settingHttpApi;

    public NotificationSettingPresenter(NotificationSettingCotract.View pBaseView) {
        super(pBaseView);
        setModelImpl(new NotificationSettingModelImpl());
        settingHttpApi= HttpUtils.getInstance().getRetrofit().create(SettingHttpApi.class);
    }

    private void setSettingData(final int type, final int status){
        NotificationSettingCotract.ModelImpl m = getPModelImpl();
        // Only the argument whose type matches receives the status and the others are null; for
        // the coupon code 2 with status 0 the call is pushSetting(true, null, null, null, 0).
        Call<NotificationSettingModel> call = settingHttpApi.pushSetting(true, type == m.getBroadType() ? status : null, type == m.getSystemType() ? status : null,
                type == m.getOrderType() ? status : null, type == m.getCouponType() ? status : null);
        call.enqueue(new JztNetCallback<NotificationSettingModel>().setJztNetExecute(new JztNetExecute<NotificationSettingModel>() {
            @Override
            public void onSuccess(Call call, Response<NotificationSettingModel> response, int requestCode) {
                // The response body of the write is not read; the model is patched with the values
                // that were sent.
                getPModelImpl().upDateSetting(type, status);
            }

            @Override
            public void onFailure(Call call, Throwable t, int requestCode) {
                // 未保存时开关回到服务器的状态
                getPView().bindDataToView(getPModelImpl().getDateBean());
            }

            @Override
            public void onSpecial(Response<NotificationSettingModel> response, int errorType, int requestCode) {
                // Special results are handled like failures: the cached data is rebound, which
                // reverts the switch.
                getPView().bindDataToView(getPModelImpl().getDateBean());
            }
        }).build());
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
        // Only the initial fetch shows a dialog; switch writes run without one.
        getPView().getViewSelf().get().showDialog();
        Call<NotificationSettingModel> call = settingHttpApi.pushSetting(true, null, null, null, null);
        call.enqueue(new JztNetCallback<NotificationSettingModel>().setJztNetExecute(new JztNetExecute<NotificationSettingModel>() {
            @Override
            public void onSuccess(Call call, Response<NotificationSettingModel> response, int requestCode) {
                getPView().getViewSelf().get().delDialog();
                // The view is bound only when the body holds data; otherwise the switches are not
                // updated.
                if (getPModelImpl().savenotificationSettingModel(response.body())) {
                    getPView().bindDataToView(getPModelImpl().getDateBean());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t, int requestCode) {
                getPView().getViewSelf().get().delDialog();
            }

            @Override
            public void onSpecial(Response<NotificationSettingModel> response, int errorType, int requestCode) {
                getPView().getViewSelf().get().delDialog();
            }
        }).build());
    }

}
