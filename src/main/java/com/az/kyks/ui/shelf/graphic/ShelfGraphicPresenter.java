/*
 * Drives a graphic bookshelf screen: it builds shelf lists from the book database, opens or
 * removes a tapped book, and runs a selection mode shown as a top and a bottom pop window.
 * showBookSelectPopMenu creates both windows and sets isShowSelct, and the back, attention and
 * delete actions all end in selectPopDismiss, which clears the flag and tells the view. Deletion
 * flows from deleteBooks, or from the missing-file prompt through deleteBook, into bookDelete.
 * bookDelete removes the book locally, asks the server to drop it for a logged-in user and posts
 * on RxBus tag 11. The view supplies the query property, the selected books and the refresh hooks.
 */
package com.az.kyks.ui.shelf.graphic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.RxHttpUtils;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.common.base.MyApp;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.helper.BookRecordHelper;
import com.az.kyks.module.book.db.helper.CollBookHelper;
import com.az.kyks.module.book.ui.read.BookReadActivity;
import com.az.kyks.ui.shelf.bean.ShelfAdvBean;
import com.az.kyks.ui.shelf.bean.ShelfBookBean;
import com.az.kyks.ui.shelf.pop.SelectBottomPopWindow;
import com.az.kyks.ui.shelf.pop.SelectTopPopWindow;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.dialog.MyDialog;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxbus.RxBus;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.az.kyks.utils.user.LoginHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShelfGraphicPresenter {
    private Context mContext;
    private ShelfGraphicView mView;
    /**
     * True from the end of showBookSelectPopMenu until selectPopDismiss; isShowSelect returns it
     * and both methods pass it to the view.
     */
    private boolean isShowSelct = false;
    /**
     * Both windows are recreated on each showBookSelectPopMenu call and are null before the first
     * one.
     */
    private SelectTopPopWindow selectTopPopWindow;
    private SelectBottomPopWindow selectBottomPopWindow;
    private FragmentManager fm;

    public ShelfGraphicPresenter(Context mContext, ShelfGraphicView view, FragmentManager fm) {
        this.mContext = mContext;
        this.mView = view;
        this.fm = fm;
    }


    /**
     * Nothing beyond the failure toast happens unless removeBookInRx emits; only in onNext does it
     * show the emitted message, drop the reading record and, for a logged-in user, send
     * deleteNovel with uid, token and book id. Server success and failure are both ignored, so the
     * local removal stands either way.
     */
    private void bookDelete(CollBookBean collBook) {
        CollBookHelper.getsInstance().removeBookInRx(collBook).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String o) {
                ToastUtils.show(o);
                BookRecordHelper.getsInstance().removeBook(collBook.get_id());
                if (LoginHelper.isLogin(MyApp.getAppContext())) {
                    RxHttpUtils.getSInstance().createSApi(ServiceApi.class)
                            .deleteNovel(MyApp.user.getUid(), MyApp.user.getToken(), collBook.get_id())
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
                // Posts 0 on tag 11 after each successful single removal; when called from
                // deleteBooks, that method posts the same value again once its loop completes.
                RxBus.$().post(11, 0);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("删除失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shared field holding the checkbox state of the latest deleteBook dialog, read when its
     * positive button is pressed.
     */
    private boolean isCheck = false;

    private void deleteBook(CollBookBean book) {
        // Each dialog's box starts unticked, and so does isCheck.
        isCheck = false;
        //对话框
        new MaterialDialog.Builder(mContext)
                .title("删除本地书籍")
                .checkBoxPrompt("同时删除本地文件", false, new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        isCheck = isChecked;
                    }
                })
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (isCheck) {
                            // For local books the _id doubles as the file path, as in bookClick;
                            // the file is removed only when the box was ticked, but bookDelete
                            // runs either way, so the shelf entry goes even when the file is kept.
                            File file = new File(book.get_id());
                            if (file.exists()) {
                                file.delete();
                            }
                        }

                        bookDelete(book);
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();

                    }
                })
                .show();
    }

    /**
     * Only valid after showBookSelectPopMenu has created both windows; otherwise the dismiss calls
     * hit null fields. It puts the current activity window back to full opacity, leaves selection
     * mode and unregisters RxBus tags 2 and 3, the two windows' listeners.
     */
    private void selectPopDismiss(int type) {
        WindowManager.LayoutParams lp =
                MyApp.getInstance().getActivityManager().currentActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        MyApp.getInstance().getActivityManager().currentActivity().getWindow().setAttributes(lp);
        selectBottomPopWindow.dismiss();
        selectTopPopWindow.dismiss();
        isShowSelct = false;
        mView.setShowSelect(type, isShowSelct);
        RxBus.$().unregister(2);
        RxBus.$().unregister(3);
    }

    /**
     * Fetches shelf adverts on the io scheduler and hands response.data to the view on the main
     * thread; a failure leaves the view untouched.
     */
    protected void loadShelfAdv() {
        RxHttpUtils.getSInstance().createSApi(ServiceApi.class).shelfAdv()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<ShelfAdvBean>>() {
                    @Override
                    protected void onSuccess(HttpResponse<List<ShelfAdvBean>> response) {
                        mView.getAdv(response.data);
                    }

                    @Override
                    protected void onFailure(String error) {

                    }
                });
    }

    /**
     * Asks for confirmation in a MyDialog shown through fm, and only the OK button starts
     * deletion. Local books take the full bookDelete path, while online books go through
     * removeBookInRxFromShelf plus the deleteNovel request when a user is logged in.
     */
    protected void deleteBooks(final List<CollBookBean> books) {
        final MyDialog confirmDialog = MyDialog.newInstance("您确定要删除选中的书吗？", "取消", "确定");
        confirmDialog.setOnCancelAndOkBtnClickListener(new MyDialog.OnCancelAndOkBtnClickListener() {
            @Override
            public void onCancelClickListener() {
                confirmDialog.dismiss();
            }

            @Override
            public void onOkClickListener() {
                confirmDialog.dismiss();
                // With no scheduler, fromIterable emits synchronously, so onComplete refreshes and
                // posts once onNext has started every book's removal, not after those asynchronous
                // removals finish. An empty list goes straight to onComplete.
                Observable.fromIterable(books)
                        .subscribe(new Observer<CollBookBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(CollBookBean collBookBean) {
                                if (collBookBean.isLocal()) {
                                    bookDelete(collBookBean);
                                } else {
                                    CollBookHelper.getsInstance().removeBookInRxFromShelf(collBookBean);
                                    if (LoginHelper.isLogin(MyApp.getAppContext())) {
                                        RxHttpUtils.getSInstance().createSApi(ServiceApi.class)
                                                .deleteNovel(MyApp.user.getUid(), MyApp.user.getToken(), collBookBean.get_id())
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
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                mView.shelfReresh();
                                RxBus.$().post(11, 0);
                            }
                        });
            }
        });
        confirmDialog.show(fm, "ShelfGraphicFragment");
    }

    /**
     * A local book opens in BookReadActivity only when a file exists at its _id path, passing the
     * bean as extra_coll_book and extra_is_collected as true. A missing file prompts for deletion,
     * which leads into deleteBook's own dialog, so the user confirms twice. Online books go to the
     * view's bookInfo.
     */
    public void bookClick(final CollBookBean bookBean) {
        if (bookBean.isLocal()) {
            File file = new File(bookBean.get_id());
            if (file.exists()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_coll_book", bookBean);
                bundle.putBoolean("extra_is_collected", true);
                Intent intent = new Intent(mContext, BookReadActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else {
                new MaterialDialog.Builder(mContext)
                        .title("提示")
                        .content("文件不存在,是否删除?")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                deleteBook(bookBean);
                            }
                        })
                        .negativeText("取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();

                            }
                        })
                        .show();
            }
        } else {//在线小说
            mView.bookInfo(bookBean);
        }
    }

    /**
     * Queries favourite books with the view's Property and wraps each in a ShelfBookBean, keeping
     * the query's order; an empty result gives an empty list.
     */
    public List<ShelfBookBean> getAttentionBookList() {
        List<CollBookBean> collBooks = CollBookHelper.getsInstance().findLoveBooks(mView.getProperty());
        List<ShelfBookBean> shelfBooks = new ArrayList<>();
        for (int i = 0; i < collBooks.size(); i++) {
            shelfBooks.add(new ShelfBookBean(collBooks.get(i)));
        }
        return shelfBooks;
    }

    /**
     * Same conversion as getAttentionBookList, over findNormalBooks instead.
     */
    public List<ShelfBookBean> getNormalBookList() {
        List<CollBookBean> collBooks = CollBookHelper.getsInstance().findNormalBooks(mView.getProperty());
        List<ShelfBookBean> shelfBooks = new ArrayList<>();
        for (int i = 0; i < collBooks.size(); i++) {
            shelfBooks.add(new ShelfBookBean(collBooks.get(i)));
        }
        return shelfBooks;
    }

    public boolean isShowSelect() {
        return isShowSelct;
    }

    /**
     * Builds both windows on the current activity, not focusable and not closed by outside
     * touches. The type given here is captured by each listener and handed back to the view when
     * selectPopDismiss runs.
     */
    public void showBookSelectPopMenu(final int type, View view) {
        selectBottomPopWindow = new SelectBottomPopWindow(MyApp.getInstance().getActivityManager().currentActivity());
        selectBottomPopWindow.setFocusable(false);
        selectBottomPopWindow.setOutsideTouchable(false);
        selectBottomPopWindow.setOnItemClickListener(new SelectBottomPopWindow.OnItemClickListener() {
            @Override
            public void attention(boolean isAttention) {
                // Flips each selected book's attention flag on its own and saves it, so a book at
                // true becomes false and one at false becomes true in the same pass. The loop runs
                // synchronously, so the view refreshes and selectPopDismiss runs only after every
                // save has been issued.
                Observable.fromIterable(mView.getSelectBooks(isAttention))
                        .subscribe(new Observer<CollBookBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(CollBookBean collBook) {
                                collBook.setIsAttention(!collBook.getIsAttention());
                                CollBookHelper.getsInstance().saveBook(collBook);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                mView.shelfReresh();
                            }
                        });
                selectPopDismiss(type);
            }

            @Override
            public void delete(boolean isAttention) {
                // deleteBooks only shows the confirm dialog, so the pop windows close before the
                // user confirms or cancels.
                deleteBooks(mView.getSelectBooks(isAttention));
                selectPopDismiss(type);
            }
        });
        selectBottomPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        selectTopPopWindow = new SelectTopPopWindow(MyApp.getInstance().getActivityManager().currentActivity());
        selectTopPopWindow.setFocusable(false);
        selectTopPopWindow.setOutsideTouchable(false);
        selectTopPopWindow.setOnItemClickListener(new SelectTopPopWindow.OnItemClickListener() {
            @Override
            public void back() {
                selectPopDismiss(type);
            }
        });
        selectTopPopWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        // The flag is set only after both windows are showing, and the view is told with the same
        // type.
        isShowSelct = true;
        mView.setShowSelect(type, isShowSelct);
    }
}
