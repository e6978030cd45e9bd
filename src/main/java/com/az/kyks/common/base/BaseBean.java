/*
 * Serializable base for data items that carry a checked flag, which is false until set.
 */
package com.az.kyks.common.base;

import java.io.Serializable;

/**
 * 可选中的数据项
 */
public class BaseBean implements Serializable {

    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
