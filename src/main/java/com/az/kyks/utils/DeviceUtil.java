/*
 * Reports free external storage in whole megabytes by multiplying free blocks by block size and
 * dividing by 1024 × 1024, which drops any remainder.
 */
package com.az.kyks.utils;

import android.os.Environment;
import android.os.StatFs;

public class DeviceUtil {

    /**
     * 存储空间的可用大小，单位MB
     */
    public static long getAvailableBlocks() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024);
    }
}
