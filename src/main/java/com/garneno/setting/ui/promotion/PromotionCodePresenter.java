package com.garneno.setting.ui.promotion;

import com.garneno.httpmodule.HttpUtils;
import com.garneno.setting.httpapi.SettingHttpApi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromotionCodePresenter extends PromotionCodeContract.Presenter {

    private SettingHttpApi settingHttpApi;

    public PromotionCodePresenter(PromotionCodeContract.View mBaseView) {
        super(mBaseView);
        setModelImpl(new PromotionCodeModelImpl());
        // One Retrofit proxy is created per presenter.
        settingHttpApi = HttpUtils.getInstance().getRetrofit().create(SettingHttpApi.class);
    }


    @Override
    public void initData() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void loadMoreData() {

    }

    @Override
    public void uploadOrderCode(String promotionCode, int pageNum) {

    }

    @Override
    public void uploadAppCode(String promotionCode, int pageNum) {

    }

    @Override
    public boolean verificationOrderCode(String promotionCode) {

        // One or more characters, each a CJK ideograph in U+4E00 to U+9FA5, an ASCII letter or a
        // digit. An empty string, spaces and punctuation fail.
        String regEx = "^[\\u4E00-\\u9FA5A-Za-z0-9]+$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher mat = pattern.matcher(promotionCode);

       return mat.matches();
    }

    @Override
    public void closeSoftInput() {
        ((PromotionCodeActivity)getPView().getViewSelf().get()).closeSoftInput();
    }

}
