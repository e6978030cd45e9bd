/*
 * Builds and shows message dialogs with one or two buttons from a shared layout, through one
 * lazily created instance. The last dialog built is held in a field. dismiss, setKeyCancle and
 * setOutsideCancle act on that most recent dialog, so a dialog must be shown first. showDialog
 * always creates a new Dialog, while showOneButtonDialog may reuse the held one.
 */
package com.az.kyks.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.az.kyks.R;
import com.az.kyks.utils.StringUtils;

public class GeneralDialog {
    /**
     * Created on the first getInstance call and then handed out on every later call.
     */
    private static GeneralDialog generalDialog;
    /**
     * The most recently built dialog; the instance methods and the default dismiss listeners act
     * on it.
     */
    Dialog dialog;
    private Button sure;
    private Button cancel;


    public static GeneralDialog getInstance() {
        if (generalDialog == null) generalDialog = new GeneralDialog();
        return generalDialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }


    public void setKeyCancle() {
        dialog.setCancelable(false);
    }

    /**
     * Back-key cancelling is turned off here whatever b is; b only controls touches outside the
     * dialog.
     */
    public void setOutsideCancle(boolean b) {
        dialog.setCanceledOnTouchOutside(b);
        dialog.setCancelable(false);
    }

    public Dialog showDialog(Context context, String msg, String cancle, String confirm, View.OnClickListener confirmonClickListener) {
        // A two-button dialog with no title and the default cancel behaviour.
        return showDialog(context, null, msg, cancle, confirm, confirmonClickListener, null);
    }

    public Dialog showDialog(Context context, String title, String msg, String cancle, String confirm, View.OnClickListener confirmonClickListener) {
        return showDialog(context, title, msg, cancle, confirm, confirmonClickListener, null);
    }

    public Dialog showDialog(Context context, String title, String msg, String cancle, String confirm, View.OnClickListener confirmonClickListener, View.OnClickListener cancleonClickListener) {
        dialog = new Dialog(context, R.style.Dialog_Common);
        dialog.setContentView(R.layout.dialog_common_version);
        TextView tvmsg = dialog.findViewById(R.id.id_tv_msg);
        tvmsg.setText(msg);
        sure = dialog.findViewById(R.id.id_btn_positive);
        cancel = dialog.findViewById(R.id.id_btn_negative);
        // When StringUtils.isEmpty reports the title empty, the layout's title view is left as it
        // is.
        if (!StringUtils.isEmpty(title)) {
            TextView tvtitle = dialog.findViewById(R.id.id_tv_title);
            tvtitle.setText(title);
        }
        sure.setText(confirm);
        cancel.setText(cancle);
        // With a null confirm listener, the positive button gets no click handler of its own.
        if (confirmonClickListener != null) sure.setOnClickListener(confirmonClickListener);
        // With no cancel listener, the negative button only dismisses the dialog.
        if (cancleonClickListener != null) {
            cancel.setOnClickListener(cancleonClickListener);
        } else {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // The dialog is shown only for an Activity that is not finishing; for any other context it
        // is still built and returned, but not shown.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public Dialog showOneButtonDialog(Context context, String title, String msg, String btn, View.OnClickListener confirmonClickListener) {
        // Unlike showDialog, this reuses the held dialog, replacing its content view, when it was
        // built for the same context; a dialog of another (perhaps finished) Activity is replaced.
        if (dialog == null || ((ContextWrapper) dialog.getContext()).getBaseContext() != context)
            dialog = new Dialog(context, R.style.Dialog_Common);
        // The content view is set again on every call, so a reused dialog starts from a freshly
        // inflated layout before the negative button is hidden.
        dialog.setContentView(R.layout.dialog_common_version);
        TextView tvmsg = dialog.findViewById(R.id.id_tv_msg);
        tvmsg.setText(msg);
        if (!StringUtils.isEmpty(title)) {
            TextView tvtitle = dialog.findViewById(R.id.id_tv_title);
            tvtitle.setText(title);
        }
        dialog.findViewById(R.id.id_btn_negative).setVisibility(View.GONE);
        // The positive button serves as the single button, and it is stored in the cancel field.
        cancel = dialog.findViewById(R.id.id_btn_positive);
        cancel.setText(btn);
        if (confirmonClickListener == null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            cancel.setOnClickListener(confirmonClickListener);
        }
        // Unlike showDialog, this shows the dialog without checking the context's type or whether
        // the Activity is finishing.
        dialog.show();
        return dialog;
    }
}
