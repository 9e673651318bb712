package com.h3c.babyrecorder;

import android.app.Application;

import com.h3c.babyrecorder.providers.SharedPreferenceProvider;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: keeps the process-wide instance and initialises the preferences and the
 * image loader, which DataProviders, BabyProvider and the screens need from the start.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        SharedPreferenceProvider.getInstance().init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
