/*
 * Binds the ten views of one vertical shelf row into a BookShelfAdapterV.ViewHolder and clears
 * them again. The constructor looks up each view by id under the row's root view and writes it
 * into the holder's package-visible field, and unbind nulls the same fields. A binding can be
 * released only once: after unbind the stored target is null, so a second unbind throws.
 */
package com.az.kyks.ui.shelf.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class BookShelfAdapterV$ViewHolder_ViewBinding implements Unbinder {
  private BookShelfAdapterV.ViewHolder target;

  @UiThread
  public BookShelfAdapterV$ViewHolder_ViewBinding(BookShelfAdapterV.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the inflated layout lacks the id or the view found there is not
    // of the given class; the quoted string names the field in that error.
    target.idTvSort = Utils.findRequiredViewAsType(source, R.id.id_tv_sort, "field 'idTvSort'", TextView.class);
    target.idLlSort = Utils.findRequiredViewAsType(source, R.id.id_ll_sort, "field 'idLlSort'", LinearLayout.class);
    target.idImgCover = Utils.findRequiredViewAsType(source, R.id.id_img_cover, "field 'idImgCover'", ImageView.class);
    target.idImgOperate = Utils.findRequiredViewAsType(source, R.id.id_img_operate, "field 'idImgOperate'", ImageView.class);
    target.idTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'idTvName'", TextView.class);
    target.idImgUpdate = Utils.findRequiredViewAsType(source, R.id.id_img_update, "field 'idImgUpdate'", ImageView.class);
    target.idTvLastRead = Utils.findRequiredViewAsType(source, R.id.id_tv_last_read, "field 'idTvLastRead'", TextView.class);
    target.idTvUpdate = Utils.findRequiredViewAsType(source, R.id.id_tv_update, "field 'idTvUpdate'", TextView.class);
    target.idTvChapter = Utils.findRequiredViewAsType(source, R.id.id_tv_chapter, "field 'idTvChapter'", TextView.class);
    target.idRl = Utils.findRequiredViewAsType(source, R.id.id_rl, "field 'idRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfAdapterV.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind hits the guard above instead of
    // nulling a holder that was already released.
    this.target = null;

    target.idTvSort = null;
    target.idLlSort = null;
    target.idImgCover = null;
    target.idImgOperate = null;
    target.idTvName = null;
    target.idImgUpdate = null;
    target.idTvLastRead = null;
    target.idTvUpdate = null;
    target.idTvChapter = null;
    target.idRl = null;
  }
}
