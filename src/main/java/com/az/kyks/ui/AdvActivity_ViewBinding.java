/*
 * Looks up the ad image and the progress ring by id, stores them in AdvActivity's fields, and
 * clears those fields again on unbind.
 */
package com.az.kyks.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;
import com.az.kyks.widget.CircleProgressView;

public class AdvActivity_ViewBinding implements Unbinder {
    private AdvActivity target;

    @UiThread
    public AdvActivity_ViewBinding(AdvActivity target) {
        // Uses the window's decor view as the root that the ids are searched under.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdvActivity_ViewBinding(AdvActivity target, View source) {
        this.target = target;

        target.idImgIntro = Utils.findRequiredViewAsType(source, R.id.id_img_intro, "field 'idImgIntro'", ImageView.class);
        target.idProgressView = Utils.findRequiredViewAsType(source, R.id.id_progress_view, "field 'idProgressView'", CircleProgressView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvActivity target = this.target;
        // A second unbind throws, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idImgIntro = null;
        target.idProgressView = null;
    }
}
