/*
 * Connects AccountActivity's annotated fields and its click handler to views found under a given
 * root view, and later disconnects them. The constructor looks up each required view by id and
 * casts it into the activity field. It also gives the back arrow and both tab rows debounced click
 * listeners that forward the clicked view to onViewClicked, which switches on its id. unbind
 * reverses all of this and can succeed only once.
 */
package com.az.kyks.ui.mine.account.login;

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

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  /**
   * These views are kept only so that unbind can detach their click listeners.
   */
  private View toolbarBackView;

  private View loginTabView;

  private View registerTabView;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    // Searches from the window's decor view, so the views from setContentView must already exist;
    // AccountActivity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // The back arrow is both a field and a click target, so it is looked up once and used for
    // both. findRequiredView throws if the id is absent, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.id_img_toolbar_back, "field 'idImgToolbarBack' and method 'onViewClicked'");
    target.idImgToolbarBack = Utils.castView(view, R.id.id_img_toolbar_back, "field 'idImgToolbarBack'", ImageView.class);
    toolbarBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
    target.idRlToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'idRlToolbar'", RelativeLayout.class);
    target.idTvLogin = Utils.findRequiredViewAsType(source, R.id.id_tv_login, "field 'idTvLogin'", TextView.class);
    target.idImgLogin = Utils.findRequiredViewAsType(source, R.id.id_img_login, "field 'idImgLogin'", ImageView.class);
    target.idTvRegister = Utils.findRequiredViewAsType(source, R.id.id_tv_register, "field 'idTvRegister'", TextView.class);
    target.idImgRegister = Utils.findRequiredViewAsType(source, R.id.id_img_register, "field 'idImgRegister'", ImageView.class);
    // The tab rows have no fields; they are looked up only to attach listeners.
    view = Utils.findRequiredView(source, R.id.id_ll_login, "method 'onViewClicked'");
    loginTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_register, "method 'onViewClicked'");
    registerTabView = view;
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
    AccountActivity target = this.target;
    // Clearing target makes a second unbind throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idImgToolbarBack = null;
    target.idTvTitle = null;
    target.idRlToolbar = null;
    target.idTvLogin = null;
    target.idImgLogin = null;
    target.idTvRegister = null;
    target.idImgRegister = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    loginTabView.setOnClickListener(null);
    loginTabView = null;
    registerTabView.setOnClickListener(null);
    registerTabView = null;
  }
}
