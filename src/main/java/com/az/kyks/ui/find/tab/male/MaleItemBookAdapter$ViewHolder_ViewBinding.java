/*
 * Fills the four view fields of a book cell (container, cover image, title and author) from its
 * inflated view, and nulls them on unbind(). Every view is required, so a cell layout without one
 * of these ids fails when the holder is created.
 */
package com.az.kyks.ui.find.tab.male;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class MaleItemBookAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MaleItemBookAdapter.ViewHolder target;

  @UiThread
  public MaleItemBookAdapter$ViewHolder_ViewBinding(MaleItemBookAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup casts to the declared widget type and throws if the id is absent or the view is
    // of another type.
    target.idLl = Utils.findRequiredViewAsType(source, R.id.id_ll, "field 'idLl'", LinearLayout.class);
    target.idImgCover = Utils.findRequiredViewAsType(source, R.id.id_img_cover, "field 'idImgCover'", ImageView.class);
    target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
    target.idTvAuthor = Utils.findRequiredViewAsType(source, R.id.id_tv_author, "field 'idTvAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaleItemBookAdapter.ViewHolder target = this.target;
    // Fails fast when bindings were already cleared, so unbind runs once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idLl = null;
    target.idImgCover = null;
    target.idTvTitle = null;
    target.idTvAuthor = null;
  }
}
