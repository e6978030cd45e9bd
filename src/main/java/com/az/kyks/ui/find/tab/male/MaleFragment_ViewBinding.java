/*
 * Assigns the fragment's swipe container, both lists and the loading layout from its content view,
 * and clears them in unbind(). The constructor looks up every view at once, so all four must exist
 * in the layout with matching types.
 */
package com.az.kyks.ui.find.tab.male;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;
import com.az.kyks.widget.loadlayout.LoadingLayout;

public class MaleFragment_ViewBinding implements Unbinder {
  private MaleFragment target;

  @UiThread
  public MaleFragment_ViewBinding(MaleFragment target, View source) {
    this.target = target;

    // A missing id or a mismatched view type throws here, during binding, rather than later when
    // the fragment touches the field.
    target.idSrl = Utils.findRequiredViewAsType(source, R.id.id_srl, "field 'idSrl'", SwipeRefreshLayout.class);
    target.idRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'idRv'", RecyclerView.class);
    target.idRvOther = Utils.findRequiredViewAsType(source, R.id.id_rv_other, "field 'idRvOther'", RecyclerView.class);
    target.idLlLoading = Utils.findRequiredViewAsType(source, R.id.id_ll_loading, "field 'idLlLoading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaleFragment target = this.target;
    // Calling unbind a second time throws, because the first call already dropped the reference to
    // the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idSrl = null;
    target.idRv = null;
    target.idRvOther = null;
    target.idLlLoading = null;
  }
}
