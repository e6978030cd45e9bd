/*
 * Reads and writes chapter rows through the shared greenDAO session, and every query filters on
 * taskName, which holds the owning book's id. Some writes run at once (saveBookChapter,
 * removeBookChapters); saveBookChaptersWithAsync queues its write on an async session. List reads
 * are wrapped in a Single that queries when subscribed.
 */
package com.az.kyks.module.book.db.helper;

import com.az.kyks.common.base.MyApp;
import com.az.kyks.module.book.db.entity.BookChapterBean;
import com.az.kyks.module.book.db.gen.BookChapterBeanDao;
import com.az.kyks.module.book.db.gen.DaoSession;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * 章节的存取。保存的章节的taskName是所属书籍的id（CollBookBean的章节列表按它关联），
 * 所以按书籍查找章节都用taskName。
 */
public class BookChapterHelper {

    private static volatile BookChapterHelper sInstance;

    /**
     * Double-checked locking: because the field is volatile, a thread that skips the lock still
     * sees a fully built instance.
     */
    public static BookChapterHelper getsInstance() {
        if (sInstance == null) {
            synchronized (BookChapterHelper.class) {
                if (sInstance == null) {
                    sInstance = new BookChapterHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Looked up on each call rather than cached, so it only needs MyApp.onCreate to have run
     * before the first call.
     */
    private static DaoSession session() {
        return MyApp.getInstance().getDaoSession();
    }

    private static BookChapterBeanDao dao() {
        return session().getBookChapterBeanDao();
    }

    /**
     * 按章节id查找书籍的章节，不存在时为null
     */
    public BookChapterBean findBookChapterByCid(String bookId, String cid) {
        // unique() throws when more than one row matches; limit(1) returns the first of several
        // matches instead, and null when nothing matches.
        return dao().queryBuilder()
                .where(BookChapterBeanDao.Properties.TaskName.eq(bookId),
                        BookChapterBeanDao.Properties.Cid.eq(cid))
                .limit(1)
                .unique();
    }

    /**
     * 按index查找书籍的章节，不存在时为null
     */
    public BookChapterBean findBookChapterByIndex(String bookId, String index) {
        return dao().queryBuilder()
                .where(BookChapterBeanDao.Properties.TaskName.eq(bookId),
                        BookChapterBeanDao.Properties.Index.eq(index))
                .limit(1)
                .unique();
    }

    public void saveBookChapter(BookChapterBean bean) {
        dao().insertOrReplace(bean);
    }

    /**
     * 删除书籍的所有章节，同步完成
     */
    public void removeBookChapters(String bookId) {
        // Loads the matching rows, then deletes them in one transaction; if no rows match, nothing
        // is deleted.
        dao().deleteInTx(dao().queryBuilder()
                .where(BookChapterBeanDao.Properties.TaskName.eq(bookId))
                .list());
    }

    /**
     * 异步保存章节，每章的taskName设为它的bookId
     */
    public void saveBookChaptersWithAsync(final List<BookChapterBean> beans) {
        // Changes the caller's beans in place before they are queued.
        for (BookChapterBean bean : beans) {
            bean.setTaskName(bean.getBookId());
        }
        // Queued on an async session, so the method returns before the rows are written and a read
        // right after may not see them yet.
        session().startAsyncSession().insertOrReplaceInTx(BookChapterBean.class, beans);
    }

    /**
     * 书籍保存的章节列表，订阅时查询
     */
    public Single<List<BookChapterBean>> findBookChaptersInRx(final String bookId) {
        // fromCallable runs the query on the subscribing thread, once for each subscription.
        return Single.fromCallable(new Callable<List<BookChapterBean>>() {
            @Override
            public List<BookChapterBean> call() {
                return dao().queryBuilder()
                        .where(BookChapterBeanDao.Properties.TaskName.eq(bookId))
                        .list();
            }
        });
    }
}
