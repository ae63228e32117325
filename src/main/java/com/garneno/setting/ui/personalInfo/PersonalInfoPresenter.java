package com.garneno.setting.ui.personalInfo;

import com.garneno.httpmodule.HttpUtils;
import com.garneno.setting.httpapi.SettingHttpApi;

import java.util.Date;

public class PersonalInfoPresenter extends PersonalInfoContract.Presenter {

    private SettingHttpApi settingHttpApi;

    public PersonalInfoPresenter(PersonalInfoContract.View pBaseView) {
        super(pBaseView);
        // The API proxy comes from the shared Retrofit instance, created once per presenter.
        settingHttpApi = HttpUtils.getInstance().getRetrofit().create(SettingHttpApi.class);
        // Attaches the model that caches member details for the upload methods.
        setModelImpl(new PersonalInfoModelImpl());
    }

    @Override
    public void getPersonalInfo() {

    }

    @Override
    public void upLoadGender(final int checkId) {
    }

    @Override
    public void upLoadWeight(final int weight) {
    }

    @Override
    public void uploadDate(final Date date) {
    }

    @Override
    public void uploadUserName(final String userName) {
    }

    @Override
    public void uploadHeadImg(String base64, final String headImgLocalFile) {
    }
}
