/*
 * Holds the chapter cache path, fixed when the class loads; computing it also creates the app
 * folder.
 */
package com.az.kyks.module.book.common;

import com.az.kyks.common.manager.StorageManager;

import java.io.File;

public class Constant {

    /**
     * 章节缓存的根目录（以"/"结尾），每本书一个以书籍id命名的子目录
     */
    public static final String BOOK_CACHE_PATH = StorageManager.getAppRootDir() + "book_cache" + File.separator;
}
