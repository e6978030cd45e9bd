/*
 * Builds the path of the app's folder on external storage and creates the folder on first use.
 */
package com.az.kyks.common.manager;

import android.os.Environment;

import java.io.File;

/**
 * 应用在外部存储上的目录
 */
public class StorageManager {

    private static final String APP_DIR_NAME = "kyks";

    /**
     * 应用根目录（以"/"结尾），不存在时创建；更新的安装包下载到这里
     */
    public static String getAppRootDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), APP_DIR_NAME);
        if (!dir.exists()) {
            // The path is returned whether or not mkdirs succeeds.
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
