/*
 * Pairs a stored book with a selection flag that starts false, so a list can mark books as
 * selected while the flag stays out of the stored book itself.
 */
package com.az.kyks.ui.shelf.bean;

import com.az.kyks.module.book.db.entity.CollBookBean;

public class ShelfBookBean {

    private boolean isSelect;

    private CollBookBean collBookBean;

    public ShelfBookBean(CollBookBean bookBean) {
        this.collBookBean = bookBean;
        isSelect = false;
    }

    public CollBookBean getCollBookBean() {
        return collBookBean;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCollBookBean(CollBookBean collBookBean) {
        this.collBookBean = collBookBean;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
