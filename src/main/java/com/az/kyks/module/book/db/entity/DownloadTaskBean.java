package com.az.kyks.module.book.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

/**
 * 缓存任务：缓存一本书从 currentChapter 到 lastChapter（不含）的章节
 */
@Entity
public class DownloadTaskBean {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_WAIT = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_FINISH = 5;

    @Id
    private String taskName; // 任务名称
    private String bookName;
    private String bookId;
    private int currentChapter; // 开始缓存的章节
    private int lastChapter; // 缓存到的章节（不含）
    private int needDownNum; // 需要缓存的章节数
    private int cachedCount; // 已缓存的章节数
    private int status = STATUS_WAIT;

    /**
     * 书的章节目录，只在内存中随任务传递；章节本身存在章节表中
     */
    @Transient
    private List<BookChapterBean> bookChapters;

    @Generated(hash = 1413416447)
    public DownloadTaskBean(String taskName, String bookName, String bookId, int currentChapter,
            int lastChapter, int needDownNum, int cachedCount, int status) {
        this.taskName = taskName;
        this.bookName = bookName;
        this.bookId = bookId;
        this.currentChapter = currentChapter;
        this.lastChapter = lastChapter;
        this.needDownNum = needDownNum;
        this.cachedCount = cachedCount;
        this.status = status;
    }

    @Generated(hash = 2123101309)
    public DownloadTaskBean() {
    }

    public String getTaskName() {
        return this.taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getCurrentChapter() {
        return this.currentChapter;
    }

    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
    }

    public int getLastChapter() {
        return this.lastChapter;
    }

    public void setLastChapter(int lastChapter) {
        this.lastChapter = lastChapter;
    }

    public int getNeedDownNum() {
        return this.needDownNum;
    }

    public void setNeedDownNum(int needDownNum) {
        this.needDownNum = needDownNum;
    }

    public int getCachedCount() {
        return this.cachedCount;
    }

    public void setCachedCount(int cachedCount) {
        this.cachedCount = cachedCount;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<BookChapterBean> getBookChapters() {
        return bookChapters;
    }

    public void setBookChapters(List<BookChapterBean> bookChapters) {
        this.bookChapters = bookChapters;
    }
}
