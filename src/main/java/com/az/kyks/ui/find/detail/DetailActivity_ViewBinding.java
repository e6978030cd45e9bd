/*
 * Binds the detail screen's layout into DetailActivity's view fields and routes taps on five views
 * to the activity's single onViewClicked method, then undoes both in unbind. The constructor looks
 * up each id under the source view and casts it to its field's type. The clickable views are also
 * kept in this object's own fields, so that unbind can detach their listeners. A binding can be
 * unbound only once, and a second call throws. Each tap goes through DebouncingOnClickListener,
 * which ignores a rapid second tap.
 */
package com.az.kyks.ui.find.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.az.kyks.R;
import com.az.kyks.widget.loadlayout.LoadingLayout;
import com.az.kyks.widget.text.ExpandableTextView;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private DetailActivity target;

  /**
   * Searches from the window's decor view, so this must run after the activity's content view is
   * set, or the required lookups below fail.
   */
  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or if the view is not of the
    // given class. The quoted text only names the field in that error.
    target.idNsv = Utils.findRequiredViewAsType(source, R.id.id_nsv, "field 'idNsv'", NestedScrollView.class);
    target.idRlTop = Utils.findRequiredViewAsType(source, R.id.id_rl_top, "field 'idRlTop'", RelativeLayout.class);
    View view;
    // The back button is both a field and a click target, so it is found once as a plain View and
    // cast for the field, and that same View gets the listener.
    view = Utils.findRequiredView(source, R.id.id_img_toolbar_back, "field 'idImgToolbarBack' and method 'onViewClicked'");
    target.idImgToolbarBack = Utils.castView(view, R.id.id_img_toolbar_back, "field 'idImgToolbarBack'", ImageView.class);
    // Kept here rather than on the activity, so that unbind can remove the listener.
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls this one method, so onViewClicked must tell them apart by v's
        // id.
        target.onViewClicked(v);
      }
    });
    target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
    target.idRlToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'idRlToolbar'", RelativeLayout.class);
    target.idImgTopBg = Utils.findRequiredViewAsType(source, R.id.id_img_top_bg, "field 'idImgTopBg'", ImageView.class);
    target.idImgCover = Utils.findRequiredViewAsType(source, R.id.id_img_cover, "field 'idImgCover'", ImageView.class);
    target.idTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'idTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_author, "field 'idTvAuthor' and method 'onViewClicked'");
    target.idTvAuthor = Utils.castView(view, R.id.id_tv_author, "field 'idTvAuthor'", TextView.class);
    authorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.idTvType = Utils.findRequiredViewAsType(source, R.id.id_tv_type, "field 'idTvType'", TextView.class);
    target.idTvSummary = Utils.findRequiredViewAsType(source, R.id.id_tv_summary, "field 'idTvSummary'", ExpandableTextView.class);
    target.idTvLastChapter = Utils.findRequiredViewAsType(source, R.id.id_tv_last_chapter, "field 'idTvLastChapter'", TextView.class);
    target.idTvUpdate = Utils.findRequiredViewAsType(source, R.id.id_tv_update, "field 'idTvUpdate'", TextView.class);
    target.idRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'idRv'", RecyclerView.class);
    target.idImgAdd = Utils.findRequiredViewAsType(source, R.id.id_img_add, "field 'idImgAdd'", ImageView.class);
    target.idTvAdd = Utils.findRequiredViewAsType(source, R.id.id_tv_add, "field 'idTvAdd'", TextView.class);
    target.idLlLoading = Utils.findRequiredViewAsType(source, R.id.id_ll_loading, "field 'idLlLoading'", LoadingLayout.class);
    // The chapter list, add and read views are only click targets with no activity field, so this
    // binding holds the only references to them.
    view = Utils.findRequiredView(source, R.id.id_ll_chapter_list, "method 'onViewClicked'");
    chapterListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_add, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_read, "method 'onViewClicked'");
    readView = view;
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
    DetailActivity target = this.target;
    // Reading and clearing target first makes a second unbind fail at once instead of clearing the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idNsv = null;
    target.idRlTop = null;
    target.idImgToolbarBack = null;
    target.idTvTitle = null;
    target.idRlToolbar = null;
    target.idImgTopBg = null;
    target.idImgCover = null;
    target.idTvName = null;
    target.idTvAuthor = null;
    target.idTvType = null;
    target.idTvSummary = null;
    target.idTvLastChapter = null;
    target.idTvUpdate = null;
    target.idRv = null;
    target.idImgAdd = null;
    target.idTvAdd = null;
    target.idLlLoading = null;

    // The anonymous listeners hold the final target, so removing them stops these views from
    // keeping the activity reachable after unbind.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    authorView.setOnClickListener(null);
    authorView = null;
    chapterListView.setOnClickListener(null);
    chapterListView = null;
    addView.setOnClickListener(null);
    addView = null;
    readView.setOnClickListener(null);
    readView = null;
  }

  private View toolbarBackView;

  private View authorView;

  private View chapterListView;

  private View addView;

  private View readView;
}
