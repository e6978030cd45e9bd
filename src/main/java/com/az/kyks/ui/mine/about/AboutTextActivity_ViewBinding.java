/*
 * Connects AboutTextActivity's four view fields to its layout and sends back-icon clicks to
 * onViewClicked. Each lookup is required, so a missing id fails at bind time. unbind nulls the
 * fields, detaches the single listener kept in backClickView and rejects a second call.
 */
package com.az.kyks.ui.mine.about;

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

public class AboutTextActivity_ViewBinding implements Unbinder {
  private AboutTextActivity target;

  private View backClickView;

  @UiThread
  public AboutTextActivity_ViewBinding(AboutTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutTextActivity_ViewBinding(final AboutTextActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_img_toolbar_back, "field 'idImgToolbarBack' and method 'onViewClicked'");
    target.idImgToolbarBack = Utils.castView(view, R.id.id_img_toolbar_back, "field 'idImgToolbarBack'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler's view argument is dropped because onViewClicked takes none.
        target.onViewClicked();
      }
    });
    target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
    target.idRlToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'idRlToolbar'", RelativeLayout.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'idTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idImgToolbarBack = null;
    target.idTvTitle = null;
    target.idRlToolbar = null;
    target.idTv = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
