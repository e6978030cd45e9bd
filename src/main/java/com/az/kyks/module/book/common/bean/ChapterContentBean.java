/*
 * Holds one chapter as returned by the read endpoint: identifiers, title and body text, each a
 * plain String with getters and setters and no checks.
 */
package com.az.kyks.module.book.common.bean;

public class ChapterContentBean {
    private String novelId;
    private String siteId;
    /**
     * Kept as a String even though the request passes cId as an int.
     */
    private String cid;
    private String title;
    private String content;

    public String getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public String getNovelId() {
        return novelId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getTitle() {
        return title;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Leaves content out, so logging a bean shows only its identifiers and title, not the
        // chapter text.
        return "ChapterContentBean{" +
                "novelId='" + novelId + '\'' +
                ", siteId='" + siteId + '\'' +
                ", cid='" + cid + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
