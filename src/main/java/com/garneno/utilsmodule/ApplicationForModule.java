/*
 * Base application that, in onCreate, stamps a session id from the current time and publishes
 * itself as appContext. It then calls the abstract setup hooks in a fixed order: application,
 * modules, router, utils, others, http. Static fields carry app-wide state that other code reads
 * and writes directly, such as the countdown value, its Timer and several flags. Screen size and
 * step weight are read through appContext and SettingsManager, so they need onCreate to have run.
 */
package com.garneno.utilsmodule;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base application
 */
public abstract class ApplicationForModule extends MultiDexApplication {
    protected final String TAG = "QmyApplication";
    public static Context appContext;
    private Application application;
    private static String wxToken;
    public static boolean appStart;
    public static int time=60;//倒计时
    public static Timer timer;
    public static TimerTask task;
    public static boolean needGoHome;//未保存数据时返回主页
    public static boolean timeStop=false;//计时停止开关
    public static long touchingTime;
    public static boolean hasNet;//网络标志
    public static boolean outOfWelcome;//是否正常退出welcome界面
    private static Long sessionID ; //SessionID

    public static Long getSessionID() {
        return sessionID;
    }
    public static void setSessionID(Long session) {
        sessionID = session;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        sessionID = System.currentTimeMillis();
        // Set before the hooks, so they can already use appContext-based helpers such as getWidth.
        appContext = this;
        //初始化application
        initApplication();
        //各模块初始化
        initModule();
        //初始化路由器
        initRouter();
        //初始化工具类
        initUtils();
        //初始化其他
        initOthers();
        initHttp();
    }

    /**
     * 初始化app
     */
    protected abstract void initApplication();

    /**
     * 初始化各模块
     */
    protected abstract void initModule();

    /**
     * 初始化路由器
     */
    protected abstract void initRouter();


    /**
     * 初始化http
     */
    protected abstract void initHttp();



    /**
     * 初始化其他配置
     */
    protected abstract void initOthers();


    /**
     * 初始化工具类
     */
    protected abstract void initUtils();



    public static int getWidth() {
        // Throws NullPointerException if called before onCreate has set appContext.
        return ((WindowManager) ApplicationForModule.appContext.getSystemService(ApplicationForModule.appContext.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int getHeight() {
        return ((WindowManager) ApplicationForModule.appContext.getSystemService(ApplicationForModule.appContext.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }




    public static String getWxToken() {
        return wxToken;
    }

    public static void setWxToken(String wxToken) {
        ApplicationForModule.wxToken = wxToken;
    }

    public static int getStepWeight() {
        return SettingsManager.getInstance().getStepWeight();
    }

    public static void setStepWeight(Integer stepWeight) {
        // An Integer never equals an empty String, so only null falls back to 60.
        if (stepWeight==null||"".equals(stepWeight)){
            stepWeight=60;
        }
        SettingsManager.getInstance().setStepWeight(stepWeight);
    }

    /**
     * 倒计时清零
     */
    public static void clearTime(){
        // Cancelling before nulling stops scheduled ticks. The null checks make this a no-op when
        // no countdown was started, apart from resetting time to 60.
        if (task!=null){
            task.cancel();
        }
        if (timer!=null){
            timer.cancel();
        }

        task=null;
        timer=null;
        time=60;

    }

}
