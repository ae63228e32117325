/*
 * Retrofit interface that posts a form with one boolean field to fetch the newest version details.
 */
package com.garneno.utilsmodule.version;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 版本检测HttpApi
 */

public interface VersionHttpApi {

    @FormUrlEncoded
    @POST("mobile/version/getNewVersion.json")
    Call<VersionModel> getNewVersion(@Field("justforpost") boolean justforpost);
}
