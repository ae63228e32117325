/*
 * Shows four notification switches and sends each user toggle to NotificationSettingPresenter,
 * which fetches the saved settings on start and passes them to bindDataToView. A server value of 1
 * means off and any other value means on, so the switches are inverted both when binding and when
 * sending: checked sends 0, unchecked sends 1. The isEdit flag separates programmatic updates from
 * user taps, so while bindDataToView sets switches, onCheckedChanged sends nothing.
 */
package com.garneno.setting.ui.notifisetting;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.garneno.basemodule.BaseActivity;
import com.garneno.setting.R;
import com.garneno.setting.model.NotificationSettingModel;

import java.lang.ref.WeakReference;

public class NotificationSettingActivity extends BaseActivity implements NotificationSettingCotract.View, CompoundButton.OnCheckedChangeListener {

    private NotificationSettingCotract.Presenter presenter;
    private Switch mSwitchOfficialBroadcast;
    private Switch mSwitchCouponNotification;
    private Switch mSwitchOrderHelper;
    private Switch mSwitchSystemNotification;
    //是否是编辑状态
    private volatile boolean isEdit;

    @Override
    protected void initData() throws NullPointerException {
        tag="200050";
    }

    @Override
    protected int setContentLayout() {
        return R.layout.ac_notification_setting;
    }

    @Override
    protected void initView() {
        mSwitchOfficialBroadcast =  findViewById(R.id.switch_official_broadcast);
        mSwitchCouponNotification =  findViewById(R.id.switch_coupon_notification);
        mSwitchOrderHelper =  findViewById(R.id.switch_order_helper);
        mSwitchSystemNotification =  findViewById(R.id.switch_system_notification);
        initTitle(2, R.string.title_message);
        titleColor(R.color.white);
        title.setTextColor(getResources().getColor(R.color.base_color_title_text));
    }

    @Override
    protected void initListener() {
        setSwitchListener();
    }

    private void setSwitchListener() {
        mSwitchOfficialBroadcast.setOnCheckedChangeListener(this);
        mSwitchCouponNotification.setOnCheckedChangeListener(this);
        mSwitchOrderHelper.setOnCheckedChangeListener(this);
        mSwitchSystemNotification.setOnCheckedChangeListener(this);
    }

    private void removeSwitchListener(){
        mSwitchOfficialBroadcast.setOnCheckedChangeListener(null);
        mSwitchCouponNotification.setOnCheckedChangeListener(null);
        mSwitchOrderHelper.setOnCheckedChangeListener(null);
        mSwitchSystemNotification.setOnCheckedChangeListener(null);
    }

    @Override
    protected void initPresenter() {
        presenter=new NotificationSettingPresenter(this);
        // The fetch starts as soon as the presenter exists; its result arrives later through
        // bindDataToView.
        presenter.getSettingData();
    }

    @Override
    public WeakReference<NotificationSettingActivity> getViewSelf() {
        // A fresh weak reference is returned on each call, so callers reach the activity only
        // through it.
        return new WeakReference<NotificationSettingActivity>(this);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void bindDataToView(NotificationSettingModel.DateBean settingModel) {
        if(settingModel!=null){
            // setChecked fires onCheckedChanged for each switch whose state changes, and isEdit
            // turns those calls into no-ops. A null model leaves the switches untouched, which is
            // what happens when a failed toggle is rebound before any data was fetched.
            isEdit=true;
            if(settingModel.getIsPromotion()==1){
                mSwitchOfficialBroadcast.setChecked(false);
            }else{
                mSwitchOfficialBroadcast.setChecked(true);
            }

            if(settingModel.getIsCoupon()==1){
                mSwitchCouponNotification.setChecked(false);
            }else{
                mSwitchCouponNotification.setChecked(true);
            }

            if(settingModel.getIsOrderStatus()==1){
                mSwitchOrderHelper.setChecked(false);
            }else{
                mSwitchOrderHelper.setChecked(true);
            }

            if(settingModel.getIsSystem()==1){
                mSwitchSystemNotification.setChecked(false);
            }else{
                mSwitchSystemNotification.setChecked(true);
            }
            isEdit=false;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each user toggle sends only that one setting, for example turning the coupon switch on
        // calls setCouponData(0). If the request fails, the presenter rebinds the last saved data,
        // which flips the switch back.
        if(!isEdit){
            int id = buttonView.getId();
            if (id == R.id.switch_official_broadcast) {
                presenter.setBroadData(isChecked?0:1);
            } else if (id == R.id.switch_coupon_notification) {
                presenter.setCouponData(isChecked?0:1);
            } else if (id == R.id.switch_order_helper) {
                presenter.setOrderDate(isChecked?0:1);
            } else if (id == R.id.switch_system_notification) {
                presenter.setSystemData(isChecked?0:1);
            }
        }
    }
}
