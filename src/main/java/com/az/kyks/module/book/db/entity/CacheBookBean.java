package com.az.kyks.module.book.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CacheBookBean {

    @Id
    private String novelId;
    private String title;
    private String author;
    private String cover;
    private int lastChapter;

    @Generated(hash = 2067418822)
    public CacheBookBean(String novelId, String title, String author,
                         String cover, int lastChapter) {
        this.novelId = novelId;
        this.title = title;
        this.author = author;
        this.cover = cover;
        this.lastChapter = lastChapter;
    }

    @Generated(hash = 1595497023)
    public CacheBookBean() {
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public int getLastChapter() {
        return lastChapter;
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

    public void setLastChapter(int lastChapter) {
        this.lastChapter = lastChapter;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
