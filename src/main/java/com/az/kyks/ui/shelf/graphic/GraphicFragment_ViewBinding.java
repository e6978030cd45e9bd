/*
 * Looks up five views in the fragment's content view, assigns them to the fragment's fields, and
 * sets those fields back to null on unbind. The constructor must run with the inflated view before
 * the fields are used. unbind works only once per binding, because a second call finds the target
 * already cleared and throws.
 */
package com.az.kyks.ui.shelf.graphic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;

/**
 * Binds the ad image, the two section headers and the two grids from the fragment's content view.
 */
public class GraphicFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the binding as cleared.
   */
  private GraphicFragment target;

  @UiThread
  public GraphicFragment_ViewBinding(GraphicFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.idImgAdv = Utils.findRequiredViewAsType(source, R.id.id_img_adv, "field 'idImgAdv'", ImageView.class);
    target.idTvSortAttention = Utils.findRequiredViewAsType(source, R.id.id_tv_sort_attention, "field 'idTvSortAttention'", TextView.class);
    target.idRvAttention = Utils.findRequiredViewAsType(source, R.id.id_rv_attention, "field 'idRvAttention'", RecyclerView.class);
    target.idTvSortNormal = Utils.findRequiredViewAsType(source, R.id.id_tv_sort_normal, "field 'idTvSortNormal'", TextView.class);
    target.idRvNormal = Utils.findRequiredViewAsType(source, R.id.id_rv_normal, "field 'idRvNormal'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GraphicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idImgAdv = null;
    target.idTvSortAttention = null;
    target.idRvAttention = null;
    target.idTvSortNormal = null;
    target.idRvNormal = null;
  }
}
