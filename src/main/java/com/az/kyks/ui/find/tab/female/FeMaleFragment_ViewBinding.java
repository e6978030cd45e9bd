/*
 * Looks up a FeMaleFragment's refresh container, its two ranking lists and its loading layout in
 * the given source view, and nulls all four fields on unbind.
 */
package com.az.kyks.ui.find.tab.female;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;
import com.az.kyks.widget.loadlayout.LoadingLayout;

public class FeMaleFragment_ViewBinding implements Unbinder {
  private FeMaleFragment target;

  @UiThread
  public FeMaleFragment_ViewBinding(FeMaleFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if activity_find_tab_male lacks the id or
    // holds a different view type, so the fragment fails while binding in onCreate.
    target.idSrl = Utils.findRequiredViewAsType(source, R.id.id_srl, "field 'idSrl'", SwipeRefreshLayout.class);
    target.idRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'idRv'", RecyclerView.class);
    target.idRvOther = Utils.findRequiredViewAsType(source, R.id.id_rv_other, "field 'idRvOther'", RecyclerView.class);
    target.idLlLoading = Utils.findRequiredViewAsType(source, R.id.id_ll_loading, "field 'idLlLoading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeMaleFragment target = this.target;
    // Unbind may run only once; target is cleared first, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idSrl = null;
    target.idRv = null;
    target.idRvOther = null;
    target.idLlLoading = null;
  }
}
