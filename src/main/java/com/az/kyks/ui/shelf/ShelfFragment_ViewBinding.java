/*
 * Connects ShelfFragment to its layout with ButterKnife. The constructor looks up each required
 * view by id and stores it in the fragment's field. It also gives four views a click listener that
 * calls onViewClicked. Those four views are kept here so that unbind, which may run only once, can
 * remove the listeners and null the fields.
 */
package com.az.kyks.ui.shelf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class ShelfFragment_ViewBinding implements Unbinder {
  private ShelfFragment target;

  /**
   * The clicked views are held only so unbind can detach their listeners, each of which captures
   * target.
   */
  private View moreView;
  private View searchView;
  private View loginView;
  private View nullView;

  @UiThread
  public ShelfFragment_ViewBinding(final ShelfFragment target, View source) {
    this.target = target;

    target.idRlToolbar = Utils.findRequiredView(source, R.id.id_rl_toolbar, "field 'idRlToolbar'");
    View view;
    // findRequiredView throws if the id is absent and castView throws if the view is not an
    // ImageView; the description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.id_img_more, "field 'idImgMore' and method 'onViewClicked'");
    target.idImgMore = Utils.castView(view, R.id.id_img_more, "field 'idImgMore'", ImageView.class);
    moreView = view;
    // DebouncingOnClickListener drops a click that arrives right after another before the main
    // thread has moved on, so a rapid double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_img_search, "field 'idImgSearch' and method 'onViewClicked'");
    target.idImgSearch = Utils.castView(view, R.id.id_img_search, "field 'idImgSearch'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
    target.idSrl = Utils.findRequiredViewAsType(source, R.id.id_srl, "field 'idSrl'", SwipeRefreshLayout.class);
    target.idLlNull = Utils.findRequiredViewAsType(source, R.id.id_ll_null, "field 'idLlNull'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_tv_login, "field 'idTvLogin' and method 'onViewClicked'");
    target.idTvLogin = Utils.castView(view, R.id.id_tv_login, "field 'idTvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // id_tv_null gets only a listener, because the fragment declares no field for it.
    view = Utils.findRequiredView(source, R.id.id_tv_null, "method 'onViewClicked'");
    nullView = view;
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
    ShelfFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idRlToolbar = null;
    target.idImgMore = null;
    target.idImgSearch = null;
    target.idTvTitle = null;
    target.idSrl = null;
    target.idLlNull = null;
    target.idTvLogin = null;

    // Removing the listeners drops the references these views hold to the fragment through each
    // listener.
    moreView.setOnClickListener(null);
    moreView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    nullView.setOnClickListener(null);
    nullView = null;
  }
}
