/*
 * Binds HistoryReadActivity's back button, title, right-hand toolbar text, toolbar and list fields
 * to views found in a source view tree. Back-button clicks go to onViewClicked. Only the back
 * button gets a listener here, while idTvRight's click handling is set in the activity's
 * initListener. unbind nulls every bound field and detaches the listener, and a second call
 * throws.
 */
package com.az.kyks.ui.mine.history;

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

public class HistoryReadActivity_ViewBinding implements Unbinder {
  private HistoryReadActivity target;

  /**
   * Held so unbind can detach the listener after the target's back-button field has been nulled.
   */
  private View idImgToolbarBackView;

  @UiThread
  public HistoryReadActivity_ViewBinding(HistoryReadActivity target) {
    // With no explicit source, views are looked up under the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryReadActivity_ViewBinding(final HistoryReadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_img_toolbar_back, "field 'idImgToolbarBack' and method 'onViewClicked'");
    target.idImgToolbarBack = Utils.castView(view, R.id.id_img_toolbar_back, "field 'idImgToolbarBack'", ImageView.class);
    idImgToolbarBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call
    // finishCurrent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
    target.idTvRight = Utils.findRequiredViewAsType(source, R.id.id_tv_right, "field 'idTvRight'", TextView.class);
    target.idRlToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'idRlToolbar'", RelativeLayout.class);
    target.idRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'idRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryReadActivity target = this.target;
    // Guards against unbinding twice, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idImgToolbarBack = null;
    target.idTvTitle = null;
    target.idTvRight = null;
    target.idRlToolbar = null;
    target.idRv = null;

    // Removing the listener prevents a late click from reaching an unbound activity.
    idImgToolbarBackView.setOnClickListener(null);
    idImgToolbarBackView = null;
  }
}
