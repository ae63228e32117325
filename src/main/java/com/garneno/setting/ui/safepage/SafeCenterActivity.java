/*
 * Security-centre screen that shows the account's user name, masked phone number and whether
 * WeChat, Sina Weibo and QQ are bound. Each onResume fills the name and phone from AccountManager,
 * then asks the presenter for server binding data. That data arrives in showBindingData and can
 * overwrite both the name and the phone. The presenter calls repeatBindingDialog to ask the user
 * to confirm a rebinding, and the continue button sends that rebinding through
 * presenter.changeBinding.
 */
package com.garneno.setting.ui.safepage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.basemodule.BaseActivity;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.setting.R;
import com.garneno.setting.model.OtherBindingModle;
import com.garneno.setting.module_interface.SettingModuleImplManage;
import com.garneno.utilsmodule.NumberUtils;

import java.lang.ref.WeakReference;

/**
 * 安全中心
 */

public class SafeCenterActivity extends BaseActivity implements SafeCenterContract.View {

    private TextView mTvUsername;
    private TextView mTvPhonenum;
    private TextView mTvWechat;
    private LinearLayout mLlWechat;
    private TextView mTvSina;
    private LinearLayout mLlWeibo;
    private TextView mTvQq;
    private LinearLayout mLlQq;
    /**
     * The unmasked phone number when it is valid, or the empty string otherwise.
     */
    private String phoneNum;
    private SafeCenterContract.Presenter presenter;
    private LinearLayout mLlPhoneNum;
    private boolean hasBind;

    @Override
    protected void initData() throws NullPointerException {
        tag = "200047";
    }

    @Override
    protected int setContentLayout() {
        return R.layout.ac_safe_canter;
    }

    @Override
    protected void initView() {
        mTvUsername = (TextView) findViewById(R.id.tv_username);
        mTvPhonenum = (TextView) findViewById(R.id.tv_phonenum);
        mLlPhoneNum = (LinearLayout) findViewById(R.id.ll_phoneNum);
        mTvWechat = (TextView) findViewById(R.id.tv_wechat);
        mLlWechat = (LinearLayout) findViewById(R.id.ll_wechat);
        mTvSina = (TextView) findViewById(R.id.tv_sina);
        mLlWeibo = (LinearLayout) findViewById(R.id.ll_weibo);
        mTvQq = (TextView) findViewById(R.id.tv_qq);
        mLlQq = (LinearLayout) findViewById(R.id.ll_qq);
        initTitle(2, R.string.ac_safe_title);
        titleColor(R.color.white);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initPresenter() {
        presenter = new SafeCenterPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String mobile = AccountManager.getInstance().getMobile();
        initPhone(mobile);
        if (!TextUtils.isEmpty(AccountManager.getInstance().getName())) {
            mTvUsername.setText(AccountManager.getInstance().getName());
        }
        presenter.loadOtherBindingData();
    }

    private void initPhone(String phoneNum) {
        // The validity check must come first, because the substrings below need at least 7
        // characters.
        if (!TextUtils.isEmpty(phoneNum) && NumberUtils.isPhoneValid(phoneNum)) {
            this.phoneNum = phoneNum;
            // Masks the middle digits. For example, 13800001111 shows as 138****1111.
            String end = phoneNum.substring(7);
            String start = phoneNum.substring(0, 3);
            mTvPhonenum.setText(start + "****" + end);
            // Only a valid bound number gets a click handler, which opens the change-binding
            // screen.
            mLlPhoneNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingModuleImplManage.getModuleCallback().toChangeBindingAc(SafeCenterActivity.this);
                }
            });
        } else {
            // An invalid or missing number is shown as unbound (未绑定).
            this.phoneNum = "";
            mTvPhonenum.setText("未绑定");
            hasBind = false;
        }
    }

    @Override
    public WeakReference<SafeCenterActivity> getViewSelf() {
        // A new weak reference is made on each call, so holders of the returned reference do not
        // keep the activity alive.
        return new WeakReference<>(this);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void showBindingData(OtherBindingModle.OtherBindingBean data) {
        // A null payload leaves all rows as they were.
        if (data != null) {
            // Only the value 1 counts as bound; an unbound row gets this activity as its click
            // listener, and a bound row has its listener cleared so taps do nothing.
            if (data.getIsBindWechat() != 1) {
                mTvWechat.setText("未绑定");
                mLlWechat.setOnClickListener(this);
            } else {
                mTvWechat.setText("已绑定");
                mLlWechat.setOnClickListener(null);
            }
            if (data.getIsBindSina() != 1) {
                mTvSina.setText("未绑定");
                mLlWeibo.setOnClickListener(this);
            } else {
                mTvSina.setText("已绑定");
                mLlWeibo.setOnClickListener(null);
            }
            if (data.getIsBindQQ() != 1) {
                mTvQq.setText("未绑定");
                mLlQq.setOnClickListener(this);
            } else {
                mTvQq.setText("已绑定");
                mLlQq.setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(data.getUserName())) {
                mTvUsername.setText(data.getUserName());
            }
            // An empty server mobile keeps the number already taken from AccountManager instead of
            // blanking it.
            if (!TextUtils.isEmpty(data.getMobile())) {
                initPhone(data.getMobile());
            }
        }

    }

    /**
     * 重复绑定 弹出提示Dialog
     * 改绑需要提示
     * @param obj
     */
    @Override
    public void repeatBindingDialog(String obj) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // obj is the ready-made question text from the model, naming the provider when the login
        // type is known.
        builder.setMessage(obj);
        // 点击按钮的点击事件
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.changeBinding();
            }
        });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        // Must be called before show, because the window's features are fixed once the dialog's
        // content is installed.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }
}
