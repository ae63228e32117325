package com.garneno.setting.ui;

import android.widget.TextView;

import com.garneno.basemodule.BaseActivity;
import com.garneno.setting.R;
import com.garneno.utilsmodule.AppManager;

public class AboutUsActivity extends BaseActivity {

    private TextView mTvVersion;
    private TextView mTvTag;

    @Override
    protected void initData() throws NullPointerException{
        tag = "200051";
    }

    @Override
    protected int setContentLayout() {
        return R.layout.ac_about_us;
    }

    @Override
    protected void initView() {
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        mTvTag = (TextView) findViewById(R.id.tv_info);
        mTvVersion.setText("版本号：" + AppManager.getInstance().getVersionName());
        mTvTag.setText("@2003-2016 Example Pharmacy Inc.All rights reserved.");

        initTitle(2, R.string.title_about_us);
        titleColor(R.color.white);
        // Runs after initTitle, which the code relies on to set up the inherited title view before
        // its text colour changes.
        title.setTextColor(getResources().getColor(R.color.base_color_title_text));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

}
