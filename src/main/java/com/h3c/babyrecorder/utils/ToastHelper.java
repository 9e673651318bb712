/*
 * Shows short toasts from a string resource or text, built on the application instance so callers
 * need no Activity context.
 */
package com.h3c.babyrecorder.utils;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.h3c.babyrecorder.BaseApplication;

public class ToastHelper {
    public static void show(@StringRes int strRes) {
        show(BaseApplication.getInstance().getString(strRes));
    }
    public static void show(String content) {
        Toast.makeText(BaseApplication.getInstance(),content,Toast.LENGTH_SHORT).show();
    }
}
