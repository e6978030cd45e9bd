/*
 * Tracks books that have downloaded chapters, in their own table keyed by book id, and can remove
 * both a book's record and its chapter files.
 */
package com.az.kyks.module.book.db.helper;

import com.az.kyks.common.base.MyApp;
import com.az.kyks.module.book.common.Constant;
import com.az.kyks.module.book.db.entity.CacheBookBean;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.gen.CacheBookBeanDao;
import com.az.kyks.module.book.utils.FileUtils;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 有缓存章节的书籍（缓存管理）
 */
public class CacheBookHelper {

    private static volatile CacheBookHelper sInstance;

    public static CacheBookHelper getsInstance() {
        if (sInstance == null) {
            synchronized (CacheBookHelper.class) {
                if (sInstance == null) {
                    sInstance = new CacheBookHelper();
                }
            }
        }
        return sInstance;
    }

    private static CacheBookBeanDao dao() {
        return MyApp.getInstance().getDaoSession().getCacheBookBeanDao();
    }

    /**
     * 记下开始缓存的书籍
     */
    public void saveBook(CollBookBean bean) {
        // Copies id, title, author, cover and chapter count from the book; saving the same book
        // again replaces its row.
        dao().insertOrReplace(new CacheBookBean(bean.get_id(), bean.getTitle(), bean.getAuthor(),
                bean.getCover(), bean.getChaptersCount()));
    }

    public List<CacheBookBean> findAllBooks() {
        return dao().loadAll();
    }

    public void removeBookCache(String novelId) {
        // Deletes only the row; the cache files stay on disk.
        dao().deleteByKey(novelId);
    }

    /**
     * 删除书籍的缓存文件和记录；在订阅的线程上完成并发出提示（调用方不切换线程就更新界面）
     */
    public Observable<String> removeBookInRx(final CacheBookBean bean) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                // Runs on each subscription: the folder named by the book id is deleted first,
                // then the row, and the message is emitted only after both.
                FileUtils.deleteFile(Constant.BOOK_CACHE_PATH + bean.getNovelId());
                removeBookCache(bean.getNovelId());
                e.onNext("删除成功");
                e.onComplete();
            }
        });
    }
}
