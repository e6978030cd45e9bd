package com.az.kyks.module.book.widget.page;

/**
 * Test helper: the text of the page a PageView shows (null when no page is laid out).
 */
public final class Pages {

    private Pages() {
    }

    public static String shown(PageView view) {
        TxtPage page = view.getPageLoader(false).mCurPage;
        return page == null ? null : page.getText();
    }
}
