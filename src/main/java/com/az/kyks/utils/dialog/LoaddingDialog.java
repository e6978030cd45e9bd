/*
 * Keeps at most one loading dialog that the user can't cancel. Creating a new one first dismisses
 * any earlier one, and dismissing drops the reference, so a later dismiss does nothing.
 */
package com.az.kyks.utils.dialog;

import android.app.Dialog;
import android.content.Context;

import com.az.kyks.R;

/**
 * 请求过程中显示的加载框
 */
public class LoaddingDialog {

    private Dialog mDialog;

    public void createLoadingDialog(Context context) {
        dismissDialog();
        mDialog = new Dialog(context, R.style.Dialog_Common);
        mDialog.setContentView(R.layout.dialog_loading);
        // Neither the back key nor a touch outside closes it; only dismissDialog does.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
