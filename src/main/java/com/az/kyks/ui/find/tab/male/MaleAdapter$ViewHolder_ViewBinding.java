/*
 * Connects the views of one ranking row to the matching fields of its ViewHolder, and disconnects
 * them again. The constructor looks up and assigns every field at once. unbind() clears them later
 * and works only once per instance.
 */
package com.az.kyks.ui.find.tab.male;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class MaleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MaleAdapter.ViewHolder target;

  @UiThread
  public MaleAdapter$ViewHolder_ViewBinding(MaleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the row's view tree by id and casts the result. It throws if that id is
    // missing or has a different view type, so a layout edit fails here rather than at first use.
    target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
    target.idTvMore = Utils.findRequiredViewAsType(source, R.id.id_tv_more, "field 'idTvMore'", TextView.class);
    target.idRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'idRv'", RecyclerView.class);
    target.idImgTip = Utils.findRequiredViewAsType(source, R.id.id_img_tip, "field 'idImgTip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaleAdapter.ViewHolder target = this.target;
    // A second unbind() call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idTvTitle = null;
    target.idTvMore = null;
    target.idRv = null;
    target.idImgTip = null;
  }
}
