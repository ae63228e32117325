package com.garneno.basemodule.tracker;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 功能：埋点接口
 * <p>
 */

public interface TrackerApi {

    @POST("https://tracker.example/logs/pt")
    Call<TrackerResultBean> addTracker(@Body TrackerParamsBean requestBody);
}
