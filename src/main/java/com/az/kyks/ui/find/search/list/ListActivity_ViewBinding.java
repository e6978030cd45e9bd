/*
 * Binds ListActivity's view fields to views found by id and wires the toolbar back button to
 * onViewClicked; unbind reverses both. The one-argument constructor searches the window's decor
 * view, so the content view must be set before binding. Each lookup is required, so a missing id
 * fails during binding with a message that names the field.
 */
package com.az.kyks.ui.find.search.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.az.kyks.R;
import com.az.kyks.widget.loadlayout.LoadingLayout;
import com.az.kyks.widget.xrefresh.XRecyclerView;

public class ListActivity_ViewBinding implements Unbinder {
  private ListActivity target;

  /**
   * Kept so that unbind can remove the click listener it set on this view.
   */
  private View toolbarBackView;

  @UiThread
  public ListActivity_ViewBinding(ListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListActivity_ViewBinding(final ListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_img_toolbar_back, "field 'idImgToolbarBack' and method 'onViewClicked'");
    target.idImgToolbarBack = Utils.castView(view, R.id.id_img_toolbar_back, "field 'idImgToolbarBack'", ImageView.class);
    toolbarBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one is handled, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
    target.idRlToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'idRlToolbar'", RelativeLayout.class);
    target.idRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'idRv'", XRecyclerView.class);
    target.idLlLoading = Utils.findRequiredViewAsType(source, R.id.id_ll_loading, "field 'idLlLoading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idImgToolbarBack = null;
    target.idTvTitle = null;
    target.idRlToolbar = null;
    target.idRv = null;
    target.idLlLoading = null;

    // Removing the listener stops the button from calling back into an activity that has been
    // unbound.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
