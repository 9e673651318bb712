/*
 * Sends the app's few HTTP requests through one lazily built Retrofit client and service proxy,
 * then turns each reply into a call on a DataCallback. getService builds on getRetrofit, and every
 * public request method goes through getService, so the first request creates both objects and
 * later requests reuse them. Requests are enqueued, so results arrive later through the callback
 * rather than as return values. A null callback simply drops the outcome, and statistics ignores
 * its outcome entirely.
 */
package com.h3c.babyrecorder.network;

import com.h3c.babyrecorder.BaseApplication;
import com.h3c.babyrecorder.DataCallback;
import com.h3c.babyrecorder.beans.ADBean;
import com.h3c.babyrecorder.beans.ReviewDebug;
import com.h3c.babyrecorder.beans.VerifyBaby;
import com.h3c.babyrecorder.utils.DeviceHelper;
import com.umeng.analytics.AnalyticsConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class THNetworkHelper {

    private static THService sService;
    private static Retrofit sRetrofit;

    /**
     * Builds the Retrofit instance on first use and reuses it afterwards. All service paths
     * resolve against this base URL, which the system property babyrecorder.api.url may replace.
     */
    public static Retrofit getRetrofit() {
        if (sRetrofit == null) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("babyrecorder.api.url", "https://api.service.example"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofit;
    }

    /**
     * The proxy from create is cached, so every request shares one THService instance bound to the
     * Retrofit built in getRetrofit.
     */
    public static THService getService() {
        if (sService == null)
            sService = getRetrofit().create(THService.class);
        return sService;
    }

    public static void verifyBabyId(String id, final DataCallback<VerifyBaby> callback) {
        getService().verifyBaby(id).enqueue(new Callback<VerifyBaby>() {
            @Override
            public void onResponse(Call<VerifyBaby> call, Response<VerifyBaby> response) {
                // onResponse also fires for HTTP error statuses, whose body() is null; those go to
                // the failure path with the status message.
                if (callback != null) {
                    if (response.isSuccessful())
                        callback.dataLoadSuccess(response.body());
                    else
                        callback.dataLoadFail(response.message());
                }
            }

            @Override
            public void onFailure(Call<VerifyBaby> call, Throwable t) {
                // Network errors, timeouts and body-conversion failures land here; the message
                // passed on can be null when the throwable carries none.
                if (callback != null)
                    callback.dataLoadFail(t.getMessage());
            }
        });
    }

    public static void getADs(final DataCallback<ADBean> callback) {
        // The request carries the installed version code, the analytics channel and a two-letter
        // language: "cn" when DeviceHelper reports mainland and "en" otherwise.
        int version = DeviceHelper.getAppVersionCode(BaseApplication.getInstance());
        String channel = AnalyticsConfig.getChannel(BaseApplication.getInstance());
        String lang = DeviceHelper.isMainland()?"cn":"en";
        getService().getADs(version, channel, lang).enqueue(new Callback<ADBean>() {
            @Override
            public void onResponse(Call<ADBean> call, Response<ADBean> response) {
                if (callback != null) {
                    if (response.isSuccessful())
                        callback.dataLoadSuccess(response.body());
                    else
                        callback.dataLoadFail(response.message());
                }
            }

            @Override
            public void onFailure(Call<ADBean> call, Throwable t) {
                if (callback != null)
                    callback.dataLoadFail(t.getMessage());
            }
        });
    }

    public static void isInReview(final DataCallback<Boolean> callback) {
        int version = DeviceHelper.getAppVersionCode(BaseApplication.getInstance());
        getService().debug(version).enqueue(new Callback<ReviewDebug>() {
            @Override
            public void onResponse(Call<ReviewDebug> call, Response<ReviewDebug> response) {
                if (callback != null)
                {
                    // Starts as true, so a null body (which an HTTP error status also yields) or
                    // any exception while reading it is reported as in-review through
                    // dataLoadSuccess rather than through dataLoadFail.
                    boolean reviewed = true;
                    try {
                        reviewed = response.body().in_review;
                    } catch (Exception ignored) {}
                    callback.dataLoadSuccess(reviewed);
                }
            }

            @Override
            public void onFailure(Call<ReviewDebug> call, Throwable t) {
                // Unlike the other failure paths, no message is passed here, only an empty info
                // list.
                if (callback != null)
                    callback.dataLoadFail();
            }
        });
    }

    public static void statistics(String id) {
        // The timestamp is in whole seconds, so 12,345 ms divided by 1000 gives 12. Both callbacks
        // are empty, so the server's reply and any failure are discarded.
        getService().statistics(id, System.currentTimeMillis()/1000).enqueue(new Callback<VerifyBaby>() {
            @Override
            public void onResponse(Call<VerifyBaby> call, Response<VerifyBaby> response) {
            }

            @Override
            public void onFailure(Call<VerifyBaby> call, Throwable t) {
            }
        });
    }
}
