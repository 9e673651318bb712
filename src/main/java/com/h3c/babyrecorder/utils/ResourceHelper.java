/*
 * Shortcuts for reading a color resource and setting a view background.
 */
package com.h3c.babyrecorder.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.h3c.babyrecorder.BaseApplication;

public class ResourceHelper {
    public static int getColorResource(@ColorRes int colorRes) {
        // Uses the application instance as its context, so callers need no `Activity`.
        return ContextCompat.getColor(BaseApplication.getInstance(), colorRes);
    }

    /**
     * A null drawable removes the background.
     */
    public static void setBackground(View view, Drawable drawable) {
        ViewCompat.setBackground(view, drawable);
    }
}
