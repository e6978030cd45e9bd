/*
 * Binds RankingActivity's nine fields to views by id and attaches a debouncing click listener to
 * four views: the back image and the week, month and all tab containers. All four listeners pass
 * the clicked view to the same onViewClicked, which chooses the action from the view's id. The
 * four views are also kept in fields so that unbind can detach their listeners, and unbind nulls
 * every bound field on the target before doing so.
 */
package com.az.kyks.ui.find.tab.male.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class RankingActivity_ViewBinding implements Unbinder {
  private RankingActivity target;

  /**
   * These click-target views are held only so unbind can clear their listeners; none of them is
   * assigned to a field of the activity.
   */
  private View view2131230867;

  private View view2131230909;

  private View view2131230894;

  private View view2131230875;

  @UiThread
  public RankingActivity_ViewBinding(RankingActivity target) {
    // With no explicit root, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingActivity_ViewBinding(final RankingActivity target, View source) {
    this.target = target;

    View view;
    target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
    target.idRlToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'idRlToolbar'", RelativeLayout.class);
    target.idTvWeek = Utils.findRequiredViewAsType(source, R.id.id_tv_week, "field 'idTvWeek'", TextView.class);
    target.idTvWeekIndicator = Utils.findRequiredViewAsType(source, R.id.id_tv_week_indicator, "field 'idTvWeekIndicator'", TextView.class);
    target.idTvMonth = Utils.findRequiredViewAsType(source, R.id.id_tv_month, "field 'idTvMonth'", TextView.class);
    target.idTvMonthIndicator = Utils.findRequiredViewAsType(source, R.id.id_tv_month_indicator, "field 'idTvMonthIndicator'", TextView.class);
    target.idTvAll = Utils.findRequiredViewAsType(source, R.id.id_tv_all, "field 'idTvAll'", TextView.class);
    target.idTvAllIndicator = Utils.findRequiredViewAsType(source, R.id.id_tv_all_indicator, "field 'idTvAllIndicator'", TextView.class);
    target.idVpContent = Utils.findRequiredViewAsType(source, R.id.id_vp_content, "field 'idVpContent'", ViewPager.class);
    // The back image has no field in the activity, so it is looked up only for its click; a
    // missing id still fails with this description.
    view = Utils.findRequiredView(source, R.id.id_img_toolbar_back, "method 'onViewClicked'");
    view2131230867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_week, "method 'onViewClicked'");
    view2131230909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_month, "method 'onViewClicked'");
    view2131230894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_all, "method 'onViewClicked'");
    view2131230875 = view;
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
    RankingActivity target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idTvTitle = null;
    target.idRlToolbar = null;
    target.idTvWeek = null;
    target.idTvWeekIndicator = null;
    target.idTvMonth = null;
    target.idTvMonthIndicator = null;
    target.idTvAll = null;
    target.idTvAllIndicator = null;
    target.idVpContent = null;

    // Removing each listener stops a later click from reaching an activity whose fields are
    // already null.
    view2131230867.setOnClickListener(null);
    view2131230867 = null;
    view2131230909.setOnClickListener(null);
    view2131230909 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;
    view2131230875.setOnClickListener(null);
    view2131230875 = null;
  }
}
