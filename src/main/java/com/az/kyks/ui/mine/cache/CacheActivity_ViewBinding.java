/*
 * Looks up CacheActivity's toolbar and list views from a root view, stores them in its fields, and
 * routes taps on the back icon to onViewClicked. unbind undoes all of this and can be called only
 * once.
 */
package com.az.kyks.ui.mine.cache;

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

public class CacheActivity_ViewBinding implements Unbinder {
  private CacheActivity target;

  private View idImgToolbarBackView;

  @UiThread
  public CacheActivity_ViewBinding(CacheActivity target) {
    // Uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CacheActivity_ViewBinding(final CacheActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.id_img_toolbar_back, "field 'idImgToolbarBack' and method 'onViewClicked'");
    target.idImgToolbarBack = Utils.castView(view, R.id.id_img_toolbar_back, "field 'idImgToolbarBack'", ImageView.class);
    // Kept so unbind can remove the click listener later.
    idImgToolbarBackView = view;
    // The debouncing listener ignores a second tap that arrives in quick succession, so
    // finishCurrent is not triggered twice.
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
    CacheActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idImgToolbarBack = null;
    target.idTvTitle = null;
    target.idTvRight = null;
    target.idRlToolbar = null;
    target.idRv = null;

    // Detaching the listener drops the view's reference to the activity through the anonymous
    // listener.
    idImgToolbarBackView.setOnClickListener(null);
    idImgToolbarBackView = null;
  }
}
