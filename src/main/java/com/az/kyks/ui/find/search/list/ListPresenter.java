/*
 * Sends a search request for one page off the main thread, with 20 as the page size, and reports
 * back to a ListView on the main thread. On success the response's data goes to getSearchList. On
 * failure loadFail is called and then the message is shown as a toast.
 */
package com.az.kyks.ui.find.search.list;

import android.content.Context;

import com.allen.library.RxHttpUtils;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxhelper.RxObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ListPresenter {

    private ListView mView;
    private Context mContext;

    public ListPresenter(Context context, ListView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * page is passed through unchanged; the caller keeps the counter and adjusts it after a
     * failure.
     */
    protected void searchBooks(String title, String type, int page) {
        String limit = "20";
        RxHttpUtils
                .getSInstance()
                .createSApi(ServiceApi.class)
                .search(title, type, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<BookSearchListBean>() {
                    @Override
                    protected void onSuccess(HttpResponse<BookSearchListBean> t) {
                        // The activity uses its own page counter to decide whether these rows
                        // replace the list or extend it.
                        mView.getSearchList(t.data);
                    }

                    @Override
                    protected void onFailure(String s) {
                        mView.loadFail();
                        ToastUtils.show(s);
                    }
                });
    }
}
