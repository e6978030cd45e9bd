/*
 * Fills a row of the other-rankings list with its container, icon, title and divider view from the
 * inflated row, and clears them on unbind(). The divider is looked up as a plain View with no
 * cast, while the other three views are cast to their widget types.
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

public class MaleItemListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MaleItemListAdapter.ViewHolder target;

  @UiThread
  public MaleItemListAdapter$ViewHolder_ViewBinding(MaleItemListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.idLl = Utils.findRequiredViewAsType(source, R.id.id_ll, "field 'idLl'", LinearLayout.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.id_img, "field 'idImg'", ImageView.class);
    target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
    // The divider is required like the rest: a missing id throws, but any view type is accepted.
    target.idVLine = Utils.findRequiredView(source, R.id.id_v_line, "field 'idVLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MaleItemListAdapter.ViewHolder target = this.target;
    // A repeated unbind() throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idLl = null;
    target.idImg = null;
    target.idTvTitle = null;
    target.idVLine = null;
  }
}
