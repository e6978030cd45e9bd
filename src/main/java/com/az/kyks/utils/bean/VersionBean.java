/*
 * Holds one app version record: id, version number, download link, release text, title and a
 * forced-update flag. Values are read and written through plain getters and setters with no
 * checks.
 */
package com.az.kyks.utils.bean;

public class VersionBean {

    private String vid;
    private String version_number;
    private String download_link;
    private String content;
    /**
     * Kept as an int rather than a boolean, and 0 until set; the class itself gives its values no
     * meaning.
     */
    private int forced_updating;
    private String title;

    public String getContent() {
        return content;
    }

    public String getDownload_link() {
        return download_link;
    }

    public int getForced_updating() {
        return forced_updating;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion_number() {
        return version_number;
    }

    public String getVid() {
        return vid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    public void setForced_updating(int forced_updating) {
        this.forced_updating = forced_updating;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion_number(String version_number) {
        this.version_number = version_number;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
