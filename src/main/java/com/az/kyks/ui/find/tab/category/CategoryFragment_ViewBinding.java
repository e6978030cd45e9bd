/*
 * Binds the fragment's refresh layout, two lists and loading layout from its content view, and
 * clears them again. Each lookup in the constructor throws if the id is missing under source or
 * the view has a different class. unbind nulls the same four fields, and a second call throws
 * IllegalStateException because target is already null by then.
 */
package com.az.kyks.ui.find.tab.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;
import com.az.kyks.widget.loadlayout.LoadingLayout;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.idSrl = Utils.findRequiredViewAsType(source, R.id.id_srl, "field 'idSrl'", SwipeRefreshLayout.class);
    target.idRvMale = Utils.findRequiredViewAsType(source, R.id.id_rv_male, "field 'idRvMale'", RecyclerView.class);
    target.idRvFemale = Utils.findRequiredViewAsType(source, R.id.id_rv_female, "field 'idRvFemale'", RecyclerView.class);
    target.idLlLoading = Utils.findRequiredViewAsType(source, R.id.id_ll_loading, "field 'idLlLoading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so any later unbind call fails at the null
    // check above.
    this.target = null;

    target.idSrl = null;
    target.idRvMale = null;
    target.idRvFemale = null;
    target.idLlLoading = null;
  }
}
