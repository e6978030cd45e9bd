/*
 * Holds one background choice: a drawable resource id and whether it is the selected one.
 */
package com.az.kyks.module.book.utils.adapter;

public class ReadBgBean {
    private boolean isSelect;
    private int bgDrawable;

    public int getBgDrawable() {
        return bgDrawable;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBgDrawable(int bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
