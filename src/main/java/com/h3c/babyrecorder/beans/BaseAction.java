/*
 * Base for the day record types; its compareTo treats every pair as equal.
 */
package com.h3c.babyrecorder.beans;

import android.support.annotation.NonNull;

public class BaseAction implements Comparable<BaseAction> {
    @Override
    public int compareTo(@NonNull BaseAction another) {
        return 0;
    }
}
