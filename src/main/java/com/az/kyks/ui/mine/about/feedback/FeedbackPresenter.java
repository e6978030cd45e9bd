/*
 * Sends feedback to the server through the RxHttpUtils service API and reports the outcome to a
 * FeedbackView. Both submit methods show a loading dialog, run the request on the io scheduler and
 * handle the result on the main thread. Either outcome dismisses the dialog. Success calls
 * feedbackSuccess with a fixed message, and failure only shows a toast. The two methods differ
 * only in the extra image part passed to feedback.
 */
package com.az.kyks.ui.mine.about.feedback;

import android.content.Context;

import com.allen.library.RxHttpUtils;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.dialog.LoaddingDialog;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxhelper.RxObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;

/**
 * description: 意见反馈
 */
public class FeedbackPresenter {
    private Context mContext;
    private FeedbackView mView;
    private LoaddingDialog dialog;

    public FeedbackPresenter(Context context, FeedbackView mView) {
        this.mContext = context;
        this.mView = mView;
        // One dialog instance is reused for every submission made through this presenter.
        dialog = new LoaddingDialog();
    }

    /**
     * 意见反馈
     *
     * @param type    分类
     * @param content 反馈内容
     * @param phone   手机号码
     */
    protected void submitFeedback(String type, String content, String phone) {
        dialog.createLoadingDialog(mContext);
        RxHttpUtils.getSInstance()
                .createSApi(ServiceApi.class)
                .feedback(type, "", "", "", content, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        dialog.dismissDialog();
                        mView.feedbackSuccess("反馈成功，等待处理");
                    }

                    @Override
                    protected void onFailure(String message) {
                        dialog.dismissDialog();
                        // As with an image: the message is only toasted and the screen stays open.
                        ToastUtils.show(message);
                    }
                });
    }

    /**
     * 意见反馈
     *
     * @param type    分类
     * @param content 反馈内容
     * @param phone   手机号码
     */
    protected void submitFeedbackWithImage(String type, String content, String phone, MultipartBody.Part body) {
        dialog.createLoadingDialog(mContext);
        RxHttpUtils.getSInstance()
                .createSApi(ServiceApi.class)
                .feedback(type, "", "", "", content, phone, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        dialog.dismissDialog();
                        mView.feedbackSuccess("反馈成功，等待处理");
                    }

                    @Override
                    protected void onFailure(String message) {
                        dialog.dismissDialog();
                        ToastUtils.show(message);
                    }
                });
    }
}
