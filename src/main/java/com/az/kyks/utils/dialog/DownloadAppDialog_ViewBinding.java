/*
 * Binds and releases DownloadAppDialog's four view fields. The constructors look up each view by
 * id in the dialog's decor view, or in a given source view, and write it straight into the
 * target's package-visible fields. unbind drops the target and nulls those fields.
 */
package com.az.kyks.utils.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class DownloadAppDialog_ViewBinding implements Unbinder {
    private DownloadAppDialog target;

    @UiThread
    public DownloadAppDialog_ViewBinding(DownloadAppDialog target) {
        // Searches from the window's decor view, so the dialog's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadAppDialog_ViewBinding(DownloadAppDialog target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing, and its message names the field given as
        // the last argument.
        target.mDownloadProgressBar = Utils.findRequiredView(source, R.id.splash_download_progress_bar, "field 'mDownloadProgressBar'");
        target.mDownloadProgress = Utils.findRequiredView(source, R.id.comp_download_progress, "field 'mDownloadProgress'");
        target.mDownloadProgressTv = Utils.findRequiredViewAsType(source, R.id.comp_download_progress_tv, "field 'mDownloadProgressTv'", TextView.class);
        target.mDownProgress = Utils.findRequiredViewAsType(source, R.id.chatting_loadimage_percent_pb, "field 'mDownProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadAppDialog target = this.target;
        // Because the first unbind nulled target, a second call fails here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDownloadProgressBar = null;
        target.mDownloadProgress = null;
        target.mDownloadProgressTv = null;
        target.mDownProgress = null;
    }
}
