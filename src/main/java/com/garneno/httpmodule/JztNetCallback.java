/*
 * Fluent builder that collects the target JztNetExecute, tag, success code, flag, hideToast and an
 * optional interceptor, then builds a Retrofit Callback. On each response or failure that callback
 * first makes sure an interceptor exists and has been given the current execute target, success
 * code and tag, and then forwards the call together with mFlag and hideToast. All built callbacks
 * share the builder's fields, so values changed after an interceptor has been configured reach it
 * only through setInterceptor.
 */
package com.garneno.httpmodule;

import android.support.annotation.NonNull;

import com.garneno.constantresmodule.constants.ConstantsValue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 对JztNetExecute 回调的代理，最终直接操作的JztNetExecute
 * jztNetCallback.setJztNetExecute(jztNetExecute).setTag(tag).setStatusCode(0).setInterceptor(new JztHttpInterceptor<T>()).build()
 *
 */

public class JztNetCallback<T> implements ConstantsValue {
    /**
     * Default success status, compared with BaseModel.getStatus() by JztHttpInterceptor.
     */
    private final int DEFAULT_STATUS_CODE = 0;

    /**
     * 默认DEFAULT_FLAG = -1, flag 用于区分对于结果结果的区分，如判断是购物车基本操作还是删除某一个商品或清空整个购物车
     */
    private final int DEFAULT_FLAG = -1;
    private int mFlag = DEFAULT_FLAG;
    private JztNetExecute mJztNetExecute;
    private String tag;
    private int successCode = DEFAULT_STATUS_CODE;
    /**
     * Shared by every callback this builder creates; created lazily on the first response or
     * failure if it was never set.
     */
    private IJztInterceptor jInterceptor;
    /**
     * Raised by setInterceptor and cleared by the next initInterceptor, so a supplied interceptor
     * gets setCallback exactly once.
     */
    private boolean hasInterceptor;
    private boolean hideToast;
    private JztNetCallbackExecute callbackExecute;

    /**
     * 不显示错误提示,当Toast弹出时可以在onFailure中根据Flag判断是哪一个请求失败了，给请求显示成功，加载失败等
     * 默认hideToast = false;
     */
    @NonNull
    public JztNetCallback setHideToast(boolean hideToast) {
        this.hideToast = hideToast;
        return this;
    }

    /**
     * 手动指定返回结果成功的code
     */
    @NonNull
    public JztNetCallback setStatusCode(int sucCode) {
        this.successCode = sucCode;
        return this;
    }

    /**
     * 每个对网络请求的类和方法都会指定一个Tag
     */
    @NonNull
    public JztNetCallback setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * 设置实际操作请求回调的Callback
     */
    @NonNull
    public JztNetCallback setJztNetExecute(JztNetExecute jExecute) {
        this.mJztNetExecute = jExecute;
        return this;
    }

    /**
     * 设置此次请求唯一的flag, 请求结果返回时通过此flag标识请求
     */
    @NonNull
    public JztNetCallback setFlag(int flag) {
        this.mFlag = flag;
        return this;
    }


    /**
     * 默认jztNetCallback 不设置 Interceptor 会直接new JztHttpInterceptor.
     * 如果这个参数有多个，调用的时候通过提供的 hasInterceptor 进行改变，切换不同设置的Interceptor.
     */
    public JztNetCallback setInterceptor(IJztInterceptor jInterceptor) {
        this.jInterceptor = jInterceptor;
        this.hasInterceptor = true;
        return this;
    }


    /**
     * Each call replaces callbackExecute, and every built executor passes that latest instance to
     * the interceptor as its callback.
     */
    public JztNetCallbackExecute build() {
        callbackExecute = new JztNetCallbackExecute();
        return callbackExecute;
    }

    /**
     * 实际操作网络请求回调的类
     */
    private class JztNetCallbackExecute<T> implements Callback<T> {

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            initInterceptor();
            jInterceptor.executeResponse(callbackExecute, call, response, mFlag, hideToast);
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            initInterceptor();
            jInterceptor.executeFailure(call, t, mFlag, hideToast);
        }

        /**
         * 拦截器状态初始化
         *
         * 处理以下两种情况
         * （1）整个APP 生命周期中，异步回调 只有一个拦截器
         * jztNetCallback 只设置一次 IJztInterceptor, 第一次初始化后 jInterceptor 不为空，不需要再创建和设置 jInterceptor
         * （2）整个APP 生命周期中，异步回调设置过多个拦截器，targetView 每次调用回调网络请求时是异步的，此时必须设置IJztInterceptor
         * 且必须指定 hasInterceptor 为true, 此方法负责切换原先设置过的拦截器
         */
        private void initInterceptor() {
            //没有设置拦截器，直接new JztHttpInterceptor
            if (jInterceptor == null) {
                // The default interceptor is configured only here. For example, after one response
                // with successCode 0, a later setStatusCode(200) is not seen unless setInterceptor
                // is called again.
                jInterceptor = new JztHttpInterceptor();
                jInterceptor.setCallback(mJztNetExecute, successCode, tag);
            } else if (hasInterceptor) { //设置过多个异步回调切换拦截器
                jInterceptor.setCallback(mJztNetExecute, successCode, tag);
                // Resetting the flag stops setCallback from repeating on every later callback.
                hasInterceptor = !hasInterceptor;
            }
        }
    }
}
