/*
 * Backs the detail screen: it loads a novel's details and then its chapter directory from the
 * server, opens the directory and reader screens, and adds or removes the book on the shelf. Each
 * outcome is reported through DetailView. Requests run on the IO scheduler and their results
 * arrive on the main thread. loadDirectory is started only after loadDetail succeeds, and it fills
 * bookChapterList, which saveBook stores with the book and openReader searches for the start
 * position. Shelf changes are written locally first. Only for a logged-in user are they then sent
 * to the server, and the server's reply is not reported.
 */
package com.az.kyks.ui.find.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.allen.library.RxHttpUtils;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.common.base.MyApp;
import com.az.kyks.module.book.db.entity.BookChapterBean;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.helper.CollBookHelper;
import com.az.kyks.module.book.ui.read.BookReadActivity;
import com.az.kyks.ui.find.detail.directory.DetailDirectoryActivity;
import com.az.kyks.utils.DateUtils;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.dialog.MyDialog;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.az.kyks.utils.user.LoginHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DetailPresenter {

    private Context mContext;
    private DetailView mView;

    private int page;
    private String bookId;
    private String siteId;
    /**
     * Filled by loadDirectory. This class only appends to the list, so a second successful load
     * adds the chapters again.
     */
    private List<BookChapterBean> bookChapterList = new ArrayList<>();

    public DetailPresenter(Context context, DetailView detailView, String bookId, String siteId) {
        mContext = context;
        mView = detailView;
        this.bookId = bookId;
        this.siteId = siteId;
        page=1;
    }

    /**
     * Returns the list position of chapter id. With no match it falls back to size - 1 - index,
     * e.g. 100 chapters and index 2 give 97. An index of size or more gives a negative result.
     */
    private int getListPosition(int id, int index) {
        int position = -1;
        // The first chapter with a matching cid wins. Until loadDirectory has succeeded the list
        // is empty, so only the fallback applies, giving -1 - index.
        for (int j = 0; j < bookChapterList.size(); j++) {
            if (bookChapterList.get(j).getCid() == id) {
                position = j;
                break;
            }
        }
        if (position == -1) {
            position = bookChapterList.size() - 1 - index;
        }
        return position;
    }

    protected void loadDirectory() {
        RxHttpUtils.getSInstance()
                .createSApi(ServiceApi.class)
                .directory(bookId, siteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<ChapterBean>() {
                    @Override
                    protected void onSuccess(HttpResponse<ChapterBean> response) {
                        // The chapter list from the response is used as it is, so a null list
                        // would throw here.
                        List<ChapterBean.ListBean> list = response.data.getList();
                        for (ChapterBean.ListBean listBean : list) {
                            BookChapterBean bookChapterBean = new BookChapterBean();
                            bookChapterBean.setBookId(String.valueOf(listBean.getNovelid()));
                            bookChapterBean.setTitle(listBean.getName());
                            // The chapter's link field carries the site id, and its index field
                            // carries the oid as text.
                            bookChapterBean.setLink(String.valueOf(listBean.getSiteid()));
                            bookChapterBean.setCid(listBean.getCId());
                            bookChapterBean.setIndex(String.valueOf(listBean.getOid()));
                            bookChapterList.add(bookChapterBean);
                        }
                        // Called only after every chapter has been appended, so the view hears of
                        // it only once the list is complete.
                        mView.addAble();
                    }

                    @Override
                    protected void onFailure(String error) {
                       // Unlike the failure in loadDetail, no toast is shown here.
                       mView.loadFail();
                    }
                });
    }

    protected void loadDetail(String novelId){
        RxHttpUtils.getSInstance()
                .createSApi(ServiceApi.class)
                .novelDetails(novelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RxObserver<DetailBean>() {
                @Override
                protected void onSuccess(HttpResponse<DetailBean> response) {
                    mView.getNovelDetail(response.data);
                    // The directory is requested only after the details arrive, so getNovelDetail
                    // always runs before addAble.
                    loadDirectory();
                }

                @Override
                protected void onFailure(String error) {
                    mView.loadFail();
                    ToastUtils.show(error);
                }
            });

    }

    protected void showDeleteDialog(FragmentManager fragmentManager, CollBookBean bean) {
        MyDialog dialog = MyDialog.newInstance("您确定要删除《" + bean.getTitle() + "》吗？", "取消", "确定");
        dialog.setOnCancelAndOkBtnClickListener(new MyDialog.OnCancelAndOkBtnClickListener() {
            @Override
            public void onCancelClickListener() {
                dialog.dismiss();
            }

            @Override
            public void onOkClickListener() {
                // The book is removed from the local shelf whether or not the user is logged in.
                // deleteBook's result is not awaited, so mView.deleteBook runs straight after.
                CollBookHelper.getsInstance().removeBookInRxFromShelf(bean);
                dialog.dismiss();
                if (LoginHelper.isLogin(MyApp.getAppContext())) {
                    deleteBook(bean.get_id());
                }
                mView.deleteBook();
            }

        });
        dialog.show(fragmentManager, "DetailActivity");
    }

    private void deleteBook(String id){
        RxHttpUtils.getSInstance()
                .createSApi(ServiceApi.class)
                .deleteNovel(MyApp.user.getUid(), MyApp.user.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {

                    }

                    @Override
                    protected void onFailure(String error) {

                    }
                });
    }

    protected void openDirectory(CollBookBean bean) {
        Intent intent = new Intent(mContext, DetailDirectoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bookId", bookId);
        bundle.putString("title", bean.getTitle());
        // The whole bean travels as a Serializable extra, alongside separate bookId and siteId
        // strings taken from this presenter.
        bundle.putSerializable("bean", bean);
        bundle.putString("siteId", siteId);
        bundle.putInt("isFrom", DetailDirectoryActivity.IS_FROME_DETAIL);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    protected void openReader(String cid, int index, CollBookBean bean) {
        Intent intent = new Intent(mContext, BookReadActivity.class);
        Bundle bundle = new Bundle();
        // If a book with the same id is already stored, that stored record replaces bean in the
        // extras and extra_is_collected becomes true.
        CollBookBean collBookBean = CollBookHelper.getsInstance().findBookById(bean.get_id());
        boolean isCollected = false;
        if (collBookBean != null) {
            bundle.putSerializable("extra_coll_book", collBookBean);
            isCollected = true;
        } else {
            bundle.putSerializable("extra_coll_book", bean);
        }
        bundle.putBoolean("extra_is_collected", isCollected);
        // cid must be integer text. Anything else throws NumberFormatException before the reader
        // starts.
        bundle.putInt("cid", Integer.parseInt(cid));
        // Example: with 100 loaded chapters and cid 5 at list index 4, the position is 4. If cid 5
        // is absent and index is 2, the position is 97.
        bundle.putInt("position", getListPosition(Integer.parseInt(cid), index));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    protected void saveBook(CollBookBean bean, boolean isDatabase, boolean isAdd) {
        // With no bean nothing is saved and neither addBook call is made. The failure toast
        // appears only when adding.
        if (bean == null || bookChapterList == null) {
            if (isAdd) {
                ToastUtils.show("添加失败");
            }
            return;
        }
        // With isDatabase, the book is only flagged as shelved and saved without chapters. Otherwise
        // the chapter list is attached, reading restarts at index 0, the shelf flag follows isAdd,
        // and the save is asynchronous.
        if (isDatabase) {
            bean.setIsShelf(true);
            CollBookHelper.getsInstance().saveBook(bean);
        } else {
            bean.setBookChapters(bookChapterList);
            bean.setChaptersCount(bookChapterList.size());
            bean.setLastReadDate(String.valueOf(DateUtils.getCurTimeLong()));
            bean.setLastReadIndex(0);
            bean.setIsShelf(isAdd);
            CollBookHelper.getsInstance().saveBookWithAsync(bean);
        }
        // In the second branch the save is asynchronous, so the view may be told before the save
        // has finished.
        mView.addBook(isAdd);
        if (isAdd) {
            if (LoginHelper.isLogin(MyApp.getAppContext())) {
                // The book is registered on the server only for a logged-in user, and the outcome
                // is ignored.
                addBook(bean.get_id());
            }
        }
    }

    private void addBook(String id){
        RxHttpUtils.getSInstance()
                .createSApi(ServiceApi.class)
                .addBookcases(MyApp.user.getUid(),MyApp.user.getToken(),id,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {

                    }

                    @Override
                    protected void onFailure(String error) {

                    }
                });
    }

}
