/*
 * Declares the GET endpoints as Retrofit calls; query parameters written into a path stay fixed,
 * and the @Query arguments are appended to them. statistics reuses the VerifyBaby type, though its
 * only caller discards the body.
 */
package com.h3c.babyrecorder.network;

import com.h3c.babyrecorder.beans.ADBean;
import com.h3c.babyrecorder.beans.ReviewDebug;
import com.h3c.babyrecorder.beans.VerifyBaby;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface THService {

    @GET("v2/code_verify")
    Call<VerifyBaby> verifyBaby(@Query("code") String babyId);

    @GET("v2/android/settings?app=babytracker")
    Call<ReviewDebug> debug(@Query("version") int version);

    @GET("v2/ads?source=android&app=babytracker")
    Call<ADBean> getADs(@Query("version") int version, @Query("channel") String channel, @Query("lang") String lang);

    @GET("datasource/pac_counter/web?totalCount=1")
    Call<VerifyBaby> statistics(@Query("key") String key, @Query("timestamp") long timestamp);
}
