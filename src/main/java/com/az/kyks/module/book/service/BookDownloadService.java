/*
 * Runs book caching tasks in the background. Each DownloadTaskBean that arrives on RxBusBook is
 * listed and stored on the posting thread. concatMap then runs the tasks one at a time on io
 * threads, where each chapter in range is either found on disk or fetched and written. Progress is
 * saved to the task row after each chapter and posted on the main thread, both to the one listener
 * set through the binder and as a DownloadMessage on RxBusBook.
 */
package com.az.kyks.module.book.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.allen.library.RxHttpUtils;
import com.az.kyks.common.base.MyApp;
import com.az.kyks.module.book.common.BookService;
import com.az.kyks.module.book.common.bean.ChapterContentBean;
import com.az.kyks.module.book.common.event.DownloadMessage;
import com.az.kyks.module.book.db.entity.BookChapterBean;
import com.az.kyks.module.book.db.entity.DownloadTaskBean;
import com.az.kyks.module.book.db.helper.BookChapterHelper;
import com.az.kyks.module.book.manager.BookManager;
import com.az.kyks.module.book.utils.BookSaveUtils;
import com.az.kyks.module.book.utils.rx.RxBusBook;
import com.az.kyks.utils.LogUtil;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxbus.RxBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 章节缓存服务：从 RxBusBook 接收缓存任务（DownloadTaskBean），按顺序逐个执行，
 * 逐章下载未缓存的章节并保存。任务存入数据库，缓存列表（BookDownloadActivity）显示的就是它们。
 */
public class BookDownloadService extends Service {
    private static final String TAG = "BookDownloadService";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Locked on itself because addTask, the io thread and onDestroy all touch it. Tasks are only
     * ever appended, so a task's index is its arrival order and stays valid as the pos given to
     * the listener.
     */
    private final List<DownloadTaskBean> mDownloadTaskList = new ArrayList<>();
    private Disposable mDisposable;
    private volatile boolean isDestroyed = false;

