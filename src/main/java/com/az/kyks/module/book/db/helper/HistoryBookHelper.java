/*
 * Keeps one reading-history row per book, stamped with the time of its last save, and lists the
 * rows with the newest first.
 */
package com.az.kyks.module.book.db.helper;

import com.az.kyks.common.base.MyApp;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.entity.HistoryReadBean;
import com.az.kyks.module.book.db.gen.HistoryReadBeanDao;
import com.az.kyks.utils.DateUtils;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 阅读历史
 */
public class HistoryBookHelper {

    private static volatile HistoryBookHelper sInstance;

    public static HistoryBookHelper getsInstance() {
        if (sInstance == null) {
            synchronized (HistoryBookHelper.class) {
                if (sInstance == null) {
                    sInstance = new HistoryBookHelper();
                }
            }
        }
        return sInstance;
    }

    private static HistoryReadBeanDao dao() {
        return MyApp.getInstance().getDaoSession().getHistoryReadBeanDao();
    }

    /**
     * 记下书籍，阅读时间为现在
     */
    public void saveBook(CollBookBean bean) {
        // Keyed by book id, so reading a book again overwrites its row with a new time instead of
        // adding a second one.
        dao().insertOrReplace(new HistoryReadBean(bean.get_id(), bean.getTitle(), bean.getAuthor(),
                bean.getCover(), DateUtils.getCurTimeLong()));
    }

    /**
     * 阅读历史，最近读的在前
     */
    public List<HistoryReadBean> findAllBooks() {
        // LastReadTime descending puts the latest read first; for example, times 100, 300 and 200
        // list as 300, 200, 100.
        return dao().queryBuilder()
                .orderDesc(HistoryReadBeanDao.Properties.LastReadTime)
                .list();
    }

    /**
     * 删除一条历史；在订阅的线程上完成并发出提示（调用方不切换线程就更新界面）
     */
    public Observable<String> removeBookInRx(final HistoryReadBean bean) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                // On each subscription, deletes the row by the bean's key and then emits the
                // message.
                dao().delete(bean);
                e.onNext("删除成功");
                e.onComplete();
            }
        });
    }
}
