/*
 * Describes a handler that a JztNetExecute callback and success code are set on, then gets each
 * Retrofit response or failure, with a flag and a toast switch.
 */
package com.garneno.httpmodule;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public interface IJztInterceptor<T> {

    /**
     * 设置callback返回参数
     */
    void setCallback(JztNetExecute<T> jztNetExecute, int successCode, String log);

    /**
     * 处理请求返回结果
     */
    void executeResponse(Callback<T> callback, Call<T> call, Response<T> response, int flag, boolean hideToast);

    /**
     * 处理请求失败
     */
    void executeFailure(Call<T> call, Throwable t, int flag, boolean hideToast);
}
