/*
 * Keeps the fetched notification settings and the four type codes the presenter uses to tell
 * settings apart. savenotificationSettingModel stores a response, getDateBean exposes its data,
 * and upDateSetting applies one successful change to that data so later rebinds show it.
 */
package com.garneno.setting.ui.notifisetting;

import com.garneno.setting.model.NotificationSettingModel;

public class NotificationSettingModelImpl implements NotificationSettingCotract.ModelImpl {

    private NotificationSettingModel notificationSettingModel;
    private NotificationSettingModel.DateBean dateBean;
    /**
     * Type codes 1 to 4 are returned by the type getters and matched in upDateSetting, so they
     * must stay distinct.
     */
    private final int BROAD=1;
    private final int COUPON=2;
    private final int ORDER=3;
    private final int SYSTEM=4;

    @Override
    public void setModel(NotificationSettingModel notificationSettingModel) {
        this.notificationSettingModel=notificationSettingModel;
    }

    @Override
    public boolean savenotificationSettingModel(NotificationSettingModel notificationSettingModel) {
        setModel(notificationSettingModel);
        if(notificationSettingModel.getData()!=null&&notificationSettingModel.getData() instanceof NotificationSettingModel.DateBean){
            dateBean=notificationSettingModel.getData();
            return true;
        }
        // A response without data clears any earlier DateBean, so the view is not bound and later
        // updates are ignored.
        dateBean=null;
        return false;
    }

    @Override
    public NotificationSettingModel.DateBean getDateBean() {
        return dateBean;
    }

    @Override
    public void upDateSetting(int type,int status) {
        // Before a successful fetch dateBean is null and the change is dropped; a type outside 1
        // to 4 is also ignored.
        if(dateBean!=null){
           switch (type){
               case ORDER:
                   dateBean.setIsOrderStatus(status);
                   break;
               case SYSTEM:
                   dateBean.setIsSystem(status);
                   break;
               case COUPON:
                   dateBean.setIsCoupon(status);
                   break;
               case BROAD:
                   dateBean.setIsPromotion(status);
                   break;
           }
        }
    }

    @Override
    public int getBroadType() {
        return BROAD;
    }

    @Override
    public int getSystemType() {
        return SYSTEM;
    }

    @Override
    public int getOrderType() {
        return ORDER;
    }

    @Override
    public int getCouponType() {
        return COUPON;
    }
}
