/*
 * Generic holder for a server reply; isSuccess depends only on code matching CODE_SUCCESS, not on
 * whether data is present.
 */
package com.az.kyks.utils.okhttp.response;

/**
 * 服务器返回的统一格式：code、msg、data
 */
public class HttpResponse<T> {

    /**
     * 成功时服务器返回的code
     */
    public static final int CODE_SUCCESS = 200;

    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
