/*
 * Binds the type label of a SubCategoryTypeAdapter row holder to its view, and clears that field
 * again on unbind.
 */
package com.az.kyks.ui.find.tab.category.subCategory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class SubCategoryTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubCategoryTypeAdapter.ViewHolder target;

  @UiThread
  public SubCategoryTypeAdapter$ViewHolder_ViewBinding(SubCategoryTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws, naming the field, if the row layout has no id_tv_type or that view is not
    // a TextView, so the failure shows up when the holder is created.
    target.idTvType = Utils.findRequiredViewAsType(source, R.id.id_tv_type, "field 'idTvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubCategoryTypeAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idTvType = null;
  }
}
