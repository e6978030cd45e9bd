/*
 * Callbacks through which BookReadPresenter returns chapter lists, cache requests, bookshelf
 * changes and load results to the screen.
 */
package com.az.kyks.module.book.ui.read;

import com.az.kyks.module.book.db.entity.BookChapterBean;

import java.util.List;

public interface BookReadView {
    void bookChapters(List<BookChapterBean> beans);

    void startCache(String cacheNum);

    void addNovel();

    void finishChapters();

    void errorChapters();

    String getCurrentChapterId();
}
