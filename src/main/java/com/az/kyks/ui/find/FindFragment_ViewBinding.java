/*
 * Connects FindFragment's annotated fields to views found under a source view, type-checking each
 * one, and routes taps on the search icon and the three tab containers to target.onViewClicked.
 * The constructor does every lookup at once, and a missing or mistyped view fails there with the
 * field or method named in the description string. unbind reverses the wiring and may be called
 * only once.
 */
package com.az.kyks.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class FindFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses null to detect a second call.
   */
  private FindFragment target;

  /**
   * Each of these four fields keeps a view that got a click listener, so unbind can detach it.
   */
  private View view2131230861;

  private View view2131230891;

  private View view2131230885;

  private View view2131230879;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // The search icon is both a field and a click target, so it is looked up once, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.id_img_search, "field 'idImgSearch' and method 'onViewClicked'");
    target.idImgSearch = Utils.castView(view, R.id.id_img_search, "field 'idImgSearch'", ImageView.class);
    view2131230861 = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idRlToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'idRlToolbar'", RelativeLayout.class);
    target.idVpContent = Utils.findRequiredViewAsType(source, R.id.id_vp_content, "field 'idVpContent'", ViewPager.class);
    target.idTvMale = Utils.findRequiredViewAsType(source, R.id.id_tv_male, "field 'idTvMale'", TextView.class);
    target.idTvMaleIndicator = Utils.findRequiredViewAsType(source, R.id.id_tv_male_indicator, "field 'idTvMaleIndicator'", TextView.class);
    target.idTvFemale = Utils.findRequiredViewAsType(source, R.id.id_tv_female, "field 'idTvFemale'", TextView.class);
    target.idTvFemaleIndicator = Utils.findRequiredViewAsType(source, R.id.id_tv_female_indicator, "field 'idTvFemaleIndicator'", TextView.class);
    target.idTvCategory = Utils.findRequiredViewAsType(source, R.id.id_tv_category, "field 'idTvCategory'", TextView.class);
    target.idTvCategoryIndicator = Utils.findRequiredViewAsType(source, R.id.id_tv_category_indicator, "field 'idTvCategoryIndicator'", TextView.class);
    // The tab containers have no field, only a click binding.
    view = Utils.findRequiredView(source, R.id.id_ll_male, "method 'onViewClicked'");
    view2131230891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_female, "method 'onViewClicked'");
    view2131230885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_category, "method 'onViewClicked'");
    view2131230879 = view;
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
    // Fields are nulled so the fragment holds no views after unbinding, and listeners are removed
    // because each one captures the fragment.
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idImgSearch = null;
    target.idRlToolbar = null;
    target.idVpContent = null;
    target.idTvMale = null;
    target.idTvMaleIndicator = null;
    target.idTvFemale = null;
    target.idTvFemaleIndicator = null;
    target.idTvCategory = null;
    target.idTvCategoryIndicator = null;

    view2131230861.setOnClickListener(null);
    view2131230861 = null;
    view2131230891.setOnClickListener(null);
    view2131230891 = null;
    view2131230885.setOnClickListener(null);
    view2131230885 = null;
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
  }
}
