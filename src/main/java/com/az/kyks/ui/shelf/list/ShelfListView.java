/*
 * Callbacks the presenter uses to open a book, show the shelf banner and reload the list.
 */
package com.az.kyks.ui.shelf.list;

import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.ui.shelf.bean.ShelfAdvBean;

import java.util.List;

public interface ShelfListView
{
    void bookInfo(CollBookBean book);

    void getAdv(List<ShelfAdvBean> data);

    void shelfReresh();
}
