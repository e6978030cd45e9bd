package com.az.kyks.module.book.utils.adapter;

public class ReadBgBean {
    private boolean isSelect;
    /**
     * Holds a drawable resource id; the adapter passes it to setImageResource.
     */
    private int bgColor;

    public int getBgColor() {
        return bgColor;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
