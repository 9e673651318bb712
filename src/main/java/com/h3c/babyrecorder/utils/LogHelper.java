/*
 * Provides e, taking a content string; its body is empty.
 */
package com.h3c.babyrecorder.utils;

public class LogHelper {

    public static void e(String content) {
    }
}
