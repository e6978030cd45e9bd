package com.az.kyks.module.book.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * 可读的文件大小，如 1.2MB
     */
    public static String getFileSize(long size) {
        if (size <= 0) {
            return "0B";
        }
        int group = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + UNITS[group];
    }

    /**
     * 删除文件或文件夹（连同其中的所有文件）
     */
    public static void deleteFile(String filePath) {
        deleteFile(new File(filePath));
    }

    private static void deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
