/*
 * Holds the outcome of a request as a plain bean: success and has-data flags, a message, a long
 * status, a URL and the secret, access_token and openid strings. Each has a getter and a setter,
 * with no validation and Java's zero values until set.
 */
package com.az.kyks.common.bean;

public class QueryResult {
    private boolean isSuccess;
    private boolean hasData;
    private String msg;
    private String secret;
    private String access_token;
    private String openid;
    private long state;
    private String url;

    public String getAccess_token() {
        return access_token;
    }

    public String getMsg() {
        return msg;
    }

    public String getOpenid() {
        return openid;
    }

    public String getSecret() {
        return secret;
    }

    /**
     * The status accessors read and write the field named state, so setStatus(5) makes getStatus()
     * return 5.
     */
    public long getStatus() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasData() {
        return hasData;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setStatus(long state) {
        this.state = state;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
