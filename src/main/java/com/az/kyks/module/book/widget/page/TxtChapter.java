/*
 * Mutable bean for one chapter in the reader, holding identity fields (bookId, link, cid, index),
 * the title, two flags and the start/end offsets. Setters store values as given, with no checks.
 */
package com.az.kyks.module.book.widget.page;

/**
 * 阅读器里的一章：网络书来自 BookChapterBean，本地书来自 txt 文件的切分（start/end 是正文在全文中的位置）
 */
public class TxtChapter {
    private String bookId;
    private String link;      //站点 id
    private String title;
    /**
     * A primitive int, so an unset cid reads as 0, while the unset String fields read as null.
     */
    private int cid;
    private String index;     //网络书：服务器的 oid；本地书：章节序号
    private boolean isCache;
    private boolean isSelect;
    /**
     * Both offsets default to 0 until set, so a chapter whose offsets were never filled spans an
     * empty range.
     */
    private int start;
    private int end;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
