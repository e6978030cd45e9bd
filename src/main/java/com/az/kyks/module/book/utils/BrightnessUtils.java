/*
 * Reads the system brightness settings and sets a per-window brightness on an activity, leaving
 * the system setting unchanged.
 */
package com.az.kyks.module.book.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 阅读器亮度：读系统亮度，设置当前窗口的亮度（0-255）
 */
public class BrightnessUtils {

    public static boolean isAutoBrightness(Activity activity) {
        // Falls back to manual when the setting is missing.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /**
     * 系统亮度 0-255
     */
    public static int getScreenBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    /**
     * 设置窗口亮度 0-255（至少 1，避免全黑）
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamped to 1..255, then scaled to the window's 0-1 range: 0 gives 1/255, 128 gives about
        // 0.50, and 300 gives 1.0.
        lp.screenBrightness = Math.max(1, Math.min(brightness, 255)) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
