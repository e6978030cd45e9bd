/*
 * Callbacks a shelf screen implements, which ShelfPresenter uses to redraw, stop refreshing and
 * switch layout.
 */
package com.az.kyks.ui.shelf;

import com.az.kyks.module.book.db.entity.CollBookBean;

public interface ShelfView {

    void setAdapterData();

    void stopRefresh();

    void setListType(int type);

    void setShowSelect(int pos, boolean selected);

    void shelfReresh();

    void bookInfo(CollBookBean bean);
}
