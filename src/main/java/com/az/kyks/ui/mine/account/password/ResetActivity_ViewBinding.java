/*
 * Connects ResetActivity to its layout: it looks up the seven annotated views inside the root
 * view, stores them on the activity, and gives the back icon and reset button click listeners that
 * both call onViewClicked with the clicked view. unbind clears every field and listener and may be
 * called only once.
 */
package com.az.kyks.ui.mine.account.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class ResetActivity_ViewBinding implements Unbinder {
  private ResetActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View viewToolbarBack;

  private View viewReset;

  @UiThread
  public ResetActivity_ViewBinding(ResetActivity target) {
    // With no root view given, this searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetActivity_ViewBinding(final ResetActivity target, View source) {
    this.target = target;

    View view;
    // The description text only labels the error that a missing view raises; castView then checks
    // that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.id_img_toolbar_back, "field 'idImgToolbarBack' and method 'onViewClicked'");
    target.idImgToolbarBack = Utils.castView(view, R.id.id_img_toolbar_back, "field 'idImgToolbarBack'", ImageView.class);
    viewToolbarBack = view;
    // Passing v on lets onViewClicked tell the back icon from the reset button by id. The
    // debouncing listener drops a repeated click that comes right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
    target.idRlToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'idRlToolbar'", RelativeLayout.class);
    target.idEtPwdOld = Utils.findRequiredViewAsType(source, R.id.id_et_pwd_old, "field 'idEtPwdOld'", EditText.class);
    target.idEtPwdNew = Utils.findRequiredViewAsType(source, R.id.id_et_pwd_new, "field 'idEtPwdNew'", EditText.class);
    target.idEtPwdNew2 = Utils.findRequiredViewAsType(source, R.id.id_et_pwd_new2, "field 'idEtPwdNew2'", EditText.class);
    // Same lookup-then-cast steps as the back icon, so the field and the listener refer to the
    // same view object.
    view = Utils.findRequiredView(source, R.id.id_btn_reset, "field 'idBtnReset' and method 'onViewClicked'");
    target.idBtnReset = Utils.castView(view, R.id.id_btn_reset, "field 'idBtnReset'", Button.class);
    viewReset = view;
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
    ResetActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idImgToolbarBack = null;
    target.idTvTitle = null;
    target.idRlToolbar = null;
    target.idEtPwdOld = null;
    target.idEtPwdNew = null;
    target.idEtPwdNew2 = null;
    target.idBtnReset = null;

    // Removing both listeners keeps the views from holding this binding and the activity.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
  }
}
