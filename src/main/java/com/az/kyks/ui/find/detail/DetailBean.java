/*
 * Holds one novel's details as returned by the detail request and turns them into a CollBookBean,
 * the record used by the shelf and the reader. getCollBookBean builds that record once and caches
 * it, so setter calls made afterwards do not reach the cached record. createCollBookBean builds a
 * new record on every call. LastBean is the row type that DetailChapterAdapter lists.
 */
package com.az.kyks.ui.find.detail;

import com.az.kyks.module.book.db.entity.CollBookBean;

import java.util.List;

public class DetailBean {

    /**
     * 小说ID
     */
    private String novelId;
    /**
     * 名字
     */
    private String name;
    /**
     * 作者
     */
    private String author;
    /**
     * 一级类目
     */
    private String category;
    /**
     * 二级类目
     */
    private String mini_category;
    /**
     * 简介
     */
    private String intro;
    /**
     * 是否完结
     */
    private int isover;
    /**
     * 最新章节ID
     */
    private int lastchapterid;
    /**
     * 最新章节名
     */
    private String lastchaptername;
    /**
     * Site identifier of the novel, copied into the CollBookBean's site id.
     */
    private String siteid;
    /**
     * 小说总章节
     */
    private int chapterCount;
    /**
     * 封面图
     */
    private String coverimg;
    /**
     * 最后更新时间
     */
    private long lastupdate;
    /**
     * 最新章节
     */
    private List<LastBean> last;

    /**
     * Cache filled on the first getCollBookBean call. No setter clears or rebuilds it.
     */
    private CollBookBean mCollBookBean;

    /**
     * Returns the same instance on every call after the first, so a change made to it by one
     * caller is seen by all the others.
     */
    public CollBookBean getCollBookBean() {
        if (mCollBookBean == null) {
            mCollBookBean = createCollBookBean();
        }
        return mCollBookBean;
    }

    /**
     * Copies only some fields. Category, mini_category, lastchapterid and last are not carried
     * over, and isUpdate is always set to false.
     */
    public CollBookBean createCollBookBean() {
        CollBookBean collBookBean = new CollBookBean();
        // Concatenating with an empty string turns a null novelId into the text "null" rather than
        // null. The same holds for siteid below.
        collBookBean.set_id(getNovelId() + "");
        collBookBean.setTitle(getName());
        collBookBean.setAuthor(getAuthor());
        collBookBean.setSiteId(getSiteid() + "");
        collBookBean.setChaptersCount(getChapterCount());
        collBookBean.setShortIntro(getIntro());
        collBookBean.setCover(getCover());
        collBookBean.setIsUpdate(false);
        // The isover int is copied unchanged.
        collBookBean.setIsover(getIsOver());
        // The long timestamp becomes its decimal text, for example 1500 gives "1500".
        collBookBean.setUpdated(getLastupdate() + "");
        collBookBean.setLastChapter(getLastchaptername());
        return collBookBean;
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMini_category() {
        return mini_category;
    }

    public void setMini_category(String mini_category) {
        this.mini_category = mini_category;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getIsOver() {
        return isover;
    }

    public void setIsOver(int isover) {
        this.isover = isover;
    }

    public int getLastchapterid() {
        return lastchapterid;
    }

    public void setLastchapterid(int lastchapterid) {
        this.lastchapterid = lastchapterid;
    }

    public String getLastchaptername() {
        return lastchaptername;
    }

    public void setLastchaptername(String lastchaptername) {
        this.lastchaptername = lastchaptername;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    /**
     * The cover accessors read and write coverimg, even though their names differ from the field's
     * name.
     */
    public String getCover() {
        return coverimg;
    }

    public void setCover(String cover) {
        this.coverimg = cover;
    }

    public long getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(long lastupdate) {
        this.lastupdate = lastupdate;
    }

    public List<LastBean> getLast() {
        return last;
    }

    public void setLast(List<LastBean> last) {
        this.last = last;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    /**
     * Every LastBean field is a String, the ids and the oid ordering value included.
     * DetailPresenter.openReader parses the chapter id it receives with Integer.parseInt, so a cId
     * passed there must be integer text.
     */
    public static class LastBean {

        /**
         * 最新章节名
         */
        private String name;
        /**
         * 最新章节小说ID
         */
        private String novelid;
        /**
         * 最新章节ID
         */
        private String cId;
        /**
         * 站点ID
         */
        private String siteid;
        /**
         * 最新章节排序
         */
        private String oid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNovelid() {
            return novelid;
        }

        public void setNovelid(String novelid) {
            this.novelid = novelid;
        }

        public String getcId() {
            return cId;
        }

        public void setcId(String cId) {
            this.cId = cId;
        }

        public String getSiteid() {
            return siteid;
        }

        public void setSiteid(String siteid) {
            this.siteid = siteid;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }
    }
}
