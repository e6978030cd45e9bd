/*
 * Runs the about screen's three network calls through RxHttpUtils' ServiceApi. Each call runs on
 * an IO thread and delivers its result on the main thread, then passes the outcome to the
 * AboutView. loadAboutInfo and checkVersion run at screen load and only update text. checkUpdate
 * runs on a user tap, closes the caller's loading dialog and may open the update dialog. Failures
 * of the two load-time calls are ignored, so the existing text stays in place.
 */
package com.az.kyks.ui.mine.about;

import android.app.Activity;
import android.content.Context;

import com.allen.library.RxHttpUtils;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.common.manager.AppVersionManager;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.Validator;
import com.az.kyks.utils.bean.VersionBean;
import com.az.kyks.utils.dialog.LoaddingDialog;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxhelper.RxObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AboutPresenter {

    private Context mContext;
    private AboutView mView;

    public AboutPresenter(Context mContext, AboutView mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * 加载关于信息
     */
    protected void loadAboutInfo() {
        RxHttpUtils.getSInstance().createSApi(ServiceApi.class)
                .about()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>() {
                    @Override
                    protected void onSuccess(HttpResponse<String> response) {
                        // The body is passed on unchanged, and AboutActivity renders it as HTML.
                        mView.aboutInfo(response.data);
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }
                });
    }

    /**
     * 检查最新版本号
     */
    protected void checkVersion() {
        // Sends the same version request as checkUpdate, but its results only update the label and
        // never toast or open a dialog.
        RxHttpUtils.getSInstance().createSApi(ServiceApi.class)
                .version("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<VersionBean>() {
                    @Override
                    protected void onSuccess(HttpResponse<VersionBean> response) {
                        // A response without data triggers no callback, so the label keeps
                        // whatever text it already had.
                        if (response.data != null) {
                            if (Validator.isUpdate(response.data.getVersion_number())) {
                                //有新版本
                                mView.versionInfo("有新版本", false);
                            } else {
                                //已是最新版本
                                mView.versionInfo("已是最新版本", false);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }
                });
    }

    /**
     * 检查最新版本号，弹出更新弹窗
     */
    protected void checkUpdate(final Activity activity, final LoaddingDialog dialog) {
        RxHttpUtils.getSInstance().createSApi(ServiceApi.class)
                .version("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<VersionBean>() {
                    @Override
                    protected void onSuccess(HttpResponse<VersionBean> response) {
                        // Dismissed before the data is inspected, so the dialog closes even when
                        // data is null.
                        dialog.dismissDialog();
                        if (response.data != null) {
                            // When Validator.isUpdate returns true for the server's version
                            // number, the update dialog opens and no toast is shown. Otherwise the
                            // view gets isShow true, so the user sees a toast.
                            if (Validator.isUpdate(response.data.getVersion_number())) {
                                //有新版本
                                AppVersionManager.showUpdateDialog(activity, response.data);
                            } else {
                                //已是最新版本
                                mView.versionInfo("已是最新版本", true);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // The failure message is toasted, and the dialog is closed here as well as
                        // on success.
                        ToastUtils.show(msg);
                        dialog.dismissDialog();
                    }
                });
    }
}
