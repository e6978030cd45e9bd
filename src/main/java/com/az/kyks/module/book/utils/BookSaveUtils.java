/*
 * The singleton holds no state. saveChapterInfo creates the parent directories, then writes the
 * text as UTF-8 and replaces any earlier file for the same book and title.
 */
package com.az.kyks.module.book.utils;

import com.az.kyks.module.book.manager.BookManager;
import com.az.kyks.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 保存章节内容到缓存文件（BookManager.isChapterCached 查找的同一个文件）
 */
public class BookSaveUtils {

    private static volatile BookSaveUtils sInstance;

    public static BookSaveUtils getInstance() {
        if (sInstance == null) {
            synchronized (BookSaveUtils.class) {
                if (sInstance == null) {
                    sInstance = new BookSaveUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * 保存章节内容
     *
     * @param bookId       书籍id
     * @param chapterTitle 章节名
     * @param content      章节内容
     */
    public void saveChapterInfo(String bookId, String chapterTitle, String content) {
        File file = BookManager.getChapterFile(bookId, chapterTitle);
        // mkdirs returns false when the directories already exist; the result is ignored, and
        // opening the stream below reports any real failure.
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            writer.write(content);
        } catch (IOException e) {
            // An IOException is logged and not rethrown, so the method returns normally either
            // way.
            LogUtil.e("BookSaveUtils", e.toString());
        }
    }
}
