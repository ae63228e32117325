/*
 * Runs a two-step phone rebinding flow in one container. First a quick-login fragment with
 * argument type 1 verifies the current phone. When verificatSuccess delivers the old phone and its
 * code, a second fragment with type 2 replaces the first and receives those values as arguments.
 * Each step also sets its own title and tag.
 */
package com.garneno.loginmodule.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.garneno.basemodule.BaseActivity;
import com.garneno.loginmodule.R;
import com.garneno.loginmodule.ui.quicklogin.QuickLoginContract;
import com.garneno.loginmodule.ui.quicklogin.QuickLoginFragment;

/**
 * 更改绑定手机号
 */

public class ChangeBindingAc extends BaseActivity implements QuickLoginContract.VerificationCallback{
    /**
     * Kept in fields so that each step's fragment is created at most once and later calls reuse
     * the same instance.
     */
    private QuickLoginFragment verificatFragment,bingingFragment;
    private FrameLayout mFlContent;


    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_change_binding;
    }

    @Override
    protected void initView() {
        mFlContent = (FrameLayout) findViewById(R.id.fl_content);
        initVerificatView();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    /**
     * 初始化原手机验证界面
     */
    private void initVerificatView() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (verificatFragment == null){
            verificatFragment = new QuickLoginFragment();
        }
        Bundle bundle = new Bundle();
        // The fragment reads "type" from its arguments; here 1 marks the step that checks the
        // existing phone.
        bundle.putInt("type", 1);
        verificatFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fl_content, verificatFragment);
        fragmentTransaction.commit();
        initTitle(2, R.string.verificationPhone);
        tag = "200048";
    }

    /**
     * 初始化新手机绑定界面
     */
    private void initBindingView(String oldPhone, String oldVerify) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (bingingFragment == null){
            bingingFragment = new QuickLoginFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type",2);
        // The old phone and its verification code are passed on to the binding step as arguments.
        bundle.putString("oldPhone",oldPhone);
        bundle.putString("oldVerify",oldVerify);
        bingingFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fl_content, bingingFragment);
        fragmentTransaction.commit();
        initTitle(2, R.string.binding);
        tag = "200049";
    }

    /**
     * Called by the verification step once the old phone is confirmed; the replace drops the
     * verification screen from the container.
     */
    @Override
    public void verificatSuccess(String oldPhone, String oldVerify) {
        initBindingView(oldPhone,oldVerify);
    }
}
