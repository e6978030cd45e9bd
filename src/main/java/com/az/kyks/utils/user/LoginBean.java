/*
 * Serializable value object carrying the user id, token and username; LoginHelper stores and
 * restores these three fields as strings.
 */
package com.az.kyks.utils.user;

import java.io.Serializable;

/**
 * 登录、注册返回的用户信息
 */
public class LoginBean implements Serializable {

    private String uid;
    private String token;
    private String username;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
