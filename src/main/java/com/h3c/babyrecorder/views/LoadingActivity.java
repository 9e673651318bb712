/*
 * Splash screen that starts two independent jobs. One is an asynchronous review-status check that
 * updates the shared DataProviders flags and a saved preference. The other is an io-thread chain
 * that loads ads and touches the baby provider. After a three-second wait, the chain routes on the
 * main thread to CreateBabyActivity when no baby exists, or to MainActivity otherwise, and
 * finishes the splash either way.
 */
package com.h3c.babyrecorder.views;

import android.content.Context;

import com.h3c.babyrecorder.BaseActivity;
import com.h3c.babyrecorder.DataCallback;
import com.h3c.babyrecorder.R;
import com.h3c.babyrecorder.beans.Baby;
import com.h3c.babyrecorder.network.THNetworkHelper;
import com.h3c.babyrecorder.providers.BabyProvider;
import com.h3c.babyrecorder.providers.DataProviders;
import com.h3c.babyrecorder.providers.SharedPreferenceProvider;
import com.h3c.babyrecorder.utils.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LoadingActivity extends BaseActivity {
    /**
     * Handle of the routing chain, stored in onSubscribe so onDestroy can dispose it.
     */
    private Disposable mDelay;

    @Override
    public int createContentView() {
        return R.layout.activity_loading;
    }

    @Override
    public void initView() {
        getSupportActionBar().hide();
    }

    @Override
    public void initData() {

        THNetworkHelper.isInReview(new DataCallback<Boolean>() {
            @Override
            public void dataLoadSuccess(Boolean data, Object... params) {
                DataProviders.isReview = data;
                SharedPreferenceProvider.getInstance().putAppSPBoolean("REVIEW", data);
                // While the app is in review, VIP is forced on.
                if (DataProviders.isReview) {
                    if (!DataProviders.isVIP) {
                        DataProviders.isVIP = true;
                    }
                }
            }

            @Override
            public void dataLoadFail(Object... params) {
                // A failed check leaves isReview at whatever value it already had and applies the
                // same VIP rule to it.
                if (DataProviders.isReview) {
                    if (!DataProviders.isVIP) {
                        DataProviders.isVIP = true;
                    }
                }
            }
        });

        Observable.just(this)
                .map(new Function<Context, Context>() {
                    @Override
                    public Context apply(@NonNull Context context) throws Exception {

                        //加载广告
                        DataProviders.loadADs();

                        //加载宝宝信息
                        BabyProvider.getInstance();

                        return context;
                    }
                })
                .delay(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Context>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDelay = d;
                    }

                    @Override
                    public void onNext(@NonNull Context context) {
                        // The context passed through the chain is this activity, so the next
                        // screen starts in the current task.
                        Baby b = BabyProvider.getInstance().getBaby();
                        if (b == null) {
                            CreateBabyActivity.launchActivity(context);
                        } else {
                            MainActivity.launchActivity(context);
                        }
                        finish();
                    }
                });
    }

    /**
     * Leaving the splash early cancels the delayed routing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDelay.dispose();
    }
}
