/*
 * Binds the directory activity's views and click handlers from a root view and clears them again
 * on unbind. Eight view fields are looked up by id and assigned to the activity. The back button
 * and the sort row both forward clicks to the activity's onViewClicked, which switches on the view
 * id. The two clicked views are kept so that unbind can detach their listeners.
 */
package com.az.kyks.ui.find.detail.directory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.az.kyks.R;
import com.az.kyks.widget.VerticalSeekBar;
import com.az.kyks.widget.loadlayout.LoadingLayout;

public class DetailDirectoryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a second unbind throw.
     */
    private DetailDirectoryActivity target;

    /**
     * Kept only so that unbind can remove its click listener.
     */
    private View viewToolbarBack;
    private View viewSort;

    @UiThread
    public DetailDirectoryActivity_ViewBinding(DetailDirectoryActivity target) {
        // Binding against the window's decor view finds views anywhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailDirectoryActivity_ViewBinding(final DetailDirectoryActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method in the error reported when the id
        // is missing from the layout.
        view = Utils.findRequiredView(source, R.id.id_img_toolbar_back, "field 'idImgToolbarBack' and method 'onViewClicked'");
        target.idImgToolbarBack = Utils.castView(view, R.id.id_img_toolbar_back, "field 'idImgToolbarBack'", ImageView.class);
        viewToolbarBack = view;
        // The debouncing listener drops clicks that arrive too close to a previous one, so a
        // double tap cannot run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
        target.idRlToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'idRlToolbar'", RelativeLayout.class);
        target.idTvNum = Utils.findRequiredViewAsType(source, R.id.id_tv_num, "field 'idTvNum'", TextView.class);
        target.idTvSort = Utils.findRequiredViewAsType(source, R.id.id_tv_sort, "field 'idTvSort'", TextView.class);
        target.idRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'idRv'", RecyclerView.class);
        target.idVsb = Utils.findRequiredViewAsType(source, R.id.id_vsb, "field 'idVsb'", VerticalSeekBar.class);
        target.idLlLoading = Utils.findRequiredViewAsType(source, R.id.id_ll_loading, "field 'idLlLoading'", LoadingLayout.class);
        // The sort row has no field; it is looked up only to attach its click handler.
        view = Utils.findRequiredView(source, R.id.id_ll_sort, "method 'onViewClicked'");
        viewSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailDirectoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a repeated call fails at the check above instead of
        // running again.
        this.target = null;

        target.idImgToolbarBack = null;
        target.idTvTitle = null;
        target.idRlToolbar = null;
        target.idTvNum = null;
        target.idTvSort = null;
        target.idRv = null;
        target.idVsb = null;
        target.idLlLoading = null;

        // Removing the listeners drops the views' references to the activity.
        viewToolbarBack.setOnClickListener(null);
        viewToolbarBack = null;
        viewSort.setOnClickListener(null);
        viewSort = null;
    }


}
