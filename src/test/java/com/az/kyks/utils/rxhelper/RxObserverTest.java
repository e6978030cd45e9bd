package com.az.kyks.utils.rxhelper;

import com.az.kyks.utils.okhttp.response.HttpResponse;

import org.junit.Test;

import java.io.IOException;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;

public class RxObserverTest {

    private final StringBuilder log = new StringBuilder();

    private RxObserver<String> observer() {
        return new RxObserver<String>() {
            @Override
            protected void onSuccess(HttpResponse<String> response) {
                log.append("success:").append(response.data);
            }

            @Override
            protected void onFailure(String msg) {
                log.append("failure:").append(msg);
            }
        };
    }

    private static HttpResponse<String> response(int code, String msg, String data) {
        HttpResponse<String> r = new HttpResponse<>();
        r.code = code;
        r.msg = msg;
        r.data = data;
        return r;
    }

    @Test
    public void successCodeGoesToOnSuccess() {
        Observable.just(response(HttpResponse.CODE_SUCCESS, "ok", "text")).subscribe(observer());
        assertEquals("success:text", log.toString());
    }

    @Test
    public void otherCodeGoesToOnFailureWithTheServersMessage() {
        Observable.just(response(201, "密码错误", null)).subscribe(observer());
        assertEquals("failure:密码错误", log.toString());
    }

    @Test
    public void networkErrorGoesToOnFailureWithReadableText() {
        Observable.<HttpResponse<String>>error(new IOException("refused")).subscribe(observer());
        assertEquals("failure:网络连接失败，请检查网络", log.toString());
    }
}
