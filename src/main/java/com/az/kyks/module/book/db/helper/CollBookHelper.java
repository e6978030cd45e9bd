/*
 * Stores books, on the shelf or off it, in the CollBookBean table and keeps their chapters in step
 * through BookChapterHelper. A book is on the shelf while IsShelf is true. Shelf queries sort by
 * IsAttention, then by a property the caller passes, both descending. Saving a book together with
 * its chapters replaces its old chapter rows inside one async transaction. Full removal deletes
 * the cache folder, the chapter rows and the book row.
 */
package com.az.kyks.module.book.db.helper;

import com.az.kyks.common.base.MyApp;
import com.az.kyks.module.book.common.Constant;
import com.az.kyks.module.book.db.entity.BookChapterBean;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.gen.CollBookBeanDao;
import com.az.kyks.module.book.db.gen.DaoSession;
import com.az.kyks.module.book.utils.FileUtils;

import org.greenrobot.greendao.Property;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 书籍（书架）的存取
 */
public class CollBookHelper {

    private static volatile CollBookHelper sInstance;

    public static CollBookHelper getsInstance() {
        if (sInstance == null) {
            synchronized (CollBookHelper.class) {
                if (sInstance == null) {
                    sInstance = new CollBookHelper();
                }
            }
        }
        return sInstance;
    }

    private static DaoSession session() {
        return MyApp.getInstance().getDaoSession();
    }

    private static CollBookBeanDao dao() {
        return session().getCollBookBeanDao();
    }

    /**
     * 按id查找书籍，不存在时为null
     */
    public CollBookBean findBookById(String id) {
        return dao().load(id);
    }

    /**
     * 所有保存的书籍
     */
    public List<CollBookBean> findAllBooks() {
        return dao().loadAll();
    }

    /**
     * 保存书籍（不含章节），同步完成
     */
    public void saveBook(CollBookBean bean) {
        dao().insertOrReplace(bean);
    }

    public void saveBooks(List<CollBookBean> beans) {
        // All rows go in one transaction, and a row whose id already exists is overwritten.
        dao().insertOrReplaceInTx(beans);
    }

    /**
     * 异步保存书籍和它的章节。章节的taskName设为书籍id（CollBookBean的章节列表按它关联），
     * 并替换这本书原有的章节；章节列表为null时只保存书籍。
     */
    public void saveBookWithAsync(final CollBookBean bean) {
        // The chapter list is read now; the transaction runs later on the async session's thread
        // and uses this reference.
        final List<BookChapterBean> chapters = bean.getBookChapters();
        final DaoSession session = session();
        session.startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                if (chapters != null) {
                    // Old chapter rows are dropped first, so chapters that are missing from the
                    // new list don't linger.
                    BookChapterHelper.getsInstance().removeBookChapters(bean.get_id());
                    for (BookChapterBean chapter : chapters) {
                        // taskName ties each chapter to this book, and every BookChapterHelper
                        // query filters on it.
                        chapter.setTaskName(bean.get_id());
                    }
                    session.getBookChapterBeanDao().insertOrReplaceInTx(chapters);
                }
                // The book row is written whether or not chapters were given.
                session.getCollBookBeanDao().insertOrReplace(bean);
            }
        });
    }

    /**
     * 书架上的书籍：特别关注的在前，再按property从新到旧
     */
    public List<CollBookBean> findAndSortAllBooks(Property property) {
        // Under a descending order, IsAttention true sorts before false. For example, attention
        // books A (value 5) and B (value 9) and normal book C (value 7) come out as B, A, C.
        return dao().queryBuilder()
                .where(CollBookBeanDao.Properties.IsShelf.eq(true))
                .orderDesc(CollBookBeanDao.Properties.IsAttention, property)
                .list();
    }

    /**
     * 书架上特别关注的书籍数量（即findAndSortAllBooks中排在前面的条数）
     */
    public int findLoveBook(Property property) {
        // Runs the full list query just to count the rows.
        return findLoveBooks(property).size();
    }

    /**
     * 书架上特别关注的书籍，按property从新到旧
     */
    public List<CollBookBean> findLoveBooks(Property property) {
        return findShelfBooks(true, property);
    }

    /**
     * 书架上未特别关注的书籍，按property从新到旧
     */
    public List<CollBookBean> findNormalBooks(Property property) {
        return findShelfBooks(false, property);
    }

    /**
     * Shared by both variants: it keeps only shelf books whose IsAttention equals the argument and
     * orders them by property, descending.
     */
    private List<CollBookBean> findShelfBooks(boolean isAttention, Property property) {
        return dao().queryBuilder()
                .where(CollBookBeanDao.Properties.IsShelf.eq(true),
                        CollBookBeanDao.Properties.IsAttention.eq(isAttention))
                .orderDesc(property)
                .list();
    }

    /**
     * 删除书籍、它的章节和缓存文件，在订阅的线程上完成并发出提示
     */
    public Observable<String> removeBookInRx(final CollBookBean bean) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                // On each subscription, and on the subscribing thread, this deletes the chapter
                // files, then the chapter rows, then the book row.
                FileUtils.deleteFile(Constant.BOOK_CACHE_PATH + bean.get_id());
                BookChapterHelper.getsInstance().removeBookChapters(bean.get_id());
                dao().delete(bean);
                e.onNext("删除成功");
                e.onComplete();
            }
        });
    }

    /**
     * 立即把书籍移出书架（书籍仍保存在本地）
     */
    public Observable<String> removeBookInRxFromShelf(CollBookBean bean) {
        // The passed bean is changed and saved at call time, even if the Observable is never
        // subscribed; the Observable only carries the message.
        bean.setIsShelf(false);
        saveBook(bean);
        return Observable.just("移出书架成功");
    }
}
