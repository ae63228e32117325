/*
 * Runs a once-per-second countdown for a view on a Handler and reports each tick through a
 * callback. The static viewMap keeps one Handler per view hash code, so a second CountDownUtils
 * for the same view reuses that Handler. Each tick subtracts 1000 ms, passes the remaining time
 * split into days, hours, minutes and seconds, and reposts itself while the view is still
 * reachable. At zero it calls finishShow instead. sotpCountDown cancels a view's ticks and drops
 * its Handler from the map.
 */
package com.garneno.widgetmodule.widget;

import android.os.Handler;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class CountDownUtils {
    private Handler handler;
    private long flashSaleTime;
    private Runnable runnable;
    private WeakReference<? extends View> viewWeakReference;
    private CountDownCallBack countDownCallBack;
    private static HashMap<Integer, Handler> viewMap = new HashMap<>();

    /**
     * viewWeakReference must still hold its view here, because its hash code becomes the map key.
     * A new Handler uses the Looper of the constructing thread.
     */
    public CountDownUtils(long flashSaleTime, WeakReference<? extends View> viewWeakReference, CountDownCallBack countDownCallBack) {
        this.flashSaleTime = flashSaleTime;
        if (viewMap.containsKey(viewWeakReference.get().hashCode())) {
            handler = viewMap.get(viewWeakReference.get().hashCode());
        } else {
            handler = new Handler();
            viewMap.put(viewWeakReference.get().hashCode(), handler);
        }
        this.viewWeakReference = viewWeakReference;
        this.countDownCallBack = countDownCallBack;
    }


    public void start() {
        // Clearing the shared Handler cancels any countdown started earlier for the same view
        // before this one begins.
        handler.removeCallbacksAndMessages(null);
        runnable = new Runnable() {
            @Override
            public void run() {
                // Example: starting at 2500 ms, the ticks report 1500, 500 and then -500, whose
                // seconds field is 0. The next run sees -500 <= 0 and calls finishShow.
                if (flashSaleTime <= 0) {
                    if (viewWeakReference.get() != null) {
                        countDownCallBack.finishShow(viewWeakReference.get());
                    }
                } else {
                    flashSaleTime -= 1000;
                    // If the view has been collected, the chain stops with neither a repost nor a
                    // finishShow call.
                    if (viewWeakReference.get() != null) {
                        countDownCallBack.nextShow(new TimeUnit(flashSaleTime), viewWeakReference.get());
                        handler.postDelayed(this, 1000);
                    }
                }
            }
        };
        handler.post(runnable);
    }

    public static void sotpCountDown(WeakReference<? extends View> weakReference, CountDownCallBack countDownCallBack) {
        View view = weakReference.get();
        if (view != null && viewMap.containsKey(view.hashCode())) {
            Handler handler = viewMap.remove(view.hashCode());
            handler.removeCallbacksAndMessages(null);
            countDownCallBack.finishShow(view);
        }
    }

    /**
     * Pads one-character values with a leading zero, so 5 gives "05" and 12 stays "12".
     */
    public static String formatTimeWithZero(int time) {
        String text = "" + time;
        if (text.length() == 1) {
            text = "0" + text;
        }
        return text;
    }

    public interface CountDownCallBack {
        void nextShow(TimeUnit timeUnit, View view);

        void finishShow(View view);
    }

    public static class TimeUnit {

        /**
         * 剩余天数
         */
        private int mDay;
        /**
         * 剩余小时
         */
        private int mHour;
        /**
         * 剩余分钟
         */
        private int mMinute;
        /**
         * 剩余秒数
         */
        private int mSecond;

        private long flashSaleTime;


        /**
         * Example: 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second. Each field takes the
         * remainder left by the next larger unit.
         */
        public TimeUnit(long flashSaleTime) {
            this.flashSaleTime = flashSaleTime;
            mDay = (int) (flashSaleTime / (1000 * 60 * 60 * 24));
            mHour = (int) ((flashSaleTime % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
            mMinute = (int) ((flashSaleTime % (1000 * 60 * 60)) / (1000 * 60));
            mSecond = (int) ((flashSaleTime % (1000 * 60)) / (1000));
        }

        public int getmDay() {
            return mDay;
        }

        public void setmDay(int mDay) {
            this.mDay = mDay;
        }

        public int getmHour() {
            return mHour;
        }

        public void setmHour(int mHour) {
            this.mHour = mHour;
        }

        public int getmMinute() {
            return mMinute;
        }

        public void setmMinute(int mMinute) {
            this.mMinute = mMinute;
        }

        public int getmSecond() {
            return mSecond;
        }

        public void setmSecond(int mSecond) {
            this.mSecond = mSecond;
        }

        public long getFlashSaleTime() {
            return flashSaleTime;
        }

        public void setFlashSaleTime(long flashSaleTime) {
            this.flashSaleTime = flashSaleTime;
        }
    }

}
