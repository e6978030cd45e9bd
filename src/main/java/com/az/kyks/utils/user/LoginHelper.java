/*
 * Stores the signed-in user's id, token and username, plus two app settings, in one private
 * SharedPreferences file that is always opened through the application context. Login state
 * depends only on whether a token is stored, so setUserInfo with a null token leaves the user
 * logged out. clearUserInfo removes only the three user keys and keeps the shelf mode and the
 * reading-guide flag.
 */
package com.az.kyks.utils.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息和几项应用设置，保存在SharedPreferences中
 */
public class LoginHelper {

    private static final String PREF_NAME = "kyks_user";
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_SHELF_MODE = "shelf_list_mode";
    private static final String KEY_READ_MASK = "read_mask";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        return prefs(context).getString(KEY_TOKEN, null) != null;
    }

    public static void setUserInfo(Context context, LoginBean bean) {
        // apply writes to disk in the background, but the getters see the new values at once.
        prefs(context).edit()
                .putString(KEY_UID, bean.getUid())
                .putString(KEY_TOKEN, bean.getToken())
                .putString(KEY_USERNAME, bean.getUsername())
                .apply();
    }

    /**
     * Always returns a bean; when nothing is stored, its fields are null rather than the bean
     * itself.
     */
    public static LoginBean getUserInfo(Context context) {
        SharedPreferences sp = prefs(context);
        LoginBean bean = new LoginBean();
        bean.setUid(sp.getString(KEY_UID, null));
        bean.setToken(sp.getString(KEY_TOKEN, null));
        bean.setUsername(sp.getString(KEY_USERNAME, null));
        return bean;
    }

    public static void clearUserInfo(Context context) {
        prefs(context).edit().remove(KEY_UID).remove(KEY_TOKEN).remove(KEY_USERNAME).apply();
    }

    /**
     * 书架显示模式：0 列表，1 网格
     */
    public static int getShelfListMode(Context context) {
        // Defaults to 0, the list mode, when the mode was never set.
        return prefs(context).getInt(KEY_SHELF_MODE, 0);
    }

    public static void setShelfListMode(Context context, int mode) {
        prefs(context).edit().putInt(KEY_SHELF_MODE, mode).apply();
    }

    /**
     * 是否还要显示阅读引导
     */
    public static boolean getReadMask(Context context) {
        // Defaults to true, so the guide keeps showing until setReadMask(false) is stored.
        return prefs(context).getBoolean(KEY_READ_MASK, true);
    }

    public static void setReadMask(Context context, boolean show) {
        prefs(context).edit().putBoolean(KEY_READ_MASK, show).apply();
    }
}
