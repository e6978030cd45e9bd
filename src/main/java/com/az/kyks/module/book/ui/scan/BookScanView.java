/*
 * Presenter callbacks for each found book file and for scan completion.
 */
package com.az.kyks.module.book.ui.scan;

public interface BookScanView{

    public void searchFinish();
    public void addNewBook(ScanFileBean newBook);

}
