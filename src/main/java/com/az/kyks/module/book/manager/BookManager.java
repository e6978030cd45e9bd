/*
 * Maps a book and chapter to a cache file, and reads a book's cache size and entry count from its
 * folder.
 */
package com.az.kyks.module.book.manager;

import com.az.kyks.module.book.common.Constant;

import java.io.File;

/**
 * 书籍的章节缓存文件：Constant.BOOK_CACHE_PATH + 书籍id + "/" + 章节名 + ".nb"
 */
public class BookManager {

    private static final String SUFFIX_NB = ".nb";

    /**
     * 章节的缓存文件
     */
    public static File getChapterFile(String bookId, String chapterTitle) {
        // For example, book "42" and chapter "Prologue" give BOOK_CACHE_PATH + "42/Prologue.nb";
        // the title is used exactly as given.
        return new File(Constant.BOOK_CACHE_PATH + bookId + File.separator + chapterTitle + SUFFIX_NB);
    }

    /**
     * 章节是否已缓存
     */
    public static boolean isChapterCached(String bookId, String chapterTitle) {
        return getChapterFile(bookId, chapterTitle).exists();
    }

    /**
     * 书籍已缓存的大小（字节），没有缓存时为0
     */
    public static long getBookSize(String novelId) {
        long size = 0;
        // listFiles returns null when the folder is missing, which gives 0; only the folder's
        // direct entries are summed.
        File[] files = new File(Constant.BOOK_CACHE_PATH + novelId).listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    /**
     * 书籍已缓存的章节数
     */
    public static int getBookChapterNum(String novelId) {
        File[] files = new File(Constant.BOOK_CACHE_PATH + novelId).listFiles();
        // Counts every entry in the folder, whatever its suffix.
        return files == null ? 0 : files.length;
    }
}
