/*
 * Keeps the reader's preferences in one private SharedPreferences file and reads and writes them
 * key by key through prefs(); the singleton itself has no fields. Setters use apply(), which
 * updates the in-memory values at once and writes the file later, so a getter called right after a
 * setter already returns the new value.
 */
package com.az.kyks.module.book.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.az.kyks.common.base.MyApp;

/**
 * 阅读设置，保存在SharedPreferences中
 */
public class ReadSettingManager {

    private static final String PREF_NAME = "kyks_read_setting";
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final String KEY_FULL_SCREEN = "full_screen";
    private static final String KEY_BRIGHTNESS_AUTO = "brightness_auto";
    private static final String KEY_BRIGHTNESS = "brightness";
    private static final String KEY_VOLUME_TURN_PAGE = "volume_turn_page";
    private static final String KEY_PAGE_BG = "page_bg";

    private static volatile ReadSettingManager sInstance;

    /**
     * Looked up on every call, but Android returns the same cached object for a given file name,
     * so the file is not reread each time.
     */
    private static SharedPreferences prefs() {
        return MyApp.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock ensures only one is created.
     */
    public static ReadSettingManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadSettingManager();
                }
            }
        }
        return sInstance;
    }

    public boolean isNightMode() {
        return prefs().getBoolean(KEY_NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        prefs().edit().putBoolean(KEY_NIGHT_MODE, nightMode).apply();
    }

    public boolean isFullScreen() {
        return prefs().getBoolean(KEY_FULL_SCREEN, false);
    }

    public void setFullScreen(boolean fullScreen) {
        prefs().edit().putBoolean(KEY_FULL_SCREEN, fullScreen).apply();
    }

    public boolean isBrightnessAuto() {
        // This is the only switch that defaults to on, so a fresh install starts with automatic
        // brightness.
        return prefs().getBoolean(KEY_BRIGHTNESS_AUTO, true);
    }

    public void setAutoBrightness(boolean auto) {
        prefs().edit().putBoolean(KEY_BRIGHTNESS_AUTO, auto).apply();
    }

    /**
     * 亮度 0-255
     */
    public int getBrightness() {
        // 128 is mid-range and is used until the user moves the slider.
        return prefs().getInt(KEY_BRIGHTNESS, 128);
    }

    public void setBrightness(int brightness) {
        prefs().edit().putInt(KEY_BRIGHTNESS, brightness).apply();
    }

    public boolean isVolumeTurnPage() {
        return prefs().getBoolean(KEY_VOLUME_TURN_PAGE, false);
    }

    public void setVolumeTurnPage(boolean volumeTurnPage) {
        prefs().edit().putBoolean(KEY_VOLUME_TURN_PAGE, volumeTurnPage).apply();
    }

    /**
     * 阅读页背景在背景列表中的位置
     */
    public int getPageBackground() {
        return prefs().getInt(KEY_PAGE_BG, 0);
    }

    public void setPageBackground(int position) {
        prefs().edit().putInt(KEY_PAGE_BG, position).apply();
    }
}
