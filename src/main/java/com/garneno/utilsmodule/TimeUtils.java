/*
 * Computes differences between formatted time strings or epoch milliseconds and formats
 * milliseconds as text, all in the device's default time zone. In the difference methods a parse
 * failure yields 0 instead of an exception.
 */
package com.garneno.utilsmodule;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtils {
    /**
     * 返回毫秒差
     * @param key1 时间1
     * @param key2 时间2
     * @return 两个日期的时间差(毫秒)
     */
    public static long getDateTimeDiff(String key1,String key2){
        long diff = 0;
        // A new formatter per call, as SimpleDateFormat is not thread-safe. Unparseable or null
        // input lands in the catch and returns 0, the same as equal times. Strings one hour apart,
        // with key2 later, give 3600000.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long time2 = df.parse(key2).getTime();
            long time1 = df.parse(key1).getTime();
            diff = time2 - time1;
        } catch (Exception e) {
        }
        return diff;
    }

    /**
     * 返回毫秒差
     * @param key1 时间long
     * @param key2 时间2
     * @return 两个日期的时间差(毫秒)
     */
    public static long getDateTimeDiff(Long key1,String key2){
        long diff = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long time2 = df.parse(key2).getTime();
            // A null key1 throws NullPointerException on unboxing inside the try, so it also
            // returns 0.
            long time1 = key1;
            diff = time2 - time1;
        } catch (Exception e) {
        }
        return diff;
    }

    /**
     * 返回天数差
     * @param key1 时间1
     * @param key2 时间2
     * @return 两个日期的天数差
     */
    public static long getDayDiff(String key1,String key2){
        long diff = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long time2 = df.parse(key2).getTime();
            long time1 = df.parse(key1).getTime();
            diff = time2 - time1;
        } catch (Exception e) {
        }
        // Integer division truncates toward zero: 172800000 ms gives 2, and the same gap with key2
        // earlier gives -2.
        return diff/(1000*60*60*24);
    }

    /**
     * 日期转字符串
     */
    public static String convertMillis2DateStr(final long millis, final String formatstring){
        // An invalid pattern throws IllegalArgumentException, which is not caught.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatstring, Locale.CHINA);
        return simpleDateFormat.format(new Date(millis));

    }
}
