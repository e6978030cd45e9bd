package com.az.kyks.module.book.db.entity;

import com.az.kyks.module.book.db.gen.BookChapterBeanDao;
import com.az.kyks.module.book.db.gen.CollBookBeanDao;
import com.az.kyks.module.book.db.gen.DaoSession;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

@Entity
public class CollBookBean implements Serializable {
    private static final long serialVersionUID = 56423411312L;
    @Id
    private String _id;

    private String title;
    private String author;
    private String shortIntro;
    private String cover;
    private String siteId;
    private String updated;
    private String lastReadDate, lastRead;
    private int lastReadIndex;
    private int chaptersCount;
    private String lastChapter;
    private int isover;//0未完结，1已完结

    private boolean isUpdate = true;
    private boolean isLocal = false;
    private boolean isAttention = false;//是否开启后台标记
    private boolean isShelf = false;//是否属于书架;

    @ToMany(referencedJoinProperty = "taskName")
    private List<BookChapterBean> bookChapterList;

    public CollBookBean() {
    }

    @Generated(hash = 52493351)
    public CollBookBean(String _id, String title, String author, String shortIntro, String cover,
                        String siteId, String updated, String lastReadDate, String lastRead, int lastReadIndex,
                        int chaptersCount, String lastChapter, int isover, boolean isUpdate, boolean isLocal, boolean isAttention, boolean isShelf) {
        this._id = _id;
        this.title = title;
        this.author = author;
        this.shortIntro = shortIntro;
        this.cover = cover;
        this.siteId = siteId;
        this.updated = updated;
        this.lastReadDate = lastReadDate;
        this.lastRead = lastRead;
        this.lastReadIndex = lastReadIndex;
        this.chaptersCount = chaptersCount;
        this.lastChapter = lastChapter;
        this.isover = isover;
        this.isUpdate = isUpdate;
        this.isLocal = isLocal;
        this.isAttention = isAttention;
        this.isShelf = isShelf;
    }

    public String getAuthor() {
        return this.author;
    }

    public List<BookChapterBean> getBookChapters() {
        return daoSession == null ? bookChapterList : getBookChapterList();
    }

    public int getChaptersCount() {
        return this.chaptersCount;
    }

    public String getCover() {
        return this.cover;
    }

    public boolean getIsAttention() {
        return this.isAttention;
    }

    public boolean getIsLocal() {
        return this.isLocal;
    }

    public boolean getIsShelf() {
        return this.isShelf;
    }

    public boolean getIsUpdate() {
        return this.isUpdate;
    }

    public int getIsover() {
        return this.isover;
    }

    public String getLastChapter() {
        return this.lastChapter;
    }

    public String getLastRead() {
        return this.lastRead;
    }

    public String getLastReadDate() {
        return this.lastReadDate;
    }

    public int getLastReadIndex() {
        return this.lastReadIndex;
    }

    public String getShortIntro() {
        return this.shortIntro;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUpdated() {
        return this.updated;
    }

    public String get_id() {
        return this._id;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookChapterList(List<BookChapterBean> bookChapterList) {
        this.bookChapterList = bookChapterList;
    }

    public void setBookChapters(List<BookChapterBean> bookChapter) {
        this.bookChapterList = bookChapter;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public void setIsShelf(boolean isShelf) {
        this.isShelf = isShelf;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setIsover(int isover) {
        this.isover = isover;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public void setLastReadDate(String lastReadDate) {
        this.lastReadDate = lastReadDate;
    }

    public void setLastReadIndex(int lastReadIndex) {
        this.lastReadIndex = lastReadIndex;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 978145724)
    public List<BookChapterBean> getBookChapterList() {
        if (bookChapterList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BookChapterBeanDao targetDao = daoSession.getBookChapterBeanDao();
            List<BookChapterBean> bookChapterListNew = targetDao
                    ._queryCollBookBean_BookChapterList(_id);
            synchronized (this) {
                if (bookChapterList == null) {
                    bookChapterList = bookChapterListNew;
                }
            }
        }
        return bookChapterList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 1510050025)
    public synchronized void resetBookChapterList() {
        bookChapterList = null;
    }

    @Override
    public String toString() {
        return "CollBookBean{" +
                "_id='" + _id + '\'' +
                ", title='" + title + '\'' +
                ", siteId='" + siteId + '\'' +
                ", updated='" + updated + '\'' +
                ", lastReadDate='" + lastReadDate + '\'' +
                ", lastRead='" + lastRead + '\'' +
                ", lastChapter='" + lastChapter + '\'' +
                ", isUpdate=" + isUpdate +
                ", isLocal=" + isLocal +
                ", isAttention=" + isAttention +
                '}';
    }

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 1977009475)
    private transient CollBookBeanDao myDao;

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated(hash = 1606783181)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCollBookBeanDao() : null;
    }


    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
