/*
 * Binds SubCategoryActivity's toolbar, list and loading views by id, and sends taps on the back
 * button and on the selected-filter text to onViewClicked. The one-argument constructor looks the
 * views up in the window's decor view. unbind nulls the fields and removes both click listeners,
 * and it can run only once.
 */
package com.az.kyks.ui.find.tab.category.subCategory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.az.kyks.R;
import com.az.kyks.widget.loadlayout.LoadingLayout;
import com.az.kyks.widget.xrefresh.XRecyclerView;

public class SubCategoryActivity_ViewBinding implements Unbinder {
    private SubCategoryActivity target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View idTvSelectView;
    private View idImgToolbarBackView;

    @UiThread
    public SubCategoryActivity_ViewBinding(SubCategoryActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubCategoryActivity_ViewBinding(final SubCategoryActivity target, View source) {
        this.target = target;

        target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
        target.idRlToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'idRlToolbar'", RelativeLayout.class);
        View view;
        // idTvSelect is both a bound field and a click source, so it is looked up once, cast to
        // TextView, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.id_tv_select, "field 'idTvSelect' and method 'onViewClicked'");
        target.idTvSelect = Utils.castView(view, R.id.id_tv_select, "field 'idTvSelect'", TextView.class);
        idTvSelectView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.idXRvBook = Utils.findRequiredViewAsType(source, R.id.id_xrv_book, "field 'idXRvBook'", XRecyclerView.class);
        target.idLlLoading = Utils.findRequiredViewAsType(source, R.id.id_ll_loading, "field 'idLlLoading'", LoadingLayout.class);
        // The back button has no field; it is looked up only so it can receive clicks.
        view = Utils.findRequiredView(source, R.id.id_img_toolbar_back, "method 'onViewClicked'");
        idImgToolbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SubCategoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idTvTitle = null;
        target.idRlToolbar = null;
        target.idTvSelect = null;
        target.idXRvBook = null;
        target.idLlLoading = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbinding.
        idTvSelectView.setOnClickListener(null);
        idTvSelectView = null;
        idImgToolbarBackView.setOnClickListener(null);
        idImgToolbarBackView = null;
    }
}
