/*
 * Looks up the row's chapter TextView by id, stores it in the holder, and nulls it again in
 * unbind.
 */
package com.az.kyks.ui.find.detail.directory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;

/**
 * Fills the directory row holder's chapter title field from its item view. unbind() clears it.
 */
public class DetailDirectoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailDirectoryAdapter.ViewHolder target;

  @UiThread
  public DetailDirectoryAdapter$ViewHolder_ViewBinding(DetailDirectoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks this id or the view is not a TextView,
    // so a layout change shows up as soon as a row is bound.
    target.idTvChapter = Utils.findRequiredViewAsType(source, R.id.id_tv_chapter, "field 'idTvChapter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailDirectoryAdapter.ViewHolder target = this.target;
    // Clearing target marks the binding as used, so a second unbind throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idTvChapter = null;
  }
}
