/*
 * Drives the result page. A Timer held in ApplicationForModule counts down from 60 and sends the
 * user home at zero, while payment results are polled over Retrofit. Each failed or unconfirmed
 * query schedules another one ten seconds later on a background thread, up to a limit, and a
 * confirmed payment calls the view's submitStatus(true, false). Timer, task, time and flags are
 * static shared state, so setStatus replaces any earlier timer and onRelease stops the timer,
 * retry thread and pending call together.
 */
package com.garneno.pharmacyandgoodsmodule.orderresult;

import com.garneno.basemodule.EmptyDataModel;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.httpmodule.IJztInterceptor;
import com.garneno.httpmodule.JztNetCallback;
import com.garneno.httpmodule.JztNetExecute;
import com.garneno.pharmacyandgoodsmodule.PharmacyGoodHttpApi;
import com.garneno.pharmacyandgoodsmodule.R;
import com.garneno.utilsmodule.ApplicationForModule;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @describe :订单结果
 */

class OrderResultsPresenter extends OrderResultsContract.Presenter {


    /**
     * Holds the retry thread; onRelease interrupts it.
     */
    private Thread retryThread;
    PharmacyGoodHttpApi api;
    private int type = 0;
    /**
     * Counts retries for the lifetime of this presenter and is never reset.
     */
    private int retryCount = 0;
    private Call<EmptyDataModel> call;


    OrderResultsPresenter(OrderResultsContract.View pBaseView) {
        super(pBaseView);
        api = HttpUtils.getInstance().getRetrofit().create(PharmacyGoodHttpApi.class);
        // Cleared so that the countdown's end sends the view home; while it is true that step is
        // skipped.
        ApplicationForModule.timeStop = false;
    }

    @Override
    public void setStatus() {
        // Cancelling first keeps a single countdown running when the view renders again.
        if (ApplicationForModule.timer != null)
            ApplicationForModule.timer.cancel();
        ApplicationForModule.timer = new Timer();
        resetTimeValue();

    }

    @Override
    void getResults(final String oId, int type) {
        this.type = type;
        Map<String, String> map = new HashMap<>();
        map.put("orderId", oId);
        map.put("paymentCfgId", type + "");
        call = api.getResult(map);
        call.enqueue(new JztNetCallback<EmptyDataModel>().setInterceptor(new IJztInterceptor<EmptyDataModel>() {
            @Override
            public void setCallback(JztNetExecute execute, int flag, String msg) {
            }

            @Override
            public void executeResponse(Callback<EmptyDataModel> callback, Call<EmptyDataModel> call, Response<EmptyDataModel> response, int flag, boolean hideToast) {
                try {
                    EmptyDataModel dataModel = response.body();
                    // Status 0 means paid. Any other status, or a null body raising an exception
                    // here, leads to another try.
                    if (dataModel.getStatus() == 0) {
                        getPView().submitStatus(true, false);
                    } else {
                        reTry(oId, type);
                    }
                } catch (Exception e) {
                    reTry(oId, type);
                }
            }

            @Override
            public void executeFailure(Call call, Throwable t, int flag, boolean hideToast) {
                // Cancelled calls come from onRelease, so they must not start a new retry.
                if (call != null && call.isCanceled())
                    return;
                reTry(oId, type);
            }
        }).build());
    }

    @Override
    public OrderResultsFragment getPView() {
        return (OrderResultsFragment) super.getPView();
    }

    private void reTry(String orderId, int payType) {
        // Counts 0 through 10 each allow a retry, so 11 retries at 10-second gaps follow the first
        // query before the page goes home.
        if (retryCount > 10) {
            ApplicationForModule.needGoHome = true;
            getPView().toMain();
        } else {
            retryCount++;
            // A new thread is built when none exists or the previous one has finished.
            if (retryThread == null || !retryThread.isAlive()) {
                retryThread = new Thread(new MyThread(orderId, payType));
            }
            retryThread.start();
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        clearTime();
        // Interrupting wakes a sleeping retry thread, which then ends without querying.
        if (retryThread != null)
            retryThread.interrupt();
        retryThread = null;
        if (call != null)
            call.cancel();
    }

    @Override
    public void clearTime() {
        ApplicationForModule.clearTime();
    }

    private void resetTimeValue() {
        if (ApplicationForModule.task != null)
            ApplicationForModule.task.cancel();
        ApplicationForModule.task = new OrderTimerTask();
        // Example: the direct run() below shows 60 at once, the timer then shows 59 down to 1 once
        // a second, and the tick at about 60 seconds sees 0, stops the timer and goes home.
        ApplicationForModule.time = 60;
        ApplicationForModule.timer.schedule(ApplicationForModule.task, 1000, 1000);
        ApplicationForModule.task.run();
    }

    private class OrderTimerTask extends TimerTask {
        @Override
        public void run() {
            // Timer threads may not touch views, so the update is posted to the UI thread.
            getPView().getBaseAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ApplicationForModule.time > 0) {
                        // The post-decrement formats the current value and then lowers it, and
                        // touchingTime records the moment of this tick.
                        getPView().resetTime(getPView().getResources().getString(R.string.time, ApplicationForModule.time--));
                        ApplicationForModule.touchingTime = System.currentTimeMillis();
                    } else {
                        clearTime();
                        if (!ApplicationForModule.timeStop) {
                            getPView().toMain();
                        }
                    }
                }
            });
        }
    }

    /**
     * 等待10秒后重新查询支付结果
     */
    class MyThread implements Runnable {
        String orderId;
        int payType;

        MyThread(String orderId, int payType) {
            this.orderId = orderId;
            this.payType = payType;
        }

        @Override
        public void run() {
            try {
                // Waits 10 seconds before the next query; an interrupt from onRelease ends the
                // thread here without a query.
                Thread.sleep(10 * 1000);
                getResults(orderId, payType);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
