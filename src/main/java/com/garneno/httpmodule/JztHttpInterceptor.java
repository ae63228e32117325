/*
 * Handles every Retrofit response and failure for a request and turns it into one or more calls on
 * a JztNetExecute: a redirect starts an auto-login and reports a service move, and a non-200 code
 * or a BaseModel status other than the success code reports a data error. Only a matching status
 * reaches onSuccess. setCallback must run before executeResponse or executeFailure, because both
 * read the jztNetExecute and successCode fields it stores. The optional toasts depend on
 * hideToast, and stack traces are written through PrintLog.
 */
package com.garneno.httpmodule;

import android.text.TextUtils;
import android.util.Log;

import com.garneno.constantresmodule.constants.BaseModel;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.httpmodule.netexecute.AgainAutoLoginExecute;
import com.garneno.utilsmodule.ApplicationForModule;
import com.garneno.utilsmodule.NetworkUtils;
import com.garneno.utilsmodule.PrintLog;
import com.garneno.utilsmodule.ToastUtil;

import okhttp3.FormBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @describe：请求的拦截器可以在这里加过滤器
 */

public class JztHttpInterceptor<T> implements IJztInterceptor<T> {
    /**
     * Receives every outcome; null until setCallback runs, and each execute method then throws or
     * swallows the resulting exception.
     */
    protected JztNetExecute<T> jztNetExecute;

    /**
     * Compared against BaseModel.getStatus() on 200 responses; JztNetCallback passes 0 unless
     * setStatusCode was called.
     */
    protected int successCode;

    @Override
    public void setCallback(JztNetExecute<T> jztNetExecute, int successCode, String log) {
        this.jztNetExecute = jztNetExecute;
        this.successCode = successCode;
    }

    @Override
    public void executeResponse(Callback callback, Call call, Response response, int flag, boolean hideToast) {
        try {
            // Only a 302 reaches the auto-login path. Only a FormBody is searched for the field
            // below; a request with another body type or no body goes straight to auto-login.
            if (response.code() == HttpUtils.ServiceCodeInterceptor.HTTP_CODE_MOVE) {
                //判断调用的是不是今日步数
                for (int i = 0; call.request().body() instanceof FormBody && i < ((FormBody) call.request().body()).size(); i++) {
                    // A form field named getTodayStep ends handling silently, with no auto-login
                    // and no callback to jztNetExecute.
                    if (((FormBody) call.request().body()).encodedName(i).equals("getTodayStep")) {
                        return;
                    }
                }

                // The original call and callback are handed to the auto-login executor; whatever
                // autoLogin returns, the next line still reports CAUSE_BY_SERVICE_MOVE.
                if (!AccountManager.getInstance().autoLogin(new AgainAutoLoginExecute<>(call, callback))) {
                }
                jztNetExecute.onSpecial(response, JztNetExecute.CAUSE_BY_SERVICE_MOVE, flag);
                Log.e("再次登陆失败,onSpecial","1");
            } else if (response.code() != 200) {
                jztNetExecute.onSpecial(response, JztNetExecute.CAUSE_BY_DATAERROR, flag);
            } else {
                // A null body or a non-BaseModel body throws here and is caught by the outer
                // catch.
                if (((BaseModel) response.body()).getStatus() != successCode) {
                    jztNetExecute.onSpecial(response, JztNetExecute.CAUSE_BY_DATAERROR, flag);
                    //返回出错时显示根据hideToast显示服务器返回的message
                    if (!hideToast) {
                        ToastUtil.showToast(((BaseModel) response.body()).getMsg() + "", 1);
                    }
                    PrintLog.e("jztCb onSpecial", ((BaseModel) response.body()).getMsg());
                } else {
                    try {
                        // An exception thrown by onSuccess is caught locally, so the caller sees
                        // onSuccess followed by onSpecial for the same response.
                        jztNetExecute.onSuccess(call, response, flag);
                        PrintLog.e("jztCb success", response.body().toString());
                    } catch (Exception e) {
                        printException(e, "jztCb successError");
                        // If this onSpecial also throws, the outer catch calls onSpecial a second
                        // time.
                        jztNetExecute.onSpecial(response, JztNetExecute.CAUSE_BY_DATAERROR, flag);
                        //返回出错时显示根据hideToast显示服务器数据异常
                        if (!hideToast) {
                            ToastUtil.showToast("服务器数据异常", 1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            try {
                // Any exception, including a failed BaseModel cast, is reported to the caller as a
                // data error.
                jztNetExecute.onSpecial(response, JztNetExecute.CAUSE_BY_DATAERROR, flag);
            } catch (Exception ex) {
            }
            printException(e, "jztCb unCaughtExcption");
        }
    }

    /**
     * onFailure runs only when hasNet finds no network; with a network, hasNet has already
     * reported onSpecial with a null response instead. Example: a timeout while online gives
     * onSpecial(null, CAUSE_BY_DATAERROR, flag) and no onFailure.
     */
    @Override
    public void executeFailure(Call<T> call, Throwable t, int flag, boolean hideToast) {
        if (!hasNet(flag, hideToast)) {
            try {
                jztNetExecute.onFailure(call, t, flag);
            } catch (Exception e) {
                printException(e, "jztCb");
            }
        }
        // Only a throwable with a non-empty message goes through PrintLog; the rest print to
        // standard error.
        if (!TextUtils.isEmpty(t.getMessage())) {
            printThrowable(t, "jztCb");
        } else {
            t.printStackTrace();
        }
    }

    /**
     * Refreshes the shared ApplicationForModule.hasNet flag as a side effect. It returns true,
     * after reporting a data error, when a network is available, and false, after the network
     * toast, when none is.
     */
    protected boolean hasNet(int flag, boolean hideToast) {
        boolean hasNet = true;
        ApplicationForModule.hasNet = NetworkUtils.isNetworkAvailable(ApplicationForModule.appContext);
        if (ApplicationForModule.hasNet) {
            try {
                // Implementations receive a null response here; a NullPointerException from them
                // becomes the server-data toast, and other exceptions propagate to
                // executeFailure's caller.
                jztNetExecute.onSpecial(null, JztNetExecute.CAUSE_BY_DATAERROR, flag);
            } catch (NullPointerException e) {
                //返回出错时显示根据hideToast显示服务器数据异常
                if (!hideToast) {
                    ToastUtil.showToast("服务器数据异常", 1);
                }
            }
        } else {
            //返回出错时显示根据hideToast显示网络异常
            if (!hideToast) {
                ToastUtil.showToast("网络异常", 1);
            }
            hasNet = false;
        }
        return hasNet;
    }

    /**
     * Logs only the stack frames, one per line; the exception's class and message are not
     * included.
     */
    protected void printException(Exception e, String tag) {
        StringBuilder stackTrace = new StringBuilder();
        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
            stackTrace.append(stackTraceElement + "\n");
        }
        PrintLog.e(tag, stackTrace.toString());
    }

    protected void printThrowable(Throwable t, String tag) {
        StringBuilder stackTrace = new StringBuilder();
        for (StackTraceElement stackTraceElement : t.getStackTrace()) {
            stackTrace.append(stackTraceElement + "\n");
        }
        PrintLog.e(tag, stackTrace.toString());
    }

}
