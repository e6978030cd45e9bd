/*
 * Thin wrappers over Android's Log that use a fixed tag when none is given. Messages pass through
 * String.valueOf, so a null message is logged as the text null instead of failing.
 */
package com.az.kyks.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "KYKS";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
