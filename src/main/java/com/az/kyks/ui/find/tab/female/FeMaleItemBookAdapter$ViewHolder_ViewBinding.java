/*
 * Binds the clickable container, cover image, title and author views of one FeMaleItemBookAdapter
 * book cell, and clears them on unbind.
 */
package com.az.kyks.ui.find.tab.female;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class FeMaleItemBookAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeMaleItemBookAdapter.ViewHolder target;

  @UiThread
  public FeMaleItemBookAdapter$ViewHolder_ViewBinding(FeMaleItemBookAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when activity_find_tab_male_item_book lacks an id or
    // the view type differs; idLl must be a LinearLayout, and it is the view that receives the
    // cell's click.
    target.idLl = Utils.findRequiredViewAsType(source, R.id.id_ll, "field 'idLl'", LinearLayout.class);
    target.idImgCover = Utils.findRequiredViewAsType(source, R.id.id_img_cover, "field 'idImgCover'", ImageView.class);
    target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
    target.idTvAuthor = Utils.findRequiredViewAsType(source, R.id.id_tv_author, "field 'idTvAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeMaleItemBookAdapter.ViewHolder target = this.target;
    // A repeated unbind fails here because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idLl = null;
    target.idImgCover = null;
    target.idTvTitle = null;
    target.idTvAuthor = null;
  }
}
