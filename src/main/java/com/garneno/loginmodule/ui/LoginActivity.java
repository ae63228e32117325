/*
 * Login screen with two tabs that swap a quick-login fragment and a normal-login fragment in one
 * container; the title's right button opens registration. Either fragment reports success through
 * its callback, and both paths end in onLoginSuccess, which sets a result from the launching
 * intent and closes the screen. Results from the screens started with request code 273 or 275 also
 * close this screen when they are RESULT_OK or 545. onResume and onPause keep a flag in
 * RedirectUtils marking this screen as in the foreground.
 */
package com.garneno.loginmodule.ui;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garneno.basemodule.BaseActivity;
import com.garneno.httpmodule.RedirectUtils;
import com.garneno.loginmodule.R;
import com.garneno.loginmodule.ui.normallogin.NormalLoginFragment;
import com.garneno.loginmodule.ui.normallogin.NormalLoginPresenter;
import com.garneno.loginmodule.ui.quicklogin.QuickLoginFragment;
import com.garneno.loginmodule.ui.quicklogin.QuickLoginPresenter;
import com.garneno.utilsmodule.ApplicationForModule;

import java.lang.ref.WeakReference;

public class LoginActivity extends BaseActivity implements LoginAcContract.View,
        QuickLoginPresenter.QuickLoginResult, NormalLoginPresenter.NormalLoginResult {
    private FrameLayout fl_content;
    private View v_normalLable, v_quickLable, v_qLine, v_nLine, ll_WX_login, ll_WB_login, ll_QQ_login;
    private TextView mTvUserProtocol, mTvQuick, mTvNormal;
    private FragmentManager fragmentManager;
    /**
     * Both fragments are created on first selection and kept, so switching tabs reuses the same
     * instance and the callback already set on it.
     */
    private NormalLoginFragment normalLoginFragment;
    private QuickLoginFragment quickLoginFragment;
    private LoginAcContract.Presenter presenter;

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_login;
    }

    @Override
    protected void initView() {

        fl_content = (FrameLayout) findViewById(R.id.fl_login_content);
        v_normalLable = findViewById(R.id.fl_normal_label);
        v_quickLable = findViewById(R.id.fl_quick_label);
        v_qLine = findViewById(R.id.v_qline);
        v_nLine = findViewById(R.id.v_nline);
        ll_WX_login = findViewById(R.id.ll_WX_login);
        ll_WB_login = findViewById(R.id.ll_WB_login);
        ll_QQ_login = findViewById(R.id.ll_QQ_login);
        mTvUserProtocol = (TextView) findViewById(R.id.tv_userProtocol);
        mTvQuick = (TextView) findViewById(R.id.tv_quick_label);
        mTvNormal = (TextView) findViewById(R.id.tv_normal_label);
        fragmentManager = getSupportFragmentManager();
        // Quick login is the tab shown first.
        selectLabel(true);
        initTitle(4, R.string.login, new titleClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick(View v) {
                Intent i = new Intent(LoginActivity.this, RegisteredActivity.class);
                // Request code 275 marks registration, and onActivityResult acts on it.
                startActivityForResult(i, 275);
            }
        }, R.string.registered);

    }

    @Override
    protected void initListener() {
        v_quickLable.setOnClickListener(this);
        v_normalLable.setOnClickListener(this);
        mTvUserProtocol.setOnClickListener(this);
        ll_WX_login.setOnClickListener(this);
        ll_WB_login.setOnClickListener(this);
        ll_QQ_login.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // Created here; the protocol click in onClick and onRelease both call it, so they assume
        // it is non-null.
        presenter = new LoginAcPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fl_normal_label) {
            selectLabel(false);

        } else if (i == R.id.fl_quick_label) {
            selectLabel(true);
        } else if (i == R.id.ll_WX_login) {

        } else if (i == R.id.ll_WB_login) {

        } else if (i == R.id.ll_QQ_login) {

        } else if (i == R.id.tv_userProtocol) {
            presenter.toUserProtocolView();
        }
    }

    /**
     * The selected tab gets the title text color and no background. The other tab gets the common
     * text color, a background drawable and its divider line, while the selected tab's line is
     * hidden. The container's content is then replaced with the matching fragment.
     */
    private void selectLabel(boolean isQuickLogin) {
        if (isQuickLogin) {//快速登录
            v_qLine.setVisibility(View.GONE);
            v_nLine.setVisibility(View.VISIBLE);
            v_normalLable.setBackground(getResources().getDrawable(R.drawable.right_lable_bg));
            v_quickLable.setBackground(null);
            mTvQuick.setTextColor(getResources().getColor(R.color.base_color_title_text));
            mTvNormal.setTextColor(getResources().getColor(R.color.base_color_common_text));
            if (quickLoginFragment != null) {
                fragmentManager.beginTransaction().replace(fl_content.getId(), quickLoginFragment).commit();
            } else {
                quickLoginFragment = new QuickLoginFragment();
                quickLoginFragment.setQuickLoginResult(this);
                // The callback is set only when the fragment is created, which is why the instance
                // is kept and reused.
                fragmentManager.beginTransaction().replace(fl_content.getId(), quickLoginFragment).commit();
            }
        } else {
            v_qLine.setVisibility(View.VISIBLE);
            v_nLine.setVisibility(View.GONE);
            v_quickLable.setBackground(getResources().getDrawable(R.drawable.left_lable_bg));
            v_normalLable.setBackground(null);
            mTvNormal.setTextColor(getResources().getColor(R.color.base_color_title_text));
            mTvQuick.setTextColor(getResources().getColor(R.color.base_color_common_text));
            if (normalLoginFragment != null) {
                fragmentManager.beginTransaction().replace(fl_content.getId(), normalLoginFragment).commit();
            } else {
                normalLoginFragment = new NormalLoginFragment();
                normalLoginFragment.setNormalLoginResult(this);
                fragmentManager.beginTransaction().replace(fl_content.getId(), normalLoginFragment).commit();
            }
        }
    }

    @Override
    public WeakReference<LoginActivity> getViewSelf() {
        // A new WeakReference is returned on each call, so holders of it do not keep the activity
        // from being collected.
        return new WeakReference<LoginActivity>(this);
    }

    @Override
    public void onRelease() {//释放，p层和m层
        presenter.onRelease();
        presenter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true only between onResume and onPause, because onPause sets it back to
        // false.
        RedirectUtils.get().setLoginActivityAlive(true);
        if (!TextUtils.isEmpty(ApplicationForModule.getWxToken())) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        RedirectUtils.get().setLoginActivityAlive(false);
        delDialog();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegisteredActivity returns RESULT_OK or 545, and both end this screen with RESULT_OK.
        // Any other code, such as RESULT_CANCELED from a back press, leaves the login screen open.
        if (requestCode == 273 ||
                requestCode == 275) {//绑定或注册界面回调
            switch (resultCode) {
                case RESULT_OK://正常响应
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 545://跳过
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onSuccess4normal() {
        onLoginSuccess();
    }

    @Override
    public void onSuccess4quick() {//登录成功
        onLoginSuccess();
    }

    @Override
    public void onLoginSuccess() {
        // Without the "request" extra, the result is RESULT_OK. With it set to true, the code
        // comes from "request_code", and its default of -1 equals RESULT_OK. In both cases the
        // launching intent is returned as the data.
        boolean request = getIntent().getBooleanExtra("request",false);
        if(!request) {
            setResult(RESULT_OK, getIntent());
        }else {
            setResult(getIntent().getIntExtra("request_code",-1), getIntent());
        }
        finish();
    }
}
