/*
 * Connects FeedbackActivity's annotated fields and click handler to the views in its layout. Each
 * field is looked up by id under a source view, which is the window's decor view when only the
 * activity is given. The back icon, the image and the confirm button all forward clicks to
 * onViewClicked through debouncing listeners. unbind clears the fields and listeners, and may be
 * called only once.
 */
package com.az.kyks.ui.mine.about.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * References to the three clickable views are kept here so unbind can detach their listeners.
     */
    private View viewToolbarBack;
    private View viewImg;
    private View viewConfirm;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Uses the whole window as the search root, so every id must be present in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.id_img_toolbar_back, "field 'idImgToolbarBack' and method 'onViewClicked'");
        target.idImgToolbarBack = Utils.castView(view, R.id.id_img_toolbar_back, "field 'idImgToolbarBack'", ImageView.class);
        viewToolbarBack = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so one burst of taps causes a
        // single onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
        target.idTvRight = Utils.findRequiredViewAsType(source, R.id.id_tv_right, "field 'idTvRight'", TextView.class);
        target.idRlToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'idRlToolbar'", RelativeLayout.class);
        target.idEtAdvice = Utils.findRequiredViewAsType(source, R.id.id_et_advice, "field 'idEtAdvice'", EditText.class);
        view = Utils.findRequiredView(source, R.id.id_img, "field 'idImg' and method 'onViewClicked'");
        target.idImg = Utils.castView(view, R.id.id_img, "field 'idImg'", ImageView.class);
        viewImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.idEtPhone = Utils.findRequiredViewAsType(source, R.id.id_et_phone, "field 'idEtPhone'", EditText.class);
        // The confirm button is not stored on the activity; only its listener is bound, and the
        // view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.id_btn_confirm, "method 'onViewClicked'");
        viewConfirm = view;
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
        FeedbackActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeat call fails at the check above.
        this.target = null;

        target.idImgToolbarBack = null;
        target.idTvTitle = null;
        target.idTvRight = null;
        target.idRlToolbar = null;
        target.idEtAdvice = null;
        target.idImg = null;
        target.idEtPhone = null;

        viewToolbarBack.setOnClickListener(null);
        viewToolbarBack = null;
        viewImg.setOnClickListener(null);
        viewImg = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
