/*
 * Fills CacheAdapter.ViewHolder's seven view fields from a row's root view, and unbind nulls them
 * again. No listeners are attached here, so unbinding only clears fields.
 */
package com.az.kyks.ui.mine.cache;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class CacheAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CacheAdapter.ViewHolder target;

  @UiThread
  public CacheAdapter$ViewHolder_ViewBinding(CacheAdapter.ViewHolder target, View source) {
    // target is kept only so that unbind can reach the fields.
    this.target = target;

    // Each lookup fails, naming the given field, if the row layout lacks the id, so
    // activity_mine_cache_list must contain all seven ids.
    target.idImgCover = Utils.findRequiredViewAsType(source, R.id.id_img_cover, "field 'idImgCover'", ImageView.class);
    target.idTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'idTvName'", TextView.class);
    target.idTvAuthor = Utils.findRequiredViewAsType(source, R.id.id_tv_author, "field 'idTvAuthor'", TextView.class);
    target.idTvCacheNum = Utils.findRequiredViewAsType(source, R.id.id_tv_cache_num, "field 'idTvCacheNum'", TextView.class);
    target.idTvCacheSize = Utils.findRequiredViewAsType(source, R.id.id_tv_cache_size, "field 'idTvCacheSize'", TextView.class);
    target.idTvClear = Utils.findRequiredViewAsType(source, R.id.id_tv_clear, "field 'idTvClear'", TextView.class);
    target.idRl = Utils.findRequiredViewAsType(source, R.id.id_rl, "field 'idRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idImgCover = null;
    target.idTvName = null;
    target.idTvAuthor = null;
    target.idTvCacheNum = null;
    target.idTvCacheSize = null;
    target.idTvClear = null;
    target.idRl = null;
  }
}
