/*
 * Callbacks the presenter uses to reach the bookshelf screen: it receives adverts, refreshes and
 * selection-mode changes, and supplies the query property and selected books.
 */
package com.az.kyks.ui.shelf.graphic;

import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.ui.shelf.bean.ShelfAdvBean;

import java.util.List;

import org.greenrobot.greendao.Property;

public interface ShelfGraphicView {
    void getAdv(List<ShelfAdvBean> advs);

    Property getProperty();

    void shelfReresh();

    void bookInfo(CollBookBean bookBean);

    /**
     * isAttention comes from the bottom pop window's attention state.
     */
    List<CollBookBean> getSelectBooks(boolean isAttention);

    void setShowSelect(int type, boolean isSelect);
}
