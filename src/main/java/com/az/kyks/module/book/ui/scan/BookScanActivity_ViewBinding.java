/*
 * Connects BookScanActivity's annotated fields and its click handler to views in a layout, using
 * ButterKnife's runtime helpers. The constructor looks up each required view and assigns it to the
 * activity field. The scan button, the toolbar action and the back image also get a debounced
 * click listener that forwards to onViewClicked, which tells them apart by id. unbind reverses
 * this: it nulls the fields and detaches the three listeners, and keeps view2131231002,
 * view2131230992 and view2131230867 only for that purpose.
 */
package com.az.kyks.module.book.ui.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.az.kyks.R;
import com.victor.loading.rotate.RotateLoading;

public class BookScanActivity_ViewBinding implements Unbinder {
  private BookScanActivity target;

  private View view2131231002;

  private View view2131230992;

  private View view2131230867;

  @UiThread
  public BookScanActivity_ViewBinding(BookScanActivity target) {
    // Without an explicit root view, this binds against the activity window's decor view, which
    // contains the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookScanActivity_ViewBinding(final BookScanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_toolbar_right, "field 'idTvToolbarRight' and method 'onViewClicked'");
    target.idTvToolbarRight = Utils.castView(view, R.id.id_tv_toolbar_right, "field 'idTvToolbarRight'", TextView.class);
    view2131231002 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its reset has been posted
    // to the main thread, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idRlToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'idRlToolbar'", RelativeLayout.class);
    target.idRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'idRv'", RecyclerView.class);
    target.idRlLoading = Utils.findRequiredViewAsType(source, R.id.id_rl_loading, "field 'idRlLoading'", RotateLoading.class);
    target.idTvCount = Utils.findRequiredViewAsType(source, R.id.id_tv_count, "field 'idTvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_scan, "field 'idTvScan' and method 'onViewClicked'");
    target.idTvScan = Utils.castView(view, R.id.id_tv_scan, "field 'idTvScan'", TextView.class);
    view2131230992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image has no field. It is kept only in view2131230867 so that unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.id_img_toolbar_back, "method 'onViewClicked'");
    view2131230867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookScanActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idTvTitle = null;
    target.idTvToolbarRight = null;
    target.idRlToolbar = null;
    target.idRv = null;
    target.idRlLoading = null;
    target.idTvCount = null;
    target.idTvScan = null;

    // Detaching the listeners drops the anonymous classes' references to target, so the views no
    // longer hold the activity.
    view2131231002.setOnClickListener(null);
    view2131231002 = null;
    view2131230992.setOnClickListener(null);
    view2131230992 = null;
    view2131230867.setOnClickListener(null);
    view2131230867 = null;
  }
}
