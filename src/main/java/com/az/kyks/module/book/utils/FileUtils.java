package com.az.kyks.module.book.utils;

import com.az.kyks.module.book.ui.scan.BookScanAdapter;

import java.io.File;

public class FileUtils {

    /**
     * 可读的文件大小，如 1.2MB（与扫描列表的写法相同）
     */
    public static String getFileSize(long size) {
        return BookScanAdapter.convertByte(size);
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
