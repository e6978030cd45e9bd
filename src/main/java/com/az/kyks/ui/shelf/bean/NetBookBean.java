/*
 * Holds one book as returned by the shelf endpoints. ShelfPresenter.refreshShelf reads it, with
 * novelId as the key, to update a stored book or create a new one along with its reading record.
 * The getters and setters only store and return the fields.
 */
package com.az.kyks.ui.shelf.bean;

public class NetBookBean {

    private String coverimg;
    /**
     * Not read by the presenter, which works out the update flag itself by comparing lastUpdate.
     */
    private int hasNew;
    private String intro;
    private int isOver;
    private String lastChapter;
    private String lastChapterId;
    /**
     * Chapter number from the server. The presenter stores it as chapter lastRead minus one, and
     * as the cid text of a reading record it creates.
     */
    private int lastRead;
    private String lastReadName;
    /**
     * Compared by plain string equality with the stored update time, so any difference in the text
     * marks the book as updated.
     */
    private String lastUpdate;
    private String name;
    private String novelId;
    private String novelRetain;
    private String readernum;

    public String getCoverimg() {
        return coverimg;
    }

    public int getHasNew() {
        return hasNew;
    }

    public String getIntro() {
        return intro;
    }

    public int getIsOver() {
        return isOver;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public String getLastChapterId() {
        return lastChapterId;
    }

    public int getLastRead() {
        return lastRead;
    }

    public String getLastReadName() {
        return lastReadName;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getName() {
        return name;
    }

    public String getNovelId() {
        return novelId;
    }

    public String getNovelRetain() {
        return novelRetain;
    }

    public String getReadernum() {
        return readernum;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    public void setHasNew(int hasNew) {
        this.hasNew = hasNew;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsOver(int isOver) {
        this.isOver = isOver;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public void setLastChapterId(String lastChapterId) {
        this.lastChapterId = lastChapterId;
    }

    public void setLastRead(int lastRead) {
        this.lastRead = lastRead;
    }

    public void setLastReadName(String lastReadName) {
        this.lastReadName = lastReadName;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public void setNovelRetain(String novelRetain) {
        this.novelRetain = novelRetain;
    }

    public void setReadernum(String readernum) {
        this.readernum = readernum;
    }
}
