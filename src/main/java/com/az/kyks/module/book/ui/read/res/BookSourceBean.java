package com.az.kyks.module.book.ui.read.res;

/**
 * 书籍来源（换源列表的一项）：站点ID、站点名、该站的最新章节名和更新时间
 */
public class BookSourceBean {

    private String siteid;
    private String sitename;
    private String lastchapter;
    private long lastupdate;

    public String getSiteid() {
        return siteid;
    }

    public String getSitename() {
        return sitename;
    }

    public String getLastchapter() {
        return lastchapter;
    }

    public long getLastupdate() {
        return lastupdate;
    }
}
