/*
 * Read-only bean with getters only; nothing here assigns its two fields.
 */
package com.az.kyks.ui.shelf.bean;

/**
 * 广告：图片地址和点击后打开的地址
 */
public class ShelfAdvBean {

    private String url;
    private String target;

    public String getUrl() {
        return url;
    }

    public String getTarget() {
        return target;
    }
}
