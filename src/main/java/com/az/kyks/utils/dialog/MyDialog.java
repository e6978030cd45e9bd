/*
 * Presents a non-cancelable confirmation dialog as a DialogFragment. Its message, button labels
 * and one- or two-button mode live in the arguments Bundle that newInstance fills. onCreateDialog
 * inflates a shared layout, hides the negative button in one-button mode and sends clicks to one
 * of two listener interfaces, chosen by that mode. The listener for the chosen mode must be set
 * before a button is clicked, because the listeners are plain fields and are not kept in the
 * arguments.
 */
package com.az.kyks.utils.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.az.kyks.R;

public class MyDialog extends DialogFragment{


    private OnOkBtnClickListener mOnOkBtnClickListener;
    private OnCancelAndOkBtnClickListener mOnCancelAndOkBtnClickListener;

    /**
     * These getters read the keys written by newInstance, so the fragment must be created through
     * one of the factories for getArguments to hold them.
     */
    private String getMessage() {
        return getArguments().getString("alert-message");
    }

    /**
     * Null in one-button mode, because that factory writes no negative label.
     */
    private String getNegative() {
        return getArguments().getString("alert-negative");
    }

    private String getPositive() {
        return getArguments().getString("alert-positive");
    }

    private boolean hasNegative() {
        return getArguments().getBoolean("alert-has-negative");
    }

    public static MyDialog newInstance(String message, String positive) {
        Bundle arguments = new Bundle();
        MyDialog alertDialog = new MyDialog();
        arguments.putString("alert-message", message);
        arguments.putString("alert-positive", positive);
        // false selects OnOkBtnClickListener for the positive button and hides the negative
        // button.
        arguments.putBoolean("alert-has-negative", false);
        alertDialog.setArguments(arguments);
        return alertDialog;
    }

    public static MyDialog newInstance(String message, String negative, String positive) {
        Bundle arguments = new Bundle();
        MyDialog alertDialog = new MyDialog();
        arguments.putString("alert-message", message);
        arguments.putString("alert-negative", negative);
        arguments.putString("alert-positive", positive);
        arguments.putBoolean("alert-has-negative", true);
        alertDialog.setArguments(arguments);
        return alertDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back-key presses and outside touches do not dismiss the dialog, and the buttons do not
        // dismiss it by themselves, so closing is left to the listeners.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_common, null);

        TextView tvMessage = view.findViewById(R.id.id_tv_msg);
        Button btnCancel = view.findViewById(R.id.id_btn_negative);
        Button btnConfirm = view.findViewById(R.id.id_btn_positive);

        tvMessage.setText(getMessage());
        btnCancel.setText(getNegative());
        btnConfirm.setText(getPositive());

        // The negative label may be null here, but in that mode the button is hidden.
        btnCancel.setVisibility(hasNegative() ? View.VISIBLE : View.GONE);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read again from the arguments at click time, which decides which
                // listener field must be non-null.
                if (hasNegative()) {
                    mOnCancelAndOkBtnClickListener.onOkClickListener();
                } else {
                    mOnOkBtnClickListener.onOkClickListener();
                }
            }
        });
        // In one-button mode the hidden cancel button gets no listener.
        if (hasNegative()) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCancelAndOkBtnClickListener.onCancelClickListener();
                }
            });
        }
        builder.setView(view);
        return builder.create();
    }

    public void setOnCancelAndOkBtnClickListener(OnCancelAndOkBtnClickListener onCancelAndOkBtnClickListener) {
        mOnCancelAndOkBtnClickListener = onCancelAndOkBtnClickListener;
    }

    public void setOnOkBtnClickListener(OnOkBtnClickListener onOkBtnClickListener) {
        mOnOkBtnClickListener = onOkBtnClickListener;
    }

    public interface OnCancelAndOkBtnClickListener {
        void onOkClickListener();
        void onCancelClickListener();
    }

    public interface OnOkBtnClickListener {
        void onOkClickListener();
    }
}
