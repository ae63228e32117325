/*
 * Callback contract through which the interceptor reports success, a non-success result with its
 * cause, or a network failure, each tagged with the request's flag.
 */
package com.garneno.httpmodule;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @describe：回调接口
 */

public interface JztNetExecute<T> {

    /**
     * Used for non-200 codes, unexpected statuses, processing exceptions, and failures while a
     * network is available.
     */
    int CAUSE_BY_DATAERROR = 0;
    /**
     * 服务转移
     */
    int CAUSE_BY_SERVICE_MOVE = 1;


    /**
     * 请求成功，且返回的status等于指定的成功码
     */
    void onSuccess(Call call, Response<T> body, int flag);
    /**
     * 请求返回非成功结果
     * @param causeType 根据服务器返回的code进行判断
     */
    void onSpecial(Response<T> body, int causeType, int flag);
    /**
     * 网络异常，网络请求错误
     */
    void onFailure(Call call, Throwable t, int flag);
}
