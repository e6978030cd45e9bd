/*
 * A greenDAO entity that stores one saved reading position per book. The bookId string is the
 * primary key, so the table holds at most one row for each book. The chapter and page offsets are
 * ints, and oid and cid are kept as strings.
 */
package com.az.kyks.module.book.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class BookRecordBean{

    @Id
    private String bookId;

    /**
     * Both offsets stay 0 when the no-argument constructor is used.
     */
    private int chapter;
    private int pagePos;

    private String oid;
    /**
     * Held as text, unlike the int cid in BookChapterBean, so comparing the two needs a
     * conversion.
     */
    private String cid;

    public BookRecordBean(){}

    public BookRecordBean(String bookId,int chapter,int pagePos,String oid,String cid){
        this.bookId = bookId;
        this.chapter = chapter;
        this.pagePos = pagePos;
        this.oid = oid;
        this.cid = cid;
    }

    public String getBookId() {
        return bookId;
    }

    public int getChapter() {
        return chapter;
    }

    public String getCid() {
        return cid;
    }

    public String getOid() {
        return oid;
    }

    public int getPagePos() {
        return pagePos;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }
}
