/*
 * Gives lazy access to two private SharedPreferences files. The user file holds per-user data such
 * as alarm times, and the app-wide file holds values such as the last baby id, the review and VIP
 * flags and the cached ads. init must receive the Application before any getter or put method
 * runs, because each one opens its file from that context on first use and throws
 * NullPointerException while the context is missing. Every put and remove builds a fresh editor
 * and applies that single change.
 */
package com.h3c.babyrecorder.providers;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceProvider {

    private static final class HolderClass {
        private static final SharedPreferenceProvider INSTANCE = new SharedPreferenceProvider();
    }

    private static final String USER_SP_NAME = "APP_USER";
    private static final String GLOBE_PREFS_NAME = "APP_GLOBE";

    /**
     * Set only by init. A later init call replaces it, but files already opened stay cached in
     * userSP and appSP.
     */
    private Application mApplication;
    public SharedPreferences userSP;
    public SharedPreferences appSP;

    private SharedPreferenceProvider() {
    }

    public static SharedPreferenceProvider getInstance() {
        return HolderClass.INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
    }

    /**
     * 使用前需初始化
     */
    public SharedPreferences getUserSP() {
        if (mApplication == null)
            throw new NullPointerException();
        // The file is opened once and then reused from the field.
        if (userSP == null)
            userSP = mApplication.getSharedPreferences(USER_SP_NAME, Context.MODE_PRIVATE);
        return userSP;
    }

    public SharedPreferences.Editor getUserSPEditor() {
        SharedPreferences sp = getUserSP();
        return sp.edit();
    }

    public void putUserSPInt(String resId, int value) {
        // apply updates the in-memory values at once and writes to disk asynchronously, so a read
        // right after sees the new value while the disk write may still be pending.
        getUserSPEditor().putInt(resId, value).apply();
    }

    public void putUserSPLong(String resId, long value) {
        getUserSPEditor().putLong(resId, value).apply();
    }

    public void putUserSPString(String resId, String value) {
        getUserSPEditor().putString(resId, value).apply();
    }

    public void putUserSPBoolean(String resId, boolean value) {
        getUserSPEditor().putBoolean(resId, value).apply();
    }

    public boolean getUserSPBoolean(String resId, boolean defaultValue) {
        return getUserSP().getBoolean(resId, defaultValue);
    }

    public int getUserSPInt(String resId, int defaultValue) {
        return getUserSP().getInt(resId, defaultValue);
    }

    public String getUserSPString(String resId, String defaultValue) {
        return getUserSP().getString(resId, defaultValue);
    }

    public long getUserSPLong(String resId, long defaultValue) {
        return getUserSP().getLong(resId, defaultValue);
    }

    public void removeUserSP(String resId) {
        getUserSPEditor().remove(resId).apply();
    }

    public void clearUserSP() {
        // Clears the whole user file, including every baby's alarm timestamps.
        getUserSPEditor().clear().apply();
    }

    /**
     * 使用前需初始化
     */
    public SharedPreferences getAppSP() {
        if (mApplication == null)
            throw new NullPointerException();
        if (appSP == null)
            appSP = mApplication.getSharedPreferences(GLOBE_PREFS_NAME, Context.MODE_PRIVATE);
        return appSP;
    }

    public SharedPreferences.Editor getAppSPEditor() {
        SharedPreferences sp = getAppSP();
        return sp.edit();
    }

    public int getAppSPInt(String resId, int defaultValue) {
        return getAppSP().getInt(resId, defaultValue);
    }

    public boolean getAppSPBoolean(String resId, boolean defaultValue) {
        return getAppSP().getBoolean(resId, defaultValue);
    }

    public void putAppSPInt(String resId, int value) {
        getAppSPEditor().putInt(resId, value).apply();
    }

    public void putAppSPLong(String resId, long value) {
        getAppSPEditor().putLong(resId, value).apply();
    }

    public String getAppSPString(String resId, String defaultValue) {
        return getAppSP().getString(resId, defaultValue);
    }

    public void putAppSPString(String resId, String value) {
        getAppSPEditor().putString(resId, value).apply();
    }

    public void putAppSPBoolean(String resId, boolean value) {
        getAppSPEditor().putBoolean(resId, value).apply();
    }

    public void removeAppSP(String resId) {
        getAppSPEditor().remove(resId).apply();
    }

    public void clearAppSP() {
        // Clears the whole app file, including the last baby id, the review and VIP flags and the
        // stored ads.
        getAppSPEditor().clear().apply();
    }

}
