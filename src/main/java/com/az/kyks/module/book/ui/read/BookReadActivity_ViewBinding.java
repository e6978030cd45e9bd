/*
 * Looks up the reading screen's views in a given root view and stores typed references in the
 * activity's fields. Clicks on ten of those views are routed to the activity's onViewClicked
 * through debouncing listeners. The constructor does all binding at once, and each lookup is a
 * required one, so the layout must contain every id used here with the expected view type. The
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later.
 */
package com.az.kyks.module.book.ui.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.az.kyks.R;
import com.az.kyks.module.book.widget.page.PageView;

public class BookReadActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the bindings as already
   * released.
   */
  private BookReadActivity target;

  /**
   * These ten fields exist only so unbind can remove each click listener. Four of them (toolbar
   * back, change voice, category, setting) have no matching field on the activity.
   */
  private View imgRefreshView;

  private View imgErrorView;

  private View imgCacheView;

  private View imgChangeResView;

  private View imgNightModeView;

  private View imgToolbarBackView;

  private View imgChangeVoiceView;

  private View imgCategoryView;

  private View imgSettingView;

  private View tvCacheInfoView;

  /**
   * Binds against the window's decor view, so lookups search the whole activity window. The
   * activity's content must already be set, or the required lookups fail.
   */
  @UiThread
  public BookReadActivity_ViewBinding(BookReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups run on the UI thread. The local variable view carries each clickable view through
   * lookup, cast, storage and listener attachment.
   */
  @UiThread
  public BookReadActivity_ViewBinding(final BookReadActivity target, View source) {
    this.target = target;

    View view;
    target.idAblTopMenu = Utils.findRequiredViewAsType(source, R.id.id_abl_top_menu, "field 'idAblTopMenu'", AppBarLayout.class);
    target.idLlFeedBack = Utils.findRequiredViewAsType(source, R.id.id_ll_feedback, "field 'idLlFeedBack'", LinearLayout.class);
    // When a view needs both an activity field and a listener, findRequiredView is followed by
    // castView, so one view object is stored both on the activity and in this class.
    view = Utils.findRequiredView(source, R.id.id_img_refresh, "field 'idImgRefresh' and method 'onViewClicked'");
    target.idImgRefresh = Utils.castView(view, R.id.id_img_refresh, "field 'idImgRefresh'", ImageView.class);
    imgRefreshView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten views go to one onViewClicked, which has to tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_img_error, "field 'idImgError' and method 'onViewClicked'");
    target.idImgError = Utils.castView(view, R.id.id_img_error, "field 'idImgError'", ImageView.class);
    imgErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_cache_info, "field 'idTvCacheInfo' and method 'onViewClicked'");
    target.idTvCacheInfo = Utils.castView(view, R.id.id_tv_cache_info, "field 'idTvCacheInfo'", TextView.class);
    tvCacheInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_img_change_res, "field 'idImgChangeRes' and method 'onViewClicked'");
    target.idImgChangeRes = Utils.castView(view, R.id.id_img_change_res, "field 'idImgChangeRes'", ImageView.class);
    imgChangeResView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_img_cache, "field 'idImgCache' and method 'onViewClicked'");
    target.idImgCache = Utils.castView(view, R.id.id_img_cache, "field 'idImgCache'", ImageView.class);
    imgCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field use findRequiredViewAsType and are not stored in this class,
    // because they have no listener to remove.
    target.idPvReadPage = Utils.findRequiredViewAsType(source, R.id.id_pv_read_page, "field 'idPvReadPage'", PageView.class);
    target.idTvPageTip = Utils.findRequiredViewAsType(source, R.id.id_tv_page_tip, "field 'idTvPageTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_img_night_mode, "field 'idImgNightMode' and method 'onViewClicked'");
    target.idImgNightMode = Utils.castView(view, R.id.id_img_night_mode, "field 'idImgNightMode'", ImageView.class);
    imgNightModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.id_ll_bottom_menu, "field 'idLlBottomMenu'", LinearLayout.class);
    // For the last four views only the listener is bound. The description names just the method
    // and appears in the error thrown if the id is absent.
    view = Utils.findRequiredView(source, R.id.id_img_toolbar_back, "method 'onViewClicked'");
    imgToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_img_change_voice, "method 'onViewClicked'");
    imgChangeVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_img_category, "method 'onViewClicked'");
    imgCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_img_setting, "method 'onViewClicked'");
    imgSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity's eleven view fields first, then detaches and drops every listener. A
   * second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    BookReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes any later call fail fast instead of touching
    // released views.
    this.target = null;

    target.idAblTopMenu = null;
    target.idLlFeedBack = null;
    target.idImgRefresh = null;
    target.idImgError = null;
    target.idTvCacheInfo = null;
    target.idImgChangeRes = null;
    target.idImgCache = null;
    target.idPvReadPage = null;
    target.idTvPageTip = null;
    target.idImgNightMode = null;
    target.idLlBottomMenu = null;

    // Clearing the listener releases the anonymous listener object, which holds a reference to the
    // activity.
    imgRefreshView.setOnClickListener(null);
    imgRefreshView = null;
    imgErrorView.setOnClickListener(null);
    imgErrorView = null;
    imgChangeResView.setOnClickListener(null);
    imgChangeResView = null;
    imgCacheView.setOnClickListener(null);
    imgCacheView = null;
    imgNightModeView.setOnClickListener(null);
    imgNightModeView = null;
    imgToolbarBackView.setOnClickListener(null);
    imgToolbarBackView = null;
    imgChangeVoiceView.setOnClickListener(null);
    imgChangeVoiceView = null;
    imgCategoryView.setOnClickListener(null);
    imgCategoryView = null;
    imgSettingView.setOnClickListener(null);
    imgSettingView = null;
    tvCacheInfoView.setOnClickListener(null);
    tvCacheInfoView = null;
  }
}
