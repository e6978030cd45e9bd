/*
 * Read-only holder for one source row: site id, site name and that site's latest chapter title.
 */
package com.az.kyks.module.book.ui.read.res;

/**
 * 书籍来源（换源列表的一项）：站点ID、站点名和该站的最新章节名
 */
public class BookSourceBean {

    private String siteid;
    private String sitename;
    private String lastchapter;

    public String getSiteid() {
        return siteid;
    }

    public String getSitename() {
        return sitename;
    }

    public String getLastchapter() {
        return lastchapter;
    }
}
