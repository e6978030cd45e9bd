/*
 * Connects AboutActivity's annotated view fields to the views in its layout. It routes clicks on
 * five views to onViewClicked, passing the tapped view so the switch there can tell them apart.
 * Every lookup is required, so a layout missing any of these ids fails at bind time instead of
 * leaving a null field. The five clicked views are remembered so unbind can detach their
 * listeners. After that the activity's fields are nulled and this binding cannot be reused.
 */
package com.az.kyks.ui.mine.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View backClickView;

  private View statementClickView;

  private View privacyClickView;

  private View feedbackClickView;

  private View versionClickView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Binds against the window's decor view, so setContentView must already have been called, as
    // AboutActivity.onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View so the same object serves both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.id_img_toolbar_back, "field 'idImgToolbarBack' and method 'onViewClicked'");
    target.idImgToolbarBack = Utils.castView(view, R.id.id_img_toolbar_back, "field 'idImgToolbarBack'", ImageView.class);
    backClickView = view;
    // A debounced listener, so a quick burst of taps reaches onViewClicked once instead of several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
    target.idRlToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'idRlToolbar'", RelativeLayout.class);
    target.idTvVersion = Utils.findRequiredViewAsType(source, R.id.id_tv_version, "field 'idTvVersion'", TextView.class);
    target.idTvUpdate = Utils.findRequiredViewAsType(source, R.id.id_tv_update, "field 'idTvUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ll_statement, "field 'idLlStatement' and method 'onViewClicked'");
    target.idLlStatement = Utils.castView(view, R.id.id_ll_statement, "field 'idLlStatement'", LinearLayout.class);
    statementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_privacy, "field 'idLlPrivacy' and method 'onViewClicked'");
    target.idLlPrivacy = Utils.castView(view, R.id.id_ll_privacy, "field 'idLlPrivacy'", LinearLayout.class);
    privacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_feedback, "field 'idLlFeedback' and method 'onViewClicked'");
    target.idLlFeedback = Utils.castView(view, R.id.id_ll_feedback, "field 'idLlFeedback'", LinearLayout.class);
    feedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.idTvInfo = Utils.findRequiredViewAsType(source, R.id.id_tv_info, "field 'idTvInfo'", TextView.class);
    // The version row has no field in the activity. It is looked up only to attach the click
    // handler and is kept in versionClickView so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.id_ll_version, "method 'onViewClicked'");
    versionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind is rejected, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idImgToolbarBack = null;
    target.idTvTitle = null;
    target.idRlToolbar = null;
    target.idTvVersion = null;
    target.idTvUpdate = null;
    target.idLlStatement = null;
    target.idLlPrivacy = null;
    target.idLlFeedback = null;
    target.idTvInfo = null;

    // Listeners are cleared so the views stop holding the anonymous handlers, each of which
    // references the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    statementClickView.setOnClickListener(null);
    statementClickView = null;
    privacyClickView.setOnClickListener(null);
    privacyClickView = null;
    feedbackClickView.setOnClickListener(null);
    feedbackClickView = null;
    versionClickView.setOnClickListener(null);
    versionClickView = null;
  }
}
