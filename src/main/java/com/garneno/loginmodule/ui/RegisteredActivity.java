/*
 * Registration screen that uses the layout's quick-login fragment in register mode. Success opens
 * the success screen with request code 274, and its result is passed up: RESULT_OK as RESULT_OK
 * and 545 as 545, closing this screen in either case. The title's right button opens LoginActivity
 * without waiting for a result.
 */
package com.garneno.loginmodule.ui;

import android.content.Intent;
import android.view.View;

import com.garneno.basemodule.BaseActivity;
import com.garneno.loginmodule.R;
import com.garneno.loginmodule.ui.quicklogin.QuickLoginFragment;
import com.garneno.loginmodule.ui.quicklogin.QuickLoginPresenter;

/**
 * 注册界面
 */

public class RegisteredActivity extends BaseActivity implements QuickLoginPresenter.QuickLoginResult{
    private QuickLoginFragment quickLoginFragment;
    @Override
    protected void initData() throws NullPointerException {
        tag = "200041";
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_registered;
    }

    @Override
    protected void initView() {
        quickLoginFragment = (QuickLoginFragment) getSupportFragmentManager().findFragmentById(R.id.fg_qk_login);
        // Register mode is switched on before the result callback is attached.
        quickLoginFragment.init4Register();
        quickLoginFragment.setQuickLoginResult(this);
        initTitle(4, R.string.registered,new titleClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick(View v) {
                Intent i = new Intent(RegisteredActivity.this,LoginActivity.class);
                // A plain startActivity, so this screen stays underneath and gets nothing back
                // from the login screen.
                startActivity(i);
            }
        },R.string.login);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onSuccess4quick() {
        Intent i = new Intent(this, RegistersedSuccActivity.class);
        // Request code 274 is the one onActivityResult checks.
        startActivityForResult(new Intent(this, RegistersedSuccActivity.class), 274);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as one from a back press, keeps this screen open.
        if (requestCode == 274){
            switch (resultCode) {
                case RESULT_OK:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 545:
                    setResult(545);
                    finish();
                    break;
            }
        }
    }
}
