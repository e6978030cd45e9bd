/*
 * Binds the six views of one category row onto a CategoryAdapter.ViewHolder and clears them again.
 * The constructor looks up each view by id in the row's root view. unbind nulls the same six
 * fields and works only once, because a second call throws IllegalStateException.
 */
package com.az.kyks.ui.find.tab.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.ViewHolder target;

  @UiThread
  public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.idLl = Utils.findRequiredViewAsType(source, R.id.id_ll, "field 'idLl'", LinearLayout.class);
    target.idImgCover = Utils.findRequiredViewAsType(source, R.id.id_img_cover, "field 'idImgCover'", ImageView.class);
    target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
    target.idTvSpace1 = Utils.findRequiredViewAsType(source, R.id.id_tv_space_1, "field 'idTvSpace1'", TextView.class);
    target.idTvSpace2 = Utils.findRequiredViewAsType(source, R.id.id_tv_space_2, "field 'idTvSpace2'", TextView.class);
    target.idTvNum = Utils.findRequiredViewAsType(source, R.id.id_tv_num, "field 'idTvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryAdapter.ViewHolder target = this.target;
    // Reading target before nulling it is what detects a repeated unbind: on the second call it is
    // already null, so the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idLl = null;
    target.idImgCover = null;
    target.idTvTitle = null;
    target.idTvSpace1 = null;
    target.idTvSpace2 = null;
    target.idTvNum = null;
  }
}
