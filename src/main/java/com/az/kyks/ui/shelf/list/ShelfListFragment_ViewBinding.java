/*
 * Binds the shelf fragment's banner image and book list into its fields by id, and unbind nulls
 * them again. Unbinding twice throws, because the first call clears the target.
 */
package com.az.kyks.ui.shelf.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class ShelfListFragment_ViewBinding implements Unbinder {
  private ShelfListFragment target;

  @UiThread
  public ShelfListFragment_ViewBinding(ShelfListFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view found there has another
    // class.
    target.idImgAdv = Utils.findRequiredViewAsType(source, R.id.id_img_adv, "field 'idImgAdv'", ImageView.class);
    target.idRvV = Utils.findRequiredViewAsType(source, R.id.id_rv_v, "field 'idRvV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShelfListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idImgAdv = null;
    target.idRvV = null;
  }
}
