/*
 * Fills the three view fields of DetailChapterAdapter.ViewHolder from one row view and clears them
 * on unbind. Each lookup throws if its id is absent from the row. Because target is nulled first,
 * a second unbind throws.
 */
package com.az.kyks.ui.find.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class DetailChapterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailChapterAdapter.ViewHolder target;

  @UiThread
  public DetailChapterAdapter$ViewHolder_ViewBinding(DetailChapterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.idTvChapter = Utils.findRequiredViewAsType(source, R.id.id_tv_chapter, "field 'idTvChapter'", TextView.class);
    target.idLl = Utils.findRequiredViewAsType(source, R.id.id_ll, "field 'idLl'", LinearLayout.class);
    // idVLine is looked up as a plain View, so no type cast is checked for it.
    target.idVLine = Utils.findRequiredView(source, R.id.id_v_line, "field 'idVLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailChapterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idTvChapter = null;
    target.idLl = null;
    target.idVLine = null;
  }
}
