/*
 * Hosts a quick-login fragment that binds a third-party account, and shows that account's avatar
 * above it. initData reads the third-party user from the launching intent. initView passes that
 * user to the fragment declared in the layout, registers this activity as its result callback,
 * then loads the avatar. When the fragment reports success, the activity returns RESULT_OK to its
 * caller and closes.
 */
package com.garneno.loginmodule.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garneno.basemodule.BaseActivity;
import com.garneno.loginmodule.R;
import com.garneno.loginmodule.model.Other_userInfo;
import com.garneno.loginmodule.ui.quicklogin.QuickLoginFragment;
import com.garneno.loginmodule.ui.quicklogin.QuickLoginPresenter;
import com.garneno.widgetmodule.widget.CircleImageView;

public class AccountBindingActivity extends BaseActivity implements QuickLoginPresenter.QuickLoginResult{
    /**
     * Null when the intent has no "KEY_OtherUser_Info" extra; initImageView then clears the avatar
     * instead of loading one.
     */
    private Other_userInfo other_userInfo;
    private CircleImageView circleImageView;
    private QuickLoginFragment quickLoginFragments;

    @Override
    protected void initData() throws NullPointerException {
        Intent i = getIntent();
        if (i.hasExtra("KEY_OtherUser_Info")) {
            other_userInfo = (Other_userInfo) i.getSerializableExtra("KEY_OtherUser_Info");
        }
        tag = "200040";
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_accoutbinding;
    }

    @Override
    protected void initView() {
        circleImageView = (CircleImageView) findViewById(R.id.circleImageView);
        // The fragment comes from the layout, so it is looked up by id rather than created; if the
        // layout lacks it, the next call throws a NullPointerException.
        quickLoginFragments = (QuickLoginFragment) getSupportFragmentManager().findFragmentById(R.id.fg_qk_login);
        quickLoginFragments.init4BindingAc(other_userInfo);
        quickLoginFragments.setQuickLoginResult(this);
        initTitle(2, R.string.binding);
        initImageView();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }


    /**
     * 显示加载头像
     */
    private void initImageView() {

        if (other_userInfo != null) {
            if (!TextUtils.isEmpty(other_userInfo.getHeadimgurl())) {
                // Glide decodes the URL as a Bitmap and hands it to this SimpleTarget. Only
                // onResourceReady is overridden, so a failed load leaves the image as it was.
                Glide.with(this).load(other_userInfo.getHeadimgurl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        circleImageView.setImageBitmap(resource);
                    }
                });
            } else {//使用原图
                // With no avatar URL, a built-in icon is chosen by login type instead.
                setOriImage(other_userInfo.getType());
            }

        } else {//没有数据
            circleImageView.setImageBitmap(null);
        }
    }

    /**
     * 设置原始图
     *
     * @param type 登录类型
     */
    private void setOriImage(int type) {
        // Only type 1 has a built-in icon; any other type clears the image. For example, type 1
        // shows cir_weixin_icon and type 2 shows nothing.
        switch (type) {
            case 1:
                circleImageView.setImageResource(R.drawable.cir_weixin_icon);
                break;
            default:
                circleImageView.setImageBitmap(null);
                break;
        }
    }


    @Override
    public void onSuccess4quick() {//绑定成功，返回
        setResult(RESULT_OK);
        finish();
    }
}
