/*
 * Runs the reading screen's network and storage work and reports results to a BookReadView.
 * loadChapters fetches the directory for the current book and site, merges read and cached flags
 * from stored chapters, and keeps the list in newbookChapterList before handing it to the view.
 * addToBookshelf and saveToBookshelf attach that same list to the book, so they attach null until
 * loadChapters has succeeded. loadContent downloads chapter text in order, saves each chapter and
 * tells the view, cancelling any earlier download run first. Network results are observed on the
 * main thread, so every view call from a callback happens there.
 */
package com.az.kyks.module.book.ui.read;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.allen.library.RxHttpUtils;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.common.base.MyApp;
import com.az.kyks.module.book.common.BookService;
import com.az.kyks.module.book.common.bean.ChapterContentBean;
import com.az.kyks.module.book.db.entity.BookChapterBean;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.helper.BookChapterHelper;
import com.az.kyks.module.book.db.helper.CollBookHelper;
import com.az.kyks.module.book.manager.BookManager;
import com.az.kyks.module.book.ui.read.dialog.cache.BookCacheDialog;
import com.az.kyks.module.book.ui.read.dialog.error.ChapterErrorDialog;
import com.az.kyks.module.book.utils.BookSaveUtils;
import com.az.kyks.module.book.widget.page.TxtChapter;
import com.az.kyks.ui.find.detail.ChapterBean;
import com.az.kyks.utils.DateUtils;
import com.az.kyks.utils.LogUtil;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.dialog.LoaddingDialog;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.az.kyks.utils.user.LoginHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class BookReadPresenter {
    /**
     * siteId can be replaced later by setSiteId and is read by both loadChapters and the feedback
     * request. bookId stays fixed from construction.
     */
    private String siteId, bookId;
    private BookReadView mView;
    private Context mContext;
    private LoaddingDialog loaddingDialog;
    /**
     * Null until loadChapters succeeds; each success replaces it with a new list.
     */
    private List<BookChapterBean> newbookChapterList;

    public BookReadPresenter(BookReadView view, Context context, String siteid, String bookid) {
        mView = view;
        mContext = context;
        siteId = siteid;
        bookId = bookid;
        loaddingDialog = new LoaddingDialog();
    }


    /**
     * Each directory entry becomes a BookChapterBean. For example, an entry with novelid 12,
     * siteid 3 and oid 5 yields book id "12", link "3" and index "5". The stored chapter is looked
     * up by this presenter's bookId and the entry's cid, so read and cache flags survive a reload.
     * One lookup runs per entry, on the main thread, because observeOn comes before subscribe.
     */
    protected void loadChapters() {
        RxHttpUtils.getSInstance().createSApi(ServiceApi.class).directory(bookId, siteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<ChapterBean>() {
                    @Override
                    protected void onSuccess(HttpResponse<ChapterBean> response) {
                        List<ChapterBean.ListBean> bookChapterList = response.data.getList();
                        newbookChapterList = new ArrayList<>();
                        for (ChapterBean.ListBean bean : bookChapterList) {
                            BookChapterBean bookChapterBean = new BookChapterBean();
                            bookChapterBean.setBookId(String.valueOf(bean.getNovelid()));
                            bookChapterBean.setTitle(bean.getName());
                            bookChapterBean.setLink(String.valueOf(bean.getSiteid()));
                            bookChapterBean.setIndex(String.valueOf(bean.getOid()));
                            bookChapterBean.setCid(bean.getCId());
                            BookChapterBean storedChapter = BookChapterHelper.getsInstance().findBookChapterByCid(bookId, String.valueOf(bean.getCId()));
                            if (storedChapter != null) {
                                bookChapterBean.setIsReaded(storedChapter.getIsReaded());
                                bookChapterBean.setIsCache(storedChapter.getIsCache());
                            }
                            newbookChapterList.add(bookChapterBean);
                        }
                        mView.bookChapters(newbookChapterList);
                    }

                    @Override
                    protected void onFailure(String msg) {
                    }
                });
    }

    /**
     * The count chosen in the dialog is forwarded to the view as a string. Downloading begins only
     * in the view's startCache.
     */
    protected void showCacheDialog(int nowInex, CollBookBean collBookBean) {
        BookCacheDialog dialog = new BookCacheDialog(mContext, nowInex, collBookBean);
        dialog.setOnCacheStartListener(new BookCacheDialog.OnCacheStartListener() {
            @Override
            public void onCacheStart(String cacheNum) {
                mView.startCache(cacheNum);
            }
        });
        dialog.show();
    }

    /**
     * Marks the book as shelved, resets the reading position to index 0 and stamps the current
     * time as last read. It then saves the book asynchronously and notifies the view. Only for a
     * logged-in user is the book also registered with the server under the user's id and token.
     */
    protected void addToBookshelf(CollBookBean bookBean) {
        bookBean.setBookChapters(newbookChapterList);
        bookBean.setLastReadDate(String.valueOf(DateUtils.getCurTimeLong()));
        bookBean.setLastReadIndex(0);
        bookBean.setIsShelf(true);
        CollBookHelper.getsInstance().saveBookWithAsync(bookBean);
        mView.addNovel();
        if (LoginHelper.isLogin(MyApp.getAppContext())) {
            RxHttpUtils.getSInstance().createSApi(ServiceApi.class).addBookcases(MyApp.user.getUid()
                    , MyApp.user.getToken(), bookBean.get_id(), "1").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxObserver() {
                        @Override
                        protected void onSuccess(HttpResponse response) {

                        }

                        @Override
                        protected void onFailure(String msg) {
                        }
                    });
        }
    }

    protected void setSiteId(String siteid) {
        siteId = siteid;
    }

    /**
     * Performs the same steps as addToBookshelf but never calls addNovel, so the view is not told.
     */
    protected void saveToBookshelf(CollBookBean bookBean) {
        bookBean.setBookChapters(newbookChapterList);
        bookBean.setLastReadDate(String.valueOf(DateUtils.getCurTimeLong()));
        bookBean.setLastReadIndex(0);
        bookBean.setIsShelf(true);
        CollBookHelper.getsInstance().saveBookWithAsync(bookBean);
        if (LoginHelper.isLogin(MyApp.getAppContext())) {
            RxHttpUtils.getSInstance().createSApi(ServiceApi.class).addBookcases(MyApp.user.getUid()
                    , MyApp.user.getToken(), bookBean.get_id(), "1").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxObserver() {
                        @Override
                        protected void onSuccess(HttpResponse response) {

                        }

                        @Override
                        protected void onFailure(String msg) {

                        }
                    });
        }
    }


    /**
     * loadDisposable holds the subscription of the latest loadContent run so the next call can
     * cancel it. cachingTitle names the chapter whose response is expected next.
     */
    Disposable loadDisposable;
    String cachingTitle;

    /**
     * Builds one request per chapter not yet cached, in list order, and runs them with concat so
     * responses arrive strictly one after another. That ordering is what lets the titles queue
     * pair each response with its chapter. For example, with three chapters where the second is
     * cached, two requests run and titles holds the first and third titles. cachingTitle starts as
     * the first title and becomes the third after the first response.
     */
    public void loadContent(final String bookId, final List<TxtChapter> list) {
        final int size = list.size();

        // Disposing the previous run stops its pending requests, so an older run no longer writes
        // through the shared cachingTitle.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }

        List<Observable<HttpResponse<ChapterContentBean>>> observables =
                new ArrayList<>(list.size());
        final Queue<String> titles = new ArrayDeque<>(list.size());

        for (int i = 0; i < size; ++i) {
            TxtChapter bean = list.get(i);
            if (!BookManager.isChapterCached(bookId, bean.getTitle())) {
                Observable<HttpResponse<ChapterContentBean>> bookObservable =
                        RxHttpUtils
                                .createApi(BookService.class)
                                .bookContent(bean.getBookId(), bean.getCid(),
                                        bean.getIndex(), bean.getLink());
                observables.add(bookObservable);
                titles.add(bean.getTitle());
            } else {
                // If the first chapter is already on disk, the view is told at once, because no
                // response will ever arrive for it.
                if (i == 0 && mView != null) {
                    mView.finishChapters();
                }
            }
        }
        // Polled before subscribing so it already names the first requested chapter when that
        // response comes. With nothing to load it is null, and concat over an empty list simply
        // completes.
        cachingTitle = titles.poll();
        Observable.concat(observables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse<ChapterContentBean>>() {
                    @Override
                    public void accept(HttpResponse<ChapterContentBean> response) throws Exception {
                        ChapterContentBean entity = response.data;
                        // Content is saved under the queued title rather than a title from the
                        // response. The chapter row is found by the cid the response carries and
                        // is marked cached only if it exists.
                        BookSaveUtils.getInstance().saveChapterInfo(bookId, cachingTitle, entity.getContent());
                        BookChapterBean bookChapterBean = BookChapterHelper.getsInstance().findBookChapterByCid(bookId, entity.getCid());
                        if (bookChapterBean != null) {
                            bookChapterBean.setIsCache(true);
                            BookChapterHelper.getsInstance().saveBookChapter(bookChapterBean);
                        }

                        // finishChapters is called after every saved chapter, not only the first
                        // one.
                        mView.finishChapters();
                        // 取下一个待缓存章节的 title
                        cachingTitle = titles.poll();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error ends the whole concat, so the remaining chapters are not
                        // fetched. The view hears of it only when the failing request was for the
                        // first chapter in the list.
                        if (list.get(0).getTitle().equals(cachingTitle)) {
                            mView.errorChapters();
                        }
                        LogUtil.e("KYKS", throwable.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }, new Consumer<Disposable>() {
                    // onSubscribe hands over the disposable before any request starts, so a
                    // following loadContent call can cancel this run.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        loadDisposable = disposable;
                    }
                });
    }

    /**
     * The position picked in the dialog is sent as the error type, together with siteId, bookId
     * and the view's current chapter id read at click time. The loading dialog is dismissed on
     * both success and failure, and a failure shows the server's message as a toast.
     */
    public void showErrorDialog(FragmentManager fragmentManager) {
        final ChapterErrorDialog dialog = new ChapterErrorDialog();
        dialog.setOnBtnClickListener(new ChapterErrorDialog.OnBtnClickListener() {
            @Override
            public void onOkClick(int position) {
                loaddingDialog.createLoadingDialog(mContext);
                RxHttpUtils.getSInstance().createSApi(ServiceApi.class)
                        .feedback(String.valueOf(position), siteId, bookId, mView.getCurrentChapterId(), "", "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxObserver() {
                            @Override
                            protected void onSuccess(HttpResponse response) {
                                loaddingDialog.dismissDialog();
                                ToastUtils.show("反馈成功，等待处理");
                            }

                            @Override
                            protected void onFailure(String msg) {
                                loaddingDialog.dismissDialog();
                                ToastUtils.show(msg);
                            }
                        });
            }
        });
        dialog.show(fragmentManager, "BookReadPresenter");
    }
}
