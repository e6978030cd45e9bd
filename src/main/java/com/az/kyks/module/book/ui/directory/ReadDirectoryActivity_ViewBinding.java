/*
 * Wires ReadDirectoryActivity's annotated fields and click handler to views found under the given
 * source, and undoes that wiring on unbind. Both the back image and the sort container route taps
 * through debouncing listeners to onViewClicked, which tells them apart by view id. The sort
 * container is held only here, not as a field of the activity, so that its listener can be removed
 * later.
 */
package com.az.kyks.module.book.ui.directory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.az.kyks.R;
import com.az.kyks.widget.VerticalSeekBar;

public class ReadDirectoryActivity_ViewBinding implements Unbinder {
  private ReadDirectoryActivity target;

  private View idImgToolbarBackView;

  private View idLlSortView;

  @UiThread
  public ReadDirectoryActivity_ViewBinding(ReadDirectoryActivity target) {
    // Searches the window's decor view, so setContentView must already have run or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadDirectoryActivity_ViewBinding(final ReadDirectoryActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are done separately so the raw view can be kept for clearing its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.id_img_toolbar_back, "field 'idImgToolbarBack' and method 'onViewClicked'");
    target.idImgToolbarBack = Utils.castView(view, R.id.id_img_toolbar_back, "field 'idImgToolbarBack'", ImageView.class);
    idImgToolbarBackView = view;
    // The debouncing listener filters out rapid repeat taps before doClick forwards to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
    target.idRlToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'idRlToolbar'", RelativeLayout.class);
    target.idTvNum = Utils.findRequiredViewAsType(source, R.id.id_tv_num, "field 'idTvNum'", TextView.class);
    target.idTvSort = Utils.findRequiredViewAsType(source, R.id.id_tv_sort, "field 'idTvSort'", TextView.class);
    target.idRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'idRv'", RecyclerView.class);
    target.idVsb = Utils.findRequiredViewAsType(source, R.id.id_vsb, "field 'idVsb'", VerticalSeekBar.class);
    view = Utils.findRequiredView(source, R.id.id_ll_sort, "method 'onViewClicked'");
    idLlSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadDirectoryActivity target = this.target;
    // Unbinding is allowed once only; a repeated call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idImgToolbarBack = null;
    target.idTvTitle = null;
    target.idRlToolbar = null;
    target.idTvNum = null;
    target.idTvSort = null;
    target.idRv = null;
    target.idVsb = null;

    // The listeners are removed so the views no longer hold the anonymous classes that reference
    // the activity.
    idImgToolbarBackView.setOnClickListener(null);
    idImgToolbarBackView = null;
    idLlSortView.setOnClickListener(null);
    idLlSortView = null;
  }
}
