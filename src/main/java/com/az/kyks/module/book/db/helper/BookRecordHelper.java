/*
 * Gives direct access to reading records, keyed by book id, through the shared session; every call
 * runs at once on the caller's thread.
 */
package com.az.kyks.module.book.db.helper;

import com.az.kyks.common.base.MyApp;
import com.az.kyks.module.book.db.entity.BookRecordBean;
import com.az.kyks.module.book.db.gen.BookRecordBeanDao;

/**
 * 阅读记录的存取，每本书一条
 */
public class BookRecordHelper {

    private static volatile BookRecordHelper sInstance;

    public static BookRecordHelper getsInstance() {
        if (sInstance == null) {
            synchronized (BookRecordHelper.class) {
                if (sInstance == null) {
                    sInstance = new BookRecordHelper();
                }
            }
        }
        return sInstance;
    }

    private static BookRecordBeanDao dao() {
        return MyApp.getInstance().getDaoSession().getBookRecordBeanDao();
    }

    /**
     * 书籍的阅读记录，没有时为null
     */
    public BookRecordBean findBookRecordById(String bookId) {
        // load reads by primary key, which is the book id.
        return dao().load(bookId);
    }

    public void saveRecordBook(BookRecordBean bean) {
        // insertOrReplace overwrites any earlier record with the same key, so each book keeps one
        // record.
        dao().insertOrReplace(bean);
    }

    public void removeBook(String bookId) {
        dao().deleteByKey(bookId);
    }
}
