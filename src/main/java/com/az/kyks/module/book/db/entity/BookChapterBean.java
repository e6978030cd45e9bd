/*
 * A greenDAO entity that stores one chapter row: where the chapter is fetched from, its title and
 * position, which book and which task own it, and whether it is cached, read or marked VIP. Its
 * state is reached only through plain getters and setters. CollBookBean's to-many chapter list
 * finds these rows by matching taskName against that book's _id.
 */
package com.az.kyks.module.book.db.entity;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class BookChapterBean implements Serializable {
    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 56423411313L;

    /**
     * A null key lets the database assign the row id on insert.
     */
    @Id
    private Long _id;
    private String link;
    private String title;
    /**
     * Held as text, so any ordering by this field compares characters, and "10" sorts before "2".
     */
    private String index;
    private boolean isCache = false;
    private boolean isReaded = false;
    private int cid; // 本章ID
    private String bookId; // 属于的书
    /**
     * CollBookBean's to-many relation joins on this field.
     */
    private String taskName; // 属于的任务
    private boolean unreadble; //VIP章节

    public BookChapterBean(){}

    /**
     * The parameters do not follow field order, because _id comes third, so callers must pass
     * values by this exact position.
     */
    public BookChapterBean(String link, String title,Long _id, String index, int cid,String taskName,String bookId, boolean unreadble, boolean isCache, boolean isReaded) {
        this.link = link;
        this.title = title;
        this._id = _id;
        this.index = index;
        this.cid = cid;
        this.taskName = taskName;
        this.bookId = bookId;
        this.unreadble = unreadble;
        this.isCache = isCache;
        this.isReaded = isReaded;
    }

    public String getBookId() {
        return this.bookId;
    }

    public int getCid() {
        return this.cid;
    }

    public String getIndex() {
        return this.index;
    }

    public boolean getIsCache() {
        return this.isCache;
    }

    public boolean getIsReaded() {
        return this.isReaded;
    }

    public String getLink() {
        return this.link;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean getUnreadble() {
        return this.unreadble;
    }

    public Long get_id() {
        return this._id;
    }

    /**
     * Returns the same field as getUnreadble.
     */
    public boolean isUnreadble() {
        return unreadble;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setIsCache(boolean isCache) {
        this.isCache = isCache;
    }

    public void setIsReaded(boolean isReaded) {
        this.isReaded = isReaded;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnreadble(boolean unreadble) {
        this.unreadble = unreadble;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        // The string leaves out _id, index, cid and the cache and read flags.
        return "BookChapterBean{" +
                "link='" + link + '\'' +
                ", title='" + title + '\'' +
                ", taskName='" + taskName + '\'' +
                ", bookId='" + bookId + '\'' +
                ", unreadble=" + unreadble +
                '}';
    }
}
