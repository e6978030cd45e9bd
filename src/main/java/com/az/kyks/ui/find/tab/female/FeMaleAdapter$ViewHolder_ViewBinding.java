/*
 * Binds the four views of a FeMaleAdapter ranking row (title, more link, nested book list and
 * colored tip image) and nulls them on unbind.
 */
package com.az.kyks.ui.find.tab.female;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class FeMaleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeMaleAdapter.ViewHolder target;

  @UiThread
  public FeMaleAdapter$ViewHolder_ViewBinding(FeMaleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when activity_find_tab_male_item lacks that id or
    // holds a view of another type, so all four ids must stay in that layout.
    target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
    target.idTvMore = Utils.findRequiredViewAsType(source, R.id.id_tv_more, "field 'idTvMore'", TextView.class);
    target.idRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'idRv'", RecyclerView.class);
    target.idImgTip = Utils.findRequiredViewAsType(source, R.id.id_img_tip, "field 'idImgTip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeMaleAdapter.ViewHolder target = this.target;
    // Unbind may run only once; the first call clears target, so a repeat fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idTvTitle = null;
    target.idTvMore = null;
    target.idRv = null;
    target.idImgTip = null;
  }
}
