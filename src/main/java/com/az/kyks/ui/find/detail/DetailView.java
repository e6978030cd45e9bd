/*
 * Callbacks that DetailPresenter uses to report load results and shelf changes back to the screen.
 */
package com.az.kyks.ui.find.detail;

public interface DetailView {

   void getNovelDetail(DetailBean result);
   void addAble();
   void loadFail();
   void deleteBook();
   void addBook(boolean isAdd);
}
