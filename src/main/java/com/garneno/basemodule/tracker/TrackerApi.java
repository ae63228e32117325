/*
 * Retrofit interface posting a TrackerParamsBean body and returning a Call for a
 * TrackerResultBean.
 */
package com.garneno.basemodule.tracker;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 功能：埋点接口
 * <p>
 */

public interface TrackerApi {

    /** 埋点地址；系统属性 yaodian.tracker 给出时用它（如 WEB_DOMAIN 之于 yaodian.server） */
    String TRACKER_URL = "https://tracker.example/logs/pt";

    @POST
    Call<TrackerResultBean> addTracker(@Url String url, @Body TrackerParamsBean requestBody);
}
