/*
 * Connects the screen and the model over Retrofit. getPersonalInfo loads the profile, and each
 * upload method sends one field's parameter map through modifyUserInfo. Every request shows the
 * view's loading dialog first and dismisses it on success, failure, or a special response. On
 * success the model is updated, from the response body on load and from the user's value on edit,
 * and the view is rebound only when the model reports a change.
 */
package com.garneno.setting.ui.personalInfo;

import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.setting.model.PersonalInfoModel;
import com.garneno.setting.httpapi.SettingHttpApi;

import java.util.Date;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class PersonalInfoPresenter extends PersonalInfoContract.Presenter {

    private SettingHttpApi settingHttpApi;

    public PersonalInfoPresenter(PersonalInfoContract.View pBaseView) {
        super(pBaseView);
        settingHttpApi = HttpUtils.getInstance().getRetrofit().create(SettingHttpApi.class);
        // The model is created here, so the presenter owns the single cached copy of the details.
        setModelImpl(new PersonalInfoModelImpl());
    }

    @Override
    public void getPersonalInfo() {
        getPView().getViewSelf().get().showDialog();
        Call<PersonalInfoModel> call = settingHttpApi.getPersonalInfo(true);
        call.enqueue(new JztNetCallback<PersonalInfoModel>().setJztNetExecute(new JztNetExecute<PersonalInfoModel>() {
            @Override
            public void onSuccess(Call call, Response<PersonalInfoModel> response, int requestCode) {
                getPView().getViewSelf().get().delDialog();
                // Binding happens only when the body has status 1 and member details; otherwise
                // the screen keeps its views as they are.
                if (getPModelImpl().setMemberDetailsBean(response.body())) {
                    getPView().bindDate2View(getPModelImpl().getMemberDetailsBean());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t, int requestCode) {
                getPView().getViewSelf().get().delDialog();
            }

            @Override
            public void onSpecial(Response<PersonalInfoModel> response, int errorType, int requestCode) {
                getPView().getViewSelf().get().delDialog();
            }
        }).build());
    }

    @Override
    public void upLoadGender(final int checkId) {
        // The number selects which model update modifyUserInfo runs, and the last argument is the
        // value kept locally after success.
        modifyUserInfo(getPModelImpl().getGenderPara(checkId), 0, checkId);
    }

    @Override
    public void upLoadWeight(final int weight) {
        modifyUserInfo(getPModelImpl().getWeightPara(weight), 1, weight);
    }

    @Override
    public void uploadDate(final Date date) {
        modifyUserInfo(getPModelImpl().getDatePara(date), 2, date);
    }

    @Override
    public void uploadUserName(final String userName) {
        modifyUserInfo(getPModelImpl().getUserNamePara(userName), 3, userName);
    }

    @Override
    public void uploadHeadImg(String base64, final String headImgLocalFile) {
        // The Base64 data is sent, while the local file path is what gets cached and shown.
        modifyUserInfo(getPModelImpl().getHeadImgePara(base64), 4, headImgLocalFile);
    }

    /**
     * 上传一项个人信息, 成功后写入本地的memberDetails并显示 (field: 0性别 1体重 2生日 3昵称 4头像)
     */
    private void modifyUserInfo(Map<String, String> para, final int field, final Object value) {
        getPView().getViewSelf().get().showDialog();
        Call<PersonalInfoModel> call = settingHttpApi.modifyUserInfo(para);
        call.enqueue(new JztNetCallback<PersonalInfoModel>().setJztNetExecute(new JztNetExecute<PersonalInfoModel>() {
            @Override
            public void onSuccess(Call call, Response<PersonalInfoModel> response, int requestCode) {
                getPView().getViewSelf().get().delDialog();
                PersonalInfoContract.ModelImpl m = getPModelImpl();
                // Each code maps to one model update, and the cast must match what the caller
                // passed; for example, 1 carries an Integer weight and 2 a Date. Any code other
                // than 0 to 3 goes to the avatar update. The response body is not read.
                boolean saved = field == 0 ? m.uploadGenderInfo((Integer) value) : field == 1 ? m.uploadWeightInfo((Integer) value)
                        : field == 2 ? m.uploadDateInfo((Date) value) : field == 3 ? m.uploadUserNameInfo((String) value) : m.uploadHeadImgeInfo((String) value);
                // saved is false only when the model has no details loaded, in which case the
                // server accepted the change but the screen is not rebound.
                if (saved) {
                    getPView().bindDate2View(m.getMemberDetailsBean());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t, int requestCode) {
                // On failure the cache is untouched, so the screen keeps its old values.
                getPView().getViewSelf().get().delDialog();
            }

            @Override
            public void onSpecial(Response<PersonalInfoModel> response, int errorType, int requestCode) {
                getPView().getViewSelf().get().delDialog();
            }
        }).build());
    }
}
