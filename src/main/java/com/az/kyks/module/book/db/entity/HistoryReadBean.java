package com.az.kyks.module.book.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class HistoryReadBean {
    @Id
    private String novelId;
    private String title;
    private String author;
    private String cover;
    private long lastReadTime;

    @Generated(hash = 1528157464)
    public HistoryReadBean(String novelId, String title, String author,
            String cover, long lastReadTime) {
        this.novelId = novelId;
        this.title = title;
        this.author = author;
        this.cover = cover;
        this.lastReadTime = lastReadTime;
    }

    @Generated(hash = 1664981869)
    public HistoryReadBean() {
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public String getNovelId() {
        return novelId;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "HistoryReadBean{" +
                "novelId='" + novelId + '\'' +
                ", title='" + title + '\'' +
                ", author='" + author + '\'' +
                ", cover='" + cover + '\'' +
                ", lastReadTime=" + lastReadTime +
                '}';
    }
}
