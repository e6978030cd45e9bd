/*
 * Looks up the three tab icons and the three tab layouts by id and stores them in MainActivity's
 * fields. Each layout gets a debouncing click listener that forwards the click to onViewClicked.
 * The layout views are also kept here, so that unbind can remove those listeners and then clear
 * every field.
 */
package com.az.kyks.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Kept only so that unbind can detach the click listeners.
     */
    private View lyShelfView;
    private View lySearchView;
    private View lyMineView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.idImgShelf = Utils.findRequiredViewAsType(source, R.id.id_img_shelf, "field 'idImgShelf'", ImageView.class);
        View view;
        // The view is found once and then cast, because it is needed both as the field value and
        // as the click target. The description strings appear in the error raised when the id or
        // type does not match.
        view = Utils.findRequiredView(source, R.id.id_ly_shelf, "field 'idLyShelf' and method 'onViewClicked'");
        target.idLyShelf = Utils.castView(view, R.id.id_ly_shelf, "field 'idLyShelf'", LinearLayout.class);
        lyShelfView = view;
        // ButterKnife's debouncing listener ignores a click that arrives too soon after another,
        // so a quick double tap switches tabs only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.idImgSearch = Utils.findRequiredViewAsType(source, R.id.id_img_search, "field 'idImgSearch'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.id_ly_search, "field 'idLySearch' and method 'onViewClicked'");
        target.idLySearch = Utils.castView(view, R.id.id_ly_search, "field 'idLySearch'", LinearLayout.class);
        lySearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.idImgMine = Utils.findRequiredViewAsType(source, R.id.id_img_mine, "field 'idImgMine'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.id_ly_mine, "field 'idLyMine' and method 'onViewClicked'");
        target.idLyMine = Utils.castView(view, R.id.id_ly_mine, "field 'idLyMine'", LinearLayout.class);
        lyMineView = view;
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
        MainActivity target = this.target;
        // A second unbind throws, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idImgShelf = null;
        target.idLyShelf = null;
        target.idImgSearch = null;
        target.idLySearch = null;
        target.idImgMine = null;
        target.idLyMine = null;

        // Removing the listeners means the layouts no longer reference the activity through the
        // anonymous listeners.
        lyShelfView.setOnClickListener(null);
        lyShelfView = null;
        lySearchView.setOnClickListener(null);
        lySearchView = null;
        lyMineView.setOnClickListener(null);
        lyMineView = null;
    }
}
