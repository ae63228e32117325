/*
 * Wraps the scene-list response and turns each scene into tab text: a status label picked by
 * comparing the server's current time with the purchase window, and the begin time shortened to
 * hours and minutes.
 */
package com.garneno.pharmacyandgoodsmodule.flashsale;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class FlashSaleTabModelImpl implements FlashSaleTabContract.Model {
    FlashSaleNoBean bean;

    @Override
    public void setModel(FlashSaleNoBean flashSaleNoBean) {
        bean = flashSaleNoBean;
    }

    @Override
    public FlashSaleNoBean getBean() {
        return bean;
    }

    @Override
    public int getTabSize() {
        return bean.getData().size();
    }

    @Override
    public String getTabDesc(int pos) {
        String desc = "";
        FlashSaleNoBean.DataBean date = bean.getData().get(pos);
        // Example: now 10:15:00, begin 10:00:00, end 10:30:00 on the same day gives 900000 ms to
        // the end, which is positive, and -900000 ms to the begin, which is not, so the first
        // label is chosen; an unparsable now or end time yields 0 and the last label.
        if (getDateTimeDiff(date.getNowdate(), date.getPurchaseEndTime()) > 0) {
            if (getDateTimeDiff(date.getNowdate(), date.getPurchaseBeginTime()) <= 0) {
                desc = "正在疯抢";
            } else {
                desc = "即将开抢";
            }
        } else {
            desc = "抢购结束";
        }
        return desc;
    }

    @Override
    public String getTabTime(int pos) {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        SimpleDateFormat rd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = bean.getData().get(pos).getPurchaseBeginTime();
        // This dash placeholder is returned when the begin time is empty or fails to parse; a
        // begin of the form yyyy-MM-dd 14:05:00 becomes 14:05.
        String time = "\u2014\u2014:\u2014\u2014";
        if (!TextUtils.isEmpty(str)) {
            try {
                time = df.format(rd.parse(str));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    @Override
    public String getSceneName(int position) {
        return bean.getData().get(position).getSceneName();
    }

    /**
     * Returns endTime minus beginTime in milliseconds, both parsed with the same pattern and
     * default time zone.
     */
    public long getDateTimeDiff(String beginTime, String endTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long temp = 0;
        try {
            temp = df.parse(endTime).getTime() - df.parse(beginTime).getTime();
        } catch (Exception e) {
            // missing or unparsable times count as no difference
        }
        return temp;
    }
}
