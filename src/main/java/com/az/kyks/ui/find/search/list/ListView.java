/*
 * Callbacks through which ListPresenter reports a search page or a failure.
 */
package com.az.kyks.ui.find.search.list;

public interface ListView {
    void getSearchList(BookSearchListBean bean);

    void loadFail();
}
