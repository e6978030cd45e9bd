/*
 * Shows short toasts from any thread. A call on the main thread shows the toast at once, and a
 * call from another thread posts it to a handler on the main looper. The application context is
 * used, so the toast does not keep a reference to an activity.
 */
package com.az.kyks.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.az.kyks.common.base.MyApp;

/**
 * 提示，任何线程都可以调用
 */
public class ToastUtils {

    /**
     * Bound to the main looper whichever thread loads the class.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        toast(MyApp.getAppContext(), msg);
    }

    public static void toast(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
