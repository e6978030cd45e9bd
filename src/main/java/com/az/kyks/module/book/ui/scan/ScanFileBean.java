/*
 * Wraps one scanned file, which is set once in the constructor and only read afterwards through
 * getFile.
 */
package com.az.kyks.module.book.ui.scan;

import com.az.kyks.common.base.BaseBean;

import java.io.File;

/**
 * 扫描到的一个本地书籍文件；是否被勾选由 BaseBean 记录
 */
public class ScanFileBean extends BaseBean {

    private File file;

    public ScanFileBean(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
