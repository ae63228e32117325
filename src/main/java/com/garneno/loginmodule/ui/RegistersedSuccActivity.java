/*
 * Final registration screen with two buttons, each of which finishes it with a result code:
 * continue returns RESULT_OK and the other returns 545. RegisteredActivity passes either code up,
 * and LoginActivity treats both as a completed flow.
 */
package com.garneno.loginmodule.ui;

import android.view.View;
import android.widget.Button;

import com.garneno.basemodule.BaseActivity;
import com.garneno.loginmodule.R;

public class RegistersedSuccActivity extends BaseActivity {


    private Button btn_continue;
    private Button btn_mian;

    @Override
    protected void initData() throws NullPointerException {
        tag = "200042";
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_register_succ;
    }

    @Override
    protected void initView() {
        btn_continue = (Button) findViewById(R.id.btn_register_succ_continue);
        btn_mian = (Button) findViewById(R.id.btn_register_succ_main);
        btn_continue.setOnClickListener(this);
        btn_mian.setOnClickListener(this);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first; after it, only the two button ids set a result and
        // finish.
        super.onClick(v);
        if(v.getId() == R.id.btn_register_succ_continue){
            setResult(RESULT_OK);
            finish();
        }else if(v.getId() == R.id.btn_register_succ_main){
            setResult(545);
            finish();
        }
    }


}
