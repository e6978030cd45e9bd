/*
 * Fetches the filter options and the paged novel list for SubCategoryActivity and hands the
 * results back through SubCategoryView. Each request runs on the io scheduler and its callbacks
 * run on the main thread, so the view methods can touch widgets. When the options request fails,
 * the loading layout shows its state view. When a list request fails, the presenter closes the
 * dialog and calls loadFail, leaving the page count to the view.
 */
package com.az.kyks.ui.find.tab.category.subCategory;

import android.content.Context;

import com.allen.library.RxHttpUtils;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.az.kyks.widget.loadlayout.LoadingLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SubCategoryPresenter {

    /**
     * Used only to show the retry state when the filter options fail to load.
     */
    private LoadingLayout idLlLoading;
    private SubCategoryView mView;
    private Context mContext;

    public SubCategoryPresenter(Context context, SubCategoryView view, LoadingLayout idLlLoading) {
        mContext = context;
        mView = view;
        this.idLlLoading = idLlLoading;
    }


    protected void loadSubClass(String key) {

        RxHttpUtils
                .getSInstance()
                .createSApi(ServiceApi.class)
                .subCategory(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<SubClassBean>() {
                    @Override
                    protected void onSuccess(HttpResponse<SubClassBean> resultBean) {
                        // The view uses this data to set up the filters and start the first list
                        // request.
                        mView.setSubClass(resultBean.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        idLlLoading.showState();
                        ToastUtils.show(msg);
                    }
                });
    }


    protected void loadClassNovel(String typeKey, String wordsKey, String statusKey, int page) {

        RxHttpUtils
                .getSInstance()
                .createSApi(ServiceApi.class)
                .categoryNovel(typeKey, wordsKey, statusKey, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<ClassNovelBean>() {
                    @Override
                    protected void onSuccess(HttpResponse<ClassNovelBean> resultBean) {
                        // setClassNovel runs before hideLoadding, so new rows are already in place
                        // when the dialog closes.
                        mView.setClassNovel(resultBean.data);
                        mView.hideLoadding();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                        mView.hideLoadding();
                        // Lets the view step page back after a failed later page; no state view is
                        // shown here, so rows already loaded stay visible.
                        mView.loadFail();
                    }
                });
    }
}
