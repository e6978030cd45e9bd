/*
 * Reads the version name of the app's own package from the package manager through the application
 * context, and returns an empty string when the package lookup fails.
 */
package com.az.kyks.utils;

import android.content.pm.PackageManager;

import com.az.kyks.common.base.MyApp;

public class AppHelper {

    /**
     * 已安装的版本名，如 1.0.0
     */
    public static String getPackageVersionName() {
        try {
            return MyApp.getAppContext().getPackageManager()
                    .getPackageInfo(MyApp.getAppContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
