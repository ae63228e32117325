/*
 * Shows the settings screen and passes each row tap to a SettingPresenter. One click listener is
 * wired to nine views. The screen shows the version from AppManager and the cache size that the
 * presenter reports through setCacheSize. It closes itself on btn_confirm or when the presenter
 * calls logoutSucc.
 */
package com.garneno.setting.ui;

import android.view.View;
import android.widget.TextView;

import com.garneno.basemodule.BaseActivity;
import com.garneno.router.annotation.Route;
import com.garneno.setting.R;
import com.garneno.utilsmodule.AppManager;

import java.lang.ref.WeakReference;

@Route("haoyaoshi://toSet")
public class SettingActivity extends BaseActivity implements SettingContract.View {
    private View ll_update;
    private View btn_confirm;
    private TextView mTvVersion;
    private TextView mTvCacheSize;
    private SettingPresenter presenter;

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.ac_setting;
    }

    @Override
    protected void initView() {
        btn_confirm = findViewById(R.id.btn_confirm);
        ll_update = findViewById(R.id.ll_update);
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        mTvVersion.setText("版本号：" + AppManager.getInstance().getVersionName());
        mTvCacheSize = (TextView) findViewById(R.id.tv_cache_size);

        initTitle(2, R.string.setting_title);
        titleColor(R.color.white);
    }

    @Override
    protected void initListener() {
        btn_confirm.setOnClickListener(this);
        ll_update.setOnClickListener(this);
        // These rows have no field of their own; each id is looked up once and given the shared
        // listener, and onClick branches on it.
        for (int id : new int[]{R.id.ll_user_info, R.id.ll_message, R.id.ll_promotion_code, R.id.ll_safe, R.id.ll_about_us, R.id.ll_clear_cache, R.id.btn_logout}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new SettingPresenter(this);
        // The cache size is requested as soon as the presenter exists.
        presenter.getCacheSize();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so any BaseActivity handling happens before the id dispatch.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            this.finish();
        } else if (id == R.id.ll_update) {
            presenter.getNewVersion();
        } else if (id == R.id.ll_user_info) {
            presenter.toUserInfo();
        } else if (id == R.id.ll_message) {
            presenter.toMessageInfo();
        } else if (id == R.id.ll_promotion_code) {
            presenter.toPromotionCodes();
        } else if (id == R.id.ll_safe) {
            presenter.toSafeInfo();
        } else if (id == R.id.ll_about_us) {
            presenter.toAboutUsInfo();
        } else if (id == R.id.ll_clear_cache) {
            presenter.clearCache();
        } else if (id == R.id.btn_logout) {
            presenter.toLogout();
        }
    }

    /**
     * Returns a new weak reference on each call, letting the presenter reach the activity without
     * keeping it alive.
     */
    @Override
    public WeakReference<SettingActivity> getViewSelf() {
        return new WeakReference<SettingActivity>(this);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void setCacheSize(String cacheSize) {
        // Shows the text exactly as given; any formatting of the size happens before this call.
        mTvCacheSize.setText(cacheSize);
    }

    @Override
    public void logoutSucc() {
        finish();
    }

}
