/*
 * Shows and hides the status and navigation bars by adding or clearing system UI flags on the
 * activity's decor view, and leaves every other flag there untouched. The hide methods also set
 * layout flags so that content is laid out under the bars. The show methods clear only the hiding
 * flags and keep the layout flags. transparencyBar takes a different route to a see-through status
 * bar depending on the Android version, and statusBarColorWithToolbar builds on it by padding a
 * toolbar down by the status bar height.
 */
package com.az.kyks.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏、导航栏的显示和隐藏
 */
public class StatusBarUtils {

    /**
     * Reads the current flags and ORs in the new ones, so calling this again with the same flags
     * changes nothing.
     */
    private static void addFlags(Activity activity, int flags) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
    }

    /**
     * Masks out only the given bits.
     */
    private static void clearFlags(Activity activity, int flags) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flags);
    }

    public static void hideStableStatusBar(Activity activity) {
        addFlags(activity, View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * The stable and fullscreen layout flags stay set, so content keeps its position under the bar
     * when the bar reappears.
     */
    public static void showUnStableStatusBar(Activity activity) {
        clearFlags(activity, View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void hideStableNavBar(Activity activity) {
        addFlags(activity, View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showUnStableNavBar(Activity activity) {
        clearFlags(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下面
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // On Lollipop and later, the translucent flag is cleared so the status bar color set below
        // is used instead. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to
        // take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            addFlags(activity, View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 标题栏延伸到状态栏下面：状态栏透明，标题栏加上状态栏的高度作为上边距
     */
    public static void statusBarColorWithToolbar(View toolbar) {
        // An activity context is needed to reach the window; a null toolbar or any other context
        // leaves everything unchanged.
        if (toolbar == null || !(toolbar.getContext() instanceof Activity)) {
            return;
        }
        transparencyBar((Activity) toolbar.getContext());
        // The top padding is replaced rather than added to, so a second call does not double it.
        toolbar.setPadding(toolbar.getPaddingLeft(), ScreenUtils.getStatusBarHeight(),
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }
}