    private OnDownloadListener mDownloadListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // 服务接收总线上的所有事件（其中有它自己发给缓存列表的消息，这样没有缓存列表时它们也不会积压），
        // 只处理缓存任务；服务启动前发出的任务也会在这里收到
        mDisposable = RxBusBook.getInstance().toObservable(Object.class)
                .ofType(DownloadTaskBean.class)
                .doOnNext(new Consumer<DownloadTaskBean>() {
                    @Override
                    public void accept(DownloadTaskBean task) {
                        // Runs before concatMap queues the task, so the task is listed and stored
                        // even while an earlier task is still downloading.
                        addTask(task);
                    }
                })
                // 一个任务完成后才开始下一个
                .concatMap(new Function<DownloadTaskBean, ObservableSource<DownloadTaskBean>>() {
                    @Override
                    public ObservableSource<DownloadTaskBean> apply(final DownloadTaskBean task) {
                        // fromCallable on Schedulers.io runs one task's whole blocking download on
                        // an io thread; the emitted task is ignored downstream.
                        return Observable.fromCallable(new Callable<DownloadTaskBean>() {
                            @Override
                            public DownloadTaskBean call() {
                                downloadTask(task);
                                return task;
                            }
                        }).subscribeOn(Schedulers.io());
                    }
                })
                .subscribe(new Consumer<DownloadTaskBean>() {
                    @Override
                    public void accept(DownloadTaskBean task) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error that reaches here ends the subscription, so no later tasks are
                        // picked up. downloadChapter turns network exceptions into a false result,
                        // which keeps them off this path.
                        LogUtil.e(TAG, String.valueOf(throwable));
                    }
                });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns a new TaskBuilder, but all of them write the service's single
        // listener field, so only the client that set a listener last is notified.
        return new TaskBuilder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        mDisposable.dispose();
        mHandler.removeCallbacksAndMessages(null);
        // 没有执行完的任务记为暂停
        synchronized (mDownloadTaskList) {
            for (DownloadTaskBean task : mDownloadTaskList) {
                if (task.getStatus() == DownloadTaskBean.STATUS_LOADING
                        || task.getStatus() == DownloadTaskBean.STATUS_WAIT) {
                    task.setStatus(DownloadTaskBean.STATUS_PAUSE);
                    saveTask(task);
                }
            }
        }
    }

    /**
     * 新任务加入列表，等待执行
     */
    private void addTask(DownloadTaskBean task) {
        synchronized (mDownloadTaskList) {
            mDownloadTaskList.add(task);
        }
        // 同一本书的新任务替换旧的，排到列表最后
        MyApp.getInstance().getDaoSession().getDownloadTaskBeanDao().insertOrReplace(task);
    }

    /**
     * 执行一个任务（在io线程）：从 currentChapter 到 lastChapter（不含），未缓存的章节逐章下载保存
     */
    private void downloadTask(DownloadTaskBean task) {
        // Checked here, before each chapter and before the final status write. After onDestroy, a
        // running task stops at the next check and does not replace the paused status.
        if (isDestroyed) return;
        int pos;
        synchronized (mDownloadTaskList) {
            // Computed once and reused in every notification for this task; it is -1 if the task
            // is not in the list.
            pos = mDownloadTaskList.indexOf(task);
        }
        task.setStatus(DownloadTaskBean.STATUS_LOADING);
        saveTask(task);
        postResponse(pos, DownloadTaskBean.STATUS_LOADING);

        List<BookChapterBean> chapters = task.getBookChapters();
        // Clamped so that a lastChapter beyond the list cannot index past it: lastChapter 30 with
        // 25 chapters stops after index 24.
        int last = Math.min(task.getLastChapter(), chapters.size());
        // Counts chapters from this run only, both those already on disk and those just
        // downloaded. It starts at 0 each time the task runs instead of continuing from the stored
        // cached count.
        int cachedCount = 0;
        String chapterTitle = "";
        for (int i = task.getCurrentChapter(); i < last; i++) {
            if (isDestroyed) return;
            BookChapterBean chapter = chapters.get(i);
            chapterTitle = chapter.getTitle();
            // The disk check comes first, so cached chapters skip the network. A failed download
            // leaves cachedCount unchanged and the loop moves on to the next chapter.
            if (BookManager.isChapterCached(task.getBookId(), chapterTitle) || downloadChapter(task, chapter)) {
                cachedCount++;
                task.setCachedCount(cachedCount);
                saveTask(task);
                postChange(task, pos, DownloadTaskBean.STATUS_LOADING, chapterTitle, cachedCount);
            }
        }
        if (isDestroyed) return;
        // 有章节没有下载成功时任务记为出错
        final boolean finished = cachedCount >= last - task.getCurrentChapter();
        int status = finished ? DownloadTaskBean.STATUS_FINISH : DownloadTaskBean.STATUS_ERROR;
        task.setStatus(status);
        saveTask(task);
        postResponse(pos, status);
        postChange(task, pos, status, chapterTitle, cachedCount);
        if (finished) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only finished tasks post code 7 with true on the app-wide RxBus, on the main
                    // thread; this is separate from the RxBusBook messages.
                    RxBus.$().post(7, true);
                }
            });
        }
    }

    /**
     * 下载一章并保存，标记为已缓存
     *
     * @return 是否成功
     */
    private boolean downloadChapter(DownloadTaskBean task, BookChapterBean chapter) {
        HttpResponse<ChapterContentBean> response;
        try {
            // blockingFirst holds the io thread until the response arrives, so chapters are
            // handled in order and the loop sees each result before counting it.
            response = RxHttpUtils.createApi(BookService.class)
                    .bookContent(chapter.getBookId(), chapter.getCid(), chapter.getIndex(), chapter.getLink())
                    .blockingFirst();
        } catch (Exception e) {
            LogUtil.e(TAG, chapter.getTitle() + " " + e);
            return false;
        }
        if (!response.isSuccess() || response.data == null || response.data.getContent() == null) {
            return false;
        }
        BookSaveUtils.getInstance().saveChapterInfo(task.getBookId(), chapter.getTitle(), response.data.getContent());
        // Marks both the chapter object in the task's list and the stored chapter record found by
        // book id and cid. When no stored record matches, only the in-memory flag changes.
        chapter.setIsCache(true);
        BookChapterBean bean = BookChapterHelper.getsInstance()
                .findBookChapterByCid(task.getBookId(), String.valueOf(chapter.getCid()));
        if (bean != null) {
            bean.setIsCache(true);
            BookChapterHelper.getsInstance().saveBookChapter(bean);
        }
        return true;
    }

    /**
     * 保存任务的状态和进度（不改变它在列表中的位置）
     */
    private void saveTask(DownloadTaskBean task) {
        MyApp.getInstance().getDaoSession().getDownloadTaskBeanDao().update(task);
    }

    /**
     * Reports only status transitions (start, finish, error) to the listener; unlike postChange,
     * it posts nothing on the bus.
     */
    private void postResponse(final int pos, final int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDownloadListener != null) {
                    mDownloadListener.onDownloadResponse(pos, status);
                }
            }
        });
    }

    /**
     * 在主线程通知监听者，并通知缓存列表刷新
     */
    private void postChange(final DownloadTaskBean task, final int pos, final int status,
                            final String chapterTitle, final int cachedCount) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDownloadListener != null) {
                    mDownloadListener.onDownloadChange(task.getBookName(), pos, status, chapterTitle, cachedCount);
                }
                // Posted even when no listener is set, as text made of the book name and chapter
                // title.
                RxBusBook.getInstance().post(new DownloadMessage(task.getBookName() + "：" + chapterTitle));
            }
        });
    }

    class TaskBuilder extends Binder implements IDownloadManager {
        @Override
        public void setOnDownloadListener(OnDownloadListener listener) {
            mDownloadListener = listener;
        }
    }

    public interface IDownloadManager {
        void setOnDownloadListener(OnDownloadListener listener);
    }

    public interface OnDownloadListener {
        /**
         * 任务状态改变（开始、完成、出错）
         *
         * @param pos          任务在服务任务列表中的位置
         * @param status       任务状态，同 DownloadTaskBean.STATUS_*（5：缓存完成）
         */
        void onDownloadResponse(int pos, int status);

        /**
         * 缓存了一章，或任务结束
         *
         * @param bookTitle    书名
         * @param pos          任务在服务任务列表中的位置
         * @param status       任务状态，同 DownloadTaskBean.STATUS_*（5：缓存完成）
         * @param chapterTitle 刚缓存的章节名
         * @param cachedCount  本任务已缓存的章节数
         */
        void onDownloadChange(String bookTitle, int pos, int status, String chapterTitle, int cachedCount);
    }
}
