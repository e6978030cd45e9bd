/*
 * Looks up the seven views of one history row by id inside source and stores them in the given
 * HistoryReadAdapter.ViewHolder; unbind nulls those same fields and drops the holder, and it may
 * run only once per binding.
 */
package com.az.kyks.ui.mine.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class HistoryReadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryReadAdapter.ViewHolder target;

  @UiThread
  public HistoryReadAdapter$ViewHolder_ViewBinding(HistoryReadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the row or the
    // view is not of the requested class, so a layout change fails at bind time instead of leaving
    // a null field.
    target.idImgCover = Utils.findRequiredViewAsType(source, R.id.id_img_cover, "field 'idImgCover'", ImageView.class);
    target.idTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'idTvName'", TextView.class);
    target.idTvAuthor = Utils.findRequiredViewAsType(source, R.id.id_tv_author, "field 'idTvAuthor'", TextView.class);
    target.idTvIntro = Utils.findRequiredViewAsType(source, R.id.id_tv_intro, "field 'idTvIntro'", TextView.class);
    target.idTvData = Utils.findRequiredViewAsType(source, R.id.id_tv_data, "field 'idTvData'", TextView.class);
    // idVLine is stored as a plain View, so no class check applies to it.
    target.idVLine = Utils.findRequiredView(source, R.id.id_v_line, "field 'idVLine'");
    target.idLl = Utils.findRequiredViewAsType(source, R.id.id_ll, "field 'idLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryReadAdapter.ViewHolder target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idImgCover = null;
    target.idTvName = null;
    target.idTvAuthor = null;
    target.idTvIntro = null;
    target.idTvData = null;
    target.idVLine = null;
    target.idLl = null;
  }
}
