/*
 * Handles the shelf's user actions for ShelfListFragment: opening a book, the per-book bottom
 * menu, following a book, deleting it, and loading the shelf banner. Deletion can pass through
 * several dialogs. The menu calls confirmDelete; for local books that leads on to deleteBook,
 * whose checkbox decides whether the book file is removed before localBookDelete drops the stored
 * entry. When a user is logged in, each deletion is also sent to the server as deleteNovel with
 * the uid, token and book id, and the server's reply is ignored. Results reach the fragment
 * through ShelfListView and through RxBus code 11.
 */
package com.az.kyks.ui.shelf.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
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
import com.az.kyks.ui.shelf.pop.ButtomDialog;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.dialog.MyDialog;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxbus.RxBus;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.az.kyks.utils.user.LoginHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class ShelfListPresenter
{
    private Context mContext;
    private ShelfListView mView;
    //对话框是否勾选
    private boolean isCheck;
    /**
     * The shelf fragment's child fragment manager; confirmDelete uses it to show its dialog.
     */
    private FragmentManager fm;

    public ShelfListPresenter(Context context, ShelfListView shelfListView,FragmentManager fm)
    {
        this.mContext = context;
        this.mView = shelfListView;
        this.fm = fm;
    }

    /**
     * 删除本地图书(带对话框)
     *
     * @param book
     */
    private void deleteBook(CollBookBean book)
    {
        // Local books keep their file path in _id, which is why that id is used as a File.
        // Each dialog's box starts unticked, and so does isCheck.
        isCheck = false;
        new MaterialDialog.Builder(mContext)
                .title("删除本地书籍")
                .checkBoxPrompt("同时删除本地文件", false, new CompoundButton.OnCheckedChangeListener()
                {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        isCheck = isChecked;
                    }
                })
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        // The file is removed only if the box is ticked when OK is pressed; the
                        // stored book entry is removed either way.
                        if (isCheck)
                        {
                            File file = new File(book.get_id());
                            if (file.exists())
                            {
                                file.delete();
                            }
                        }
                        localBookDelete(book);
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 本地图书删除
     *
     * @param book
     */
    private void localBookDelete(CollBookBean book)
    {
        CollBookHelper.getsInstance().removeBookInRx(book).subscribe(new Observer<String>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(String msg)
            {
                // On success the helper's message is shown and the reading record stored under the
                // same id is removed. If a user is logged in the server is told, and then code 11
                // with 0 is posted on RxBus.
                ToastUtils.show(msg);
                BookRecordHelper.getsInstance().removeBook(book.get_id());
                //上传同步
                if (LoginHelper.isLogin(MyApp.getAppContext()))
                {
                    // The success and failure handlers are empty, so a failed server delete
                    // changes nothing on the device.
                    RxHttpUtils.getSInstance().createSApi(ServiceApi.class)
                            .deleteNovel(MyApp.user.getUid(), MyApp.user.getToken(), book.get_id())
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RxObserver()
                            {
                                @Override
                                protected void onSuccess(HttpResponse baseResponse){}

                                @Override
                                protected void onFailure(String error){}
                            });
                }
                RxBus.$().post(11, 0);
            }

            @Override
            public void onError(Throwable e)
            {
                // On error only the 删除失败 toast is shown.
                ToastUtils.show("删除失败");
            }

            @Override
            public void onComplete()
            {

            }
        });
    }

    protected void loadAdv()
    {
        // A failure is silent: getAdv is not called and the banner stays as it was.
        RxHttpUtils.getSInstance().createSApi(ServiceApi.class)
                .shelfAdv()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<ShelfAdvBean>>()
                {
                    @Override
                    protected void onSuccess(HttpResponse<List<ShelfAdvBean>> baseResponse)
                    {
                        // baseResponse.data goes to the view unchanged; getAdv handles both a null
                        // and an empty list.
                        mView.getAdv(baseResponse.data);
                    }

                    @Override
                    protected void onFailure(String error){}
                });
    }

    /**
     * 确定删除
     */
    protected void confirmDelete(CollBookBean book)
    {
        // Local books go on to the file dialog (deleteBook), where the file may be removed too;
        // other books are removed from the shelf without it.
        MyDialog dialog = MyDialog.newInstance("您确定要删除《" + book.getTitle() + "》吗？", "取消", "确定");
        dialog.setOnCancelAndOkBtnClickListener(new MyDialog.OnCancelAndOkBtnClickListener()
        {
            @Override
            public void onCancelClickListener()
            {
                dialog.dismiss();
            }

            @Override
            public void onOkClickListener()
            {
                //删除本地书籍
                if (book.isLocal())
                {
                    deleteBook(book);
                    dialog.dismiss();
                }
                else
                {
                    CollBookHelper.getsInstance().removeBookInRxFromShelf(book);
                    dialog.dismiss();
                    //上传同步
                    if (LoginHelper.isLogin(MyApp.getAppContext()))
                    {
                        RxHttpUtils.getSInstance().createSApi(ServiceApi.class)
                                .deleteNovel(MyApp.user.getUid(), MyApp.user.getToken(), book.get_id())
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new RxObserver()
                                {
                                    @Override
                                    protected void onSuccess(HttpResponse baseResponse){}

                                    @Override
                                    protected void onFailure(String error){}
                                });
                    }
                }
                // This is posted in both branches as soon as OK is pressed. For a local book that
                // happens before the file dialog is answered, and localBookDelete posts again
                // after the removal.
                RxBus.$().post(11, 0);
            }
        });
        dialog.show(fm, "ShelfListFragment");
    }

    public void bookClick(CollBookBean book)
    {
        // A local book whose file still exists opens the reader directly. If the file is missing,
        // the user is offered deletion through deleteBook's file dialog. A non-local book goes to
        // the view's bookInfo.
        if (book.isLocal())
        {
            File file = new File(book.get_id());
            if (file.exists())
            {
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_coll_book", book);
                bundle.putBoolean("extra_is_collected", true);
                // The reader is started from the presenter's Context, with the same extras as
                // ShelfListFragment.bookInfo.
                Intent intent = new Intent(mContext, BookReadActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
            else
            {
                new MaterialDialog.Builder(mContext)
                        .title("提示")
                        .content("文件不存在,是否删除?")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback()
                        {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                            {
                                deleteBook(book);
                            }
                        }).negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        dialog.dismiss();
                    }
                }).show();
            }
        }
        else
        {
            mView.bookInfo(book);
        }
    }

    public void showBottomDialog(CollBookBean bean)
    {
        // The dialog receives the book's current attention flag.
        ButtomDialog dialog = new ButtomDialog(mContext,bean.getIsAttention());
        dialog.setOnBtnClick(new ButtomDialog.OnBtnClickListener()
        {
            @Override
            public void attention()
            {
                // The flag is flipped and saved, then shelfReresh queries the shelf again so the
                // list shows the new flag.
                bean.setIsAttention(!bean.getIsAttention());
                CollBookHelper.getsInstance().saveBook(bean);
                mView.shelfReresh();
                dialog.dismiss();
            }

            @Override
            public void delete()
            {
                // confirmDelete opens its own dialog, so this menu is closed right after.
                confirmDelete(bean);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
