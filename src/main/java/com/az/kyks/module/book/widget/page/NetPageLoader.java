package com.az.kyks.module.book.widget.page;

import com.az.kyks.module.book.db.entity.BookChapterBean;
import com.az.kyks.module.book.db.entity.BookRecordBean;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.manager.BookManager;
import com.az.kyks.module.book.utils.ChapterUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络书：目录来自书籍的 BookChapterBean，正文读自缓存的章节文件（BookSaveUtils 写入）；
 * 打开一章时通过 onLoadChapter 请求这一章和下一章还没有缓存的正文。
 */
class NetPageLoader extends PageLoader {
    private static final int PRELOAD_COUNT = 2;

    private int mLastLoadPos = -1;

    NetPageLoader(PageView pageView) {
        super(pageView);
    }

    @Override
    protected void loadChapterList() {
        List<BookChapterBean> chapters = mCollBook.getBookChapters();
        if (chapters != null) {
            mChapterList = convertChapters(chapters);
        }
    }

    private ArrayList<TxtChapter> convertChapters(List<BookChapterBean> chapters) {
        ArrayList<TxtChapter> list = new ArrayList<>(chapters.size());
        for (BookChapterBean bean : chapters) {
            TxtChapter chapter = new TxtChapter();
            chapter.setBookId(bean.getBookId());
            chapter.setLink(bean.getLink());
            chapter.setTitle(bean.getTitle());
            chapter.setCid(bean.getCid());
            chapter.setIndex(bean.getIndex());
            chapter.setCache(BookManager.isChapterCached(mCollBook.get_id(), bean.getTitle()));
            list.add(chapter);
        }
        return list;
    }

    @Override
    public void setChapterList(List<BookChapterBean> chapters) {
        if (!isBookOpen || chapters == null) return;
        int cid = mChapterList.isEmpty() ? 0 : mChapterList.get(mCurChapterPos).getCid();
        mChapterList = convertChapters(chapters);
        mCurChapterPos = ChapterUtils.getChapterPos(cid, mCurChapterPos, mChapterList);
        if (mPageChangeListener != null) {
            mPageChangeListener.onCategoryFinish(mChapterList);
        }
    }

    @Override
    public void refreshChapterList(CollBookBean book) {
        mCollBook = book;
        if (!isBookOpen) return;
        loadChapterList();
        if (mCurChapterPos >= mChapterList.size()) {
            mCurChapterPos = Math.max(mChapterList.size() - 1, 0);
        }
        if (mPageChangeListener != null) {
            mPageChangeListener.onCategoryFinish(mChapterList);
        }
    }

    @Override
    protected String getChapterText(TxtChapter chapter) {
        File file = BookManager.getChapterFile(mCollBook.get_id(), chapter.getTitle());
        if (!file.exists()) return null;
        try {
            return new String(readFile(file), Charset.forName("UTF-8"));
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onChapterOpened(boolean hasText) {
        if (hasText && mCurChapterPos == mLastLoadPos) return;
        mLastLoadPos = mCurChapterPos;
        if (mPageChangeListener != null) {
            int end = Math.min(mCurChapterPos + PRELOAD_COUNT, mChapterList.size());
            mPageChangeListener.onLoadChapter(
                    new ArrayList<>(mChapterList.subList(mCurChapterPos, end)), mCurChapterPos);
        }
    }

    @Override
    protected int getRecordChapterPos(BookRecordBean record) {
        int cid;
        try {
            cid = Integer.parseInt(record.getCid());
        } catch (NumberFormatException e) {
            cid = 0;
        }
        return ChapterUtils.getChapterPos(cid, record.getChapter(), mChapterList);
    }

    @Override
    protected int getStartChapterPos(int cid, int position) {
        return ChapterUtils.getChapterPos(cid, position, mChapterList);
    }
}
