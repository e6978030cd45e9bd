/*
 * Binds the chapter and cache text views of a ReadCategoryAdapter row holder by looking them up
 * under the row's root view, and clears them again on unbind. The constructor must run on the UI
 * thread with a view that contains both ids, or the required-view lookup fails.
 */
package com.az.kyks.module.book.ui.directory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class ReadCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReadCategoryAdapter.ViewHolder target;

  @UiThread
  public ReadCategoryAdapter$ViewHolder_ViewBinding(ReadCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.idTvChapter = Utils.findRequiredViewAsType(source, R.id.id_tv_chapter, "field 'idTvChapter'", TextView.class);
    target.idTvCache = Utils.findRequiredViewAsType(source, R.id.id_tv_cache, "field 'idTvCache'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadCategoryAdapter.ViewHolder target = this.target;
    // Unbinding is allowed once only; the first call nulls target below, so a second call lands
    // here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idTvChapter = null;
    target.idTvCache = null;
  }
}
