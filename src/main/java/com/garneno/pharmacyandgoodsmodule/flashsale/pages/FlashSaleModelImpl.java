/*
 * Holds the data behind one flash sale screen: the sale's scene record and the goods pages fetched
 * for it, and answers per-row questions for the list and header. setFlashSaleNoModel must run
 * before setModel, which logs the scene name, and before any timing call. Every timing method
 * compares the scene's current, begin and end times through getDateTimeDiff, so the status, the
 * tag and the countdown agree on the sale's phase.
 */
package com.garneno.pharmacyandgoodsmodule.flashsale.pages;

import android.text.TextUtils;

import com.garneno.pharmacyandgoodsmodule.flashsale.FlashSaleNoBean;
import com.garneno.utilsmodule.PrintLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlashSaleModelImpl implements FlashSaleContract.Model {
    public static final int FLASH_SALE_UN_BEGIN = -1;
    public static final int FLASH_SALE_BEGIN = 0;
    public static final int FLASH_SALE_END = 1;
    /**
     * Last response passed to setModel; getBean returns it, so it holds only that page's goods.
     */
    FlashSaleGoodBean bean;
    FlashSaleNoBean.DataBean flashSaleNo;

    /**
     * Goods of all loaded pages in display order; null until setModel runs, so addList and every
     * position getter need it first.
     */
    private List<FlashSaleGoodBean.DataBean> list;

    @Override
    public void setModel(FlashSaleGoodBean bean) {
        this.bean = bean;
        list = new ArrayList();
        list.addAll(bean.getData());
        list.hashCode();
        PrintLog.e("hash",flashSaleNo.getSceneName()+list.hashCode());
    }
    @Override
    public void setFlashSaleNoModel(FlashSaleNoBean.DataBean data) {
        this.flashSaleNo=data;

    }

    @Override
    public void addList(List<FlashSaleGoodBean.DataBean> data) {
        list.addAll(data);
    }

    @Override
    public FlashSaleGoodBean getBean() {
        return bean;
    }
    @Override
    public FlashSaleNoBean.DataBean getNoBean() {
        return flashSaleNo;
    }
    /**
     * Returns end minus start in milliseconds: a start one hour before the end gives 3,600,000,
     * and any parse failure leaves 0, which getStatus reads as running.
     */
    public long getDateTimeDiff(String startTime, String endTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long l = 0;
        try {
            Date endDate = df.parse(endTime);
            Date startDate = df.parse(startTime);
            l = endDate.getTime() - startDate.getTime();
        } catch (Exception e) {
        }
        return l;
    }
    @Override
    public List<FlashSaleGoodBean.DataBean> getList() {
        return list;
    }

    @Override
    public String getHeadImgUrl() {
        return flashSaleNo.getImgPath();
    }

    @Override
    public String getFlashSaleTag() {
        return (getDateTimeDiff(flashSaleNo.getNowdate(), flashSaleNo.getPurchaseBeginTime()) > 0) ? "距开始" : "距结束";
    }

    /**
     * Milliseconds until the begin time while that is ahead; once it has passed, milliseconds
     * until the end time instead.
     */
    @Override
    public long  getflashSaleTime() {
        long l = getDateTimeDiff(flashSaleNo.getNowdate(), flashSaleNo.getPurchaseBeginTime());
        if (l < 0) {
            l = getDateTimeDiff(flashSaleNo.getNowdate(), flashSaleNo.getPurchaseEndTime());
        }
       return  l;
    }

    @Override
    public String getSmallPic(int position) {
        return list.get(position).getSmallPic();
    }

    @Override
    public String getGoodsName(int position) {
        return list.get(position).getGoodsName();
    }
    @Override
    public String getGoodsId(int position) {
        return ""+list.get(position).getGoodsId();
    }
    @Override
    public String getPharmacyId(int position) {
        return ""+list.get(position).getPharmacyId();
    }



    @Override
    public String getSpec(int position) {
        return TextUtils.isEmpty(list.get(position).getSpec()) ? "" : "规格:" + list.get(position).getSpec();
    }

    @Override
    public String getBuyingPrice(int position) {
        return list.get(position).getBuyingPrice();
    }

    @Override
    public String getLabelName(int position) {
        return list.get(position).getLabelName();
    }


    @Override
    public boolean hasLabel(int position) {
        return !TextUtils.isEmpty(getLabelName(position));
    }


    @Override
    public String getPrice(int position) {
        return list.get(position).getPrice();
    }

    /**
     * Percent of stock claimed; a null good or a zero virtual or total stock returns 100.
     */
    @Override
    public int getSchedule(int position) {
        FlashSaleGoodBean.DataBean good = list.get(position);
        if (good != null && good.getVirStore() != 0 && good.getSumStore() != 0) {
            // Example: virtual 100, total 30, freebie 10 gives 1 - 20/100 = 0.8, returned as 80; a
            // result above 1 falls through to 100.
            double schedule = 1 - (float) (good.getSumStore() - good.getSumFreebieStore()) / good.getVirStore();
            if (schedule <= 1) {
                return (int) (schedule * 100);

            }
        } return 100;
    }

    /**
     * Stock is checked only while the sale runs, where a schedule of 100 blocks buying; before the
     * start or after the end this returns true.
     */
    @Override
    public boolean isCanBuy(int position) {
        if (getStatus() != 0) {
            return true;
        }
        if (getSchedule(position) >= 100) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isRemind(int position) {
        return list.get(position).getIsWarn() == 1;
    }

    /**
     * Not begun when the begin time is after now, ended when the end time is before now, otherwise
     * running; a begin time equal to now counts as running.
     */
    @Override
    public int getStatus() {
        long unBeginTiem = getDateTimeDiff(flashSaleNo.getNowdate(), flashSaleNo.getPurchaseBeginTime());
        long endTime = getDateTimeDiff(flashSaleNo.getNowdate(), flashSaleNo.getPurchaseEndTime());
        return unBeginTiem > 0 ? FlashSaleModelImpl.FLASH_SALE_UN_BEGIN : (endTime < 0 ? FlashSaleModelImpl.FLASH_SALE_END : FlashSaleModelImpl.FLASH_SALE_BEGIN);
    }

    @Override
    public boolean isFlashSaleUnbegin() {
        return FlashSaleModelImpl.FLASH_SALE_UN_BEGIN==getStatus();
    }

    @Override
    public boolean isFlashSaleEnd() {
        return FlashSaleModelImpl.FLASH_SALE_END==getStatus();
    }

    @Override
    public boolean isFlashSaleBegin() {
        return getStatus()== FlashSaleModelImpl.FLASH_SALE_BEGIN;
    }
}
