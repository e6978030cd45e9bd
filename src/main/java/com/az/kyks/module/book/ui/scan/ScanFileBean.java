package com.az.kyks.module.book.ui.scan;

import java.io.File;

/**
 * 扫描到的一个本地书籍文件和它在列表中是否被勾选
 */
public class ScanFileBean {

    private File file;
    private boolean isChecked;

    public ScanFileBean(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
