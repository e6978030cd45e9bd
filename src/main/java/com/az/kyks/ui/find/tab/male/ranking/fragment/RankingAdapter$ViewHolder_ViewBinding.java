/*
 * Binds the seven row views of a ranking list item from an inflated layout onto the fields of a
 * RankingAdapter.ViewHolder, and clears them again on unbind. The constructor runs once per
 * holder, from the ButterKnife.bind call in the holder's constructor. unbind may run only once,
 * and afterwards every view field of the holder is null.
 */
package com.az.kyks.ui.find.tab.male.ranking.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class RankingAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RankingAdapter.ViewHolder target;

    @UiThread
    public RankingAdapter$ViewHolder_ViewBinding(RankingAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view has another type. The
        // quoted text names the field in that error.
        target.idLl = Utils.findRequiredViewAsType(source, R.id.id_ll, "field 'idLl'", LinearLayout.class);
        target.idImgCover = Utils.findRequiredViewAsType(source, R.id.id_img_cover, "field 'idImgCover'", ImageView.class);
        target.idTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'idTvName'", TextView.class);
        target.idTvAuthor = Utils.findRequiredViewAsType(source, R.id.id_tv_author, "field 'idTvAuthor'", TextView.class);
        target.idTvSummary = Utils.findRequiredViewAsType(source, R.id.id_tv_summary, "field 'idTvSummary'", TextView.class);
        target.idTvData = Utils.findRequiredViewAsType(source, R.id.id_tv_data, "field 'idTvData'", TextView.class);
        target.idVLine = Utils.findRequiredView(source, R.id.id_v_line, "field 'idVLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingAdapter.ViewHolder target = this.target;
        // A second unbind fails here instead of clearing a holder that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idLl = null;
        target.idImgCover = null;
        target.idTvName = null;
        target.idTvAuthor = null;
        target.idTvSummary = null;
        target.idTvData = null;
        target.idVLine = null;
    }
}
