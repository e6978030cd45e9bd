/*
 * Routes a stream of HttpResponse values to two callbacks. Replies with the success code go to
 * onSuccess, and other replies pass the server message to onFailure. Errors become a fixed message
 * for the user, chosen by the exception type.
 */
package com.az.kyks.utils.rxhelper;

import com.az.kyks.utils.okhttp.response.HttpResponse;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 请求结果的统一处理：服务器的成功code交给onSuccess，其余交给onFailure并带上可以直接提示的文字
 */
public abstract class RxObserver<T> implements Observer<HttpResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(HttpResponse<T> response) {
        if (response.isSuccess()) {
            onSuccess(response);
        } else {
            // msg is taken straight from the reply and may be null.
            onFailure(response.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        // HTTP status errors show their status code, for example 500. IOException covers network
        // failures, and any other error gets the generic data error text.
        if (e instanceof HttpException) {
            onFailure("服务器错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof IOException) {
            onFailure("网络连接失败，请检查网络");
        } else {
            onFailure("数据错误");
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(HttpResponse<T> response);

    protected abstract void onFailure(String msg);
}
