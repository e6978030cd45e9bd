/*
 * Shows download progress in a dialog that fills the screen width. The constructor inflates the
 * layout, stretches the window and binds the views with ButterKnife. After that, updateProgress
 * may be called from any thread; it updates the percentage text, the bar's secondary progress and
 * the position of a marker view.
 */
package com.az.kyks.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.az.kyks.R;

public class DownloadAppDialog extends Dialog {

    /**
     * Kept only so that updateProgress can reach runOnUiThread; the cast there means the dialog
     * must be built with an Activity context.
     */
    private Context mContext;

    @BindView(R.id.splash_download_progress_bar)
    View mDownloadProgressBar;

    @BindView(R.id.comp_download_progress)
    View mDownloadProgress;

    @BindView(R.id.comp_download_progress_tv)
    TextView mDownloadProgressTv;

    @BindView(R.id.chatting_loadimage_percent_pb)
    ProgressBar mDownProgress;

    public DownloadAppDialog(Context context) {
        this(context, R.style.Dialog_Common);
    }

    public DownloadAppDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        setContentView(R.layout.dialog_download_app);
        // 获取Dialog布局
        Window dialogWindow = getWindow();
        // 获取Dialog布局参数（即宽高等属性）
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置Dialog的宽和高
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 将设置好的宽高设置进Dialog布局
        dialogWindow.setAttributes(lp);
        // Binding must come after setContentView, because the bound views are looked up in the
        // layout that call inflates.
        ButterKnife.bind(this);//不要忘了绑定
    }

    public void updateProgress(final int progress) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDownloadProgressTv.setText(progress + "%");
                // Sets the secondary progress value, not the primary one.
                mDownProgress.setSecondaryProgress(progress);
                // Moves the marker across the track's free width: a 500 px track, a 60 px marker
                // and progress 50 give (500-60)*50/100 = 220 px. Multiplying before dividing keeps
                // integer precision.
                mDownloadProgress.setX((mDownloadProgressBar.getWidth() - mDownloadProgress.getWidth()) * progress / 100);
            }
        });
    }
}
