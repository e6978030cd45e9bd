/*
 * Converts dp and sp values to pixels with the application context's display metrics, and reads
 * the status bar height from the platform's dimension resource.
 */
package com.az.kyks.utils;

import android.content.res.Resources;
import android.util.TypedValue;

import com.az.kyks.common.base.MyApp;

public class ScreenUtils {

    public static int getStatusBarHeight() {
        Resources res = MyApp.getAppContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, so the height falls back to 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(int dp) {
        // The cast truncates, for example 5 dp at density 1.5 gives 7.5 and then 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                MyApp.getAppContext().getResources().getDisplayMetrics());
    }

    public static int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                MyApp.getAppContext().getResources().getDisplayMetrics());
    }
}
