/*
 * Shows a two-page welcome banner and a pulsing ring, and when a user is already logged in, logs
 * them out both locally and on the server. Tapping a banner page or the ring exits the same way:
 * finish, set ApplicationForModule.outOfWelcome back to true after initData set it false, and
 * clear the stored account. Banner auto-play runs from onResume until onStop.
 */
package com.garneno.yaodian;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garneno.basemodule.BaseActivity;
import com.garneno.basemodule.EmptyDataModel;
import com.garneno.basemodule.tracker.TrackerUtils;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.loginmodule.httpapi.LoginHttpApi;
import com.garneno.router.annotation.Route;
import com.garneno.utilsmodule.ApplicationForModule;
import com.garneno.utilsmodule.SettingsManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

@Route("haoyaoshi://toWelcome")
public class WelcomeActivity extends BaseActivity {

    /**
     * Drawable IDs that feed both the banner in initView and the image views built in initData;
     * their count sets the size of each.
     */
    private static final int[] pics = {R.drawable.welcome_qx,R.drawable.welcome_828};

    private ImageView[] mImageViews;
    private Banner vp;
    private View cBar;

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the banner's timer that onStop halts.
        vp.startAutoPlay();
        TrackerUtils.getInstance().addTracker();
        // tag is inherited and set to the page code in initData; this extra tracker record is sent
        // only when tag is non-empty.
        if (!TextUtils.isEmpty(tag) && TrackerUtils.getInstance() != null) {
            TrackerUtils.getInstance().addTrackerDataByLastTPAndTC("-1", tag, true);
        }
    }

    @Override
    protected void initData() throws NullPointerException {
        ApplicationForModule.outOfWelcome = false;
        tag = "200116";//欢迎界面实时
        //未登陆前退出登陆清空app本地数据
        if (AccountManager.getInstance().hasLogin()) {
            LoginHttpApi settingManagerPresenterImpl = HttpUtils.getInstance().getRetrofit().create(LoginHttpApi.class);
            // The logout call is built with the current username before the local account is
            // removed, and removal does not wait for the server: it runs now and again in
            // onSuccess, so failure and special responses leave nothing to undo.
            Call<EmptyDataModel> twoCall = settingManagerPresenterImpl.toLogout(SettingsManager.getInstance().username());
            AccountManager.getInstance().removeAccountInfo();
            twoCall.enqueue(new JztNetCallback<EmptyDataModel>()
                    .setJztNetExecute(new JztNetExecute() {
                        @Override
                        public void onSuccess(Call call, Response response, int flag) {
                            AccountManager.getInstance().removeAccountInfo();
                        }

                        @Override
                        public void onFailure(Call call, Throwable t, int flag) {

                        }

                        @Override
                        public void onSpecial(Response response, int code, int flag) {

                        }
                    })
                    .build()
            );
        }

        //将图片装载到数组中
        mImageViews = new ImageView[pics.length];
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(pics[i]);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish() only schedules the close, so the flag change and account clearing
                    // below still run during this click.
                    finish();
                    ApplicationForModule.outOfWelcome = true;
                    AccountManager.getInstance().removeAccountInfo();
                }
            });
            mImageViews[i] = imageView;
        }

    }


    @Override
    protected int setContentLayout() {
        return R.layout.act_welcome;
    }

    @Override
    protected void initView() {
        vp = findViewById(R.id.v_welcome);
        cBar = findViewById(R.id.c_welcome);
        //设置圆环闪动动画
        circleAnimation(cBar);
        // imgs boxes each drawable ID; the banner built from it auto-plays with a 3 * 1000 = 3000
        // ms delay, so each of the two pages stays on screen for three seconds.
        ArrayList<Integer> imgs = new ArrayList<>();
        for (int i :
                pics) {
            imgs.add(i);
        }
        //轮播图
        vp.setImages(imgs).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The banner holds Integer resource IDs from imgs, so path is unboxed back to int
                // for Glide to load the drawable.
                Glide.with(context).load((int) path).into(imageView);
            }
        }).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                finish();
                ApplicationForModule.outOfWelcome = true;
                AccountManager.getInstance().removeAccountInfo();
            }
        }).isAutoPlay(true).setDelayTime(3 * 1000).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with startAutoPlay in onResume; both assume initView has already assigned vp.
        vp.stopAutoPlay();
    }


    private void circleAnimation(View v) {
        // Scales from 1.0 to 1.1 around the view's centre; with 1000 ms, REVERSE and infinite
        // repeats, each cycle grows to 110% over 1000 ms and shrinks back over 1000 ms.
        ScaleAnimation anim = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画时间
        anim.setDuration(1000);
        //设置动画结束的属性
        anim.setRepeatMode(Animation.REVERSE);
        //设置动画重复的次数 -1为正无穷
        anim.setRepeatCount(-1);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //重新修改属性,更改播放时间，结束后置循环次数为无穷大
                anim.setDuration(750);
                // An infinitely repeating animation does not end by itself, so this runs only if
                // it is ended some other way, such as being cancelled; it then restarts the pulse
                // at 750 ms per half-cycle.
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(-1);
                v.setAnimation(anim);
                v.startAnimation(v.getAnimation());

            }
        });
        //一开始执行动画
        v.setAnimation(anim);
        v.startAnimation(anim);
    }

    @Override
    protected void initListener() {
        cBar.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click; the exit below is the same three-step sequence
        // as the banner and image listeners.
        super.onClick(v);
        if (v.getId() == R.id.c_welcome) {
            finish();
            ApplicationForModule.outOfWelcome = true;
            AccountManager.getInstance().removeAccountInfo();
        }

    }
}
