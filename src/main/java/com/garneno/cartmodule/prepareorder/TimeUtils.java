/*
 * Date helpers built on SimpleDateFormat in the default time zone: they shift a millisecond
 * timestamp by a number of hours and format the result as a date, day or time string. getMillis
 * and getTodayMillis take the yyyy-MM-dd text from getAfter, append an HH:mm value and parse the
 * whole string back into millis, returning 0 when parsing fails. getAfterToday turns the shift
 * into a day label.
 */
package com.garneno.cartmodule.prepareorder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils{

    /**
     * @param time 当前时间戳
     * @param detailTime HH:mm 格式的时间
     * @return 次日该时间的时间戳，解析失败返回 0
     */
    public static long getMillis(long time,String detailTime){
        long endtime = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            //要计算的时间加一天
            endtime = simpleDateFormat.parse(TimeUtils.getAfter(time,24)+" "+detailTime).getTime();
            return endtime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long getTodayMillis(long time,String detailTime){
        long endtime = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // A 0-hour shift keeps the date of time itself; unlike getMillis, this catches any
            // Exception and still returns 0.
            endtime = simpleDateFormat.parse(TimeUtils.getAfter(time,0)+" "+detailTime).getTime();
            return endtime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param nowTime 当前时间戳
     * @param day 要加上的小时数
     * @return 要计算的时间字段
     */
    public static String getAfter(long nowTime,double day){
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Hours to milliseconds: day=24 gives 86,400,000 and day=0.5 gives 1,800,000.
        long time = (int) (1000 * day * 60 * 60);
        String DataTime = mSimpleDateFormat.format(new Date(time + nowTime));
        return DataTime;
    }

    public static String getAfterNoYear(long nowTime,double day){
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM-dd");
        long time = (int) (1000 * day * 60 * 60);
        String DataTime = mSimpleDateFormat.format(new Date(time + nowTime));
        return DataTime;
    }

    /**
     * @param nowTime 当前时间戳
     * @param day 要加上的小时数
     * @return 要计算的时间字段
     */
    public static String getAfterDetailTime(long nowTime,double day){
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm");
        long time = (int) (1000 * day * 60 * 60);
        String DataTime = mSimpleDateFormat.format(new Date(time + nowTime));
        return DataTime;
    }

    /**
     * @param nowTime 当前时间戳
     * @return 要计算的时间字段
     */
    public static String getAfterToday(long nowTime,double day){

        // Compares the day-of-month of the shifted time (now) with that of nowTime (thisDay), not
        // full dates.
        int now = Integer.parseInt(new SimpleDateFormat("dd").format(new Date((long) (1000 * day * 60 * 60 + nowTime))));
        int thisDay = Integer.parseInt(new SimpleDateFormat("dd").format(new Date(nowTime)));
        // A lower shifted day means the month rolled over, for example 31 to 01, and is labelled
        // "明日".
        if (now<thisDay){
            return "明日";
        }else{
            // A difference of 0 gives an empty label and 1 gives "明日"; larger gaps fall back to
            // the MM-dd of the shifted time.
            switch (now-thisDay){
                case 0:return "";
                case 1:return "明日";
                default:return new SimpleDateFormat("MM-dd").format(new Date((long) (1000 * day * 60 * 60 + nowTime)));
            }
        }
    }
}
