/*
 * Looks up five views of a grid cell by id into the holder's fields and clears them all again in
 * unbind.
 */
package com.az.kyks.ui.shelf.graphic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;

/**
 * Binds the grid ViewHolder's annotated fields to the views of one inflated cell.
 */
public class BookShelfGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookShelfGridAdapter.ViewHolder target;

  @UiThread
  public BookShelfGridAdapter$ViewHolder_ViewBinding(BookShelfGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the cell layout lacks the id or the view has another type, so these
    // ids and field types must stay in step with activity_shelf_item_graphic.
    target.idLl = Utils.findRequiredViewAsType(source, R.id.id_ll, "field 'idLl'", LinearLayout.class);
    target.idImgCover = Utils.findRequiredViewAsType(source, R.id.id_img_cover, "field 'idImgCover'", ImageView.class);
    target.idImgUpdate = Utils.findRequiredViewAsType(source, R.id.id_img_update, "field 'idImgUpdate'", ImageView.class);
    target.idImgSelect = Utils.findRequiredViewAsType(source, R.id.id_img_select, "field 'idImgSelect'", ImageView.class);
    target.idTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'idTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfGridAdapter.ViewHolder target = this.target;
    // unbind works once; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder outlive its views without holding them.
    target.idLl = null;
    target.idImgCover = null;
    target.idImgUpdate = null;
    target.idImgSelect = null;
    target.idTvName = null;
  }
}
