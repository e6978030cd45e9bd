/*
 * Connects RegisterFragment to its layout: it looks up the three input fields and the register
 * button inside the given root view, stores the fields on the fragment, and sends button clicks to
 * onViewClicked. unbind reverses this and may be called only once.
 */
package com.az.kyks.ui.mine.account.login.fragment.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class RegisterFragment_ViewBinding implements Unbinder {
    private RegisterFragment target;

    /**
     * Kept so unbind can remove the click listener from the button.
     */
    private View viewRegister;

    @UiThread
    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups fail at bind time if the layout lacks the id, so a renamed view
        // shows up at bind time and not later as a null field.
        target.idEtUser = Utils.findRequiredViewAsType(source, R.id.id_et_user, "field 'idEtUser'", EditText.class);
        target.idEtPwd = Utils.findRequiredViewAsType(source, R.id.id_et_pwd, "field 'idEtPwd'", EditText.class);
        target.idEtPwd2 = Utils.findRequiredViewAsType(source, R.id.id_et_pwd2, "field 'idEtPwd2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.id_btn_register, "method 'onViewClicked'");
        viewRegister = view;
        // Butter Knife's debouncing listener drops a repeated click that comes right after the
        // first, so one double tap starts only one registration.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterFragment target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idEtUser = null;
        target.idEtPwd = null;
        target.idEtPwd2 = null;

        // Removing the listener keeps the button from holding this binding and, through it, the
        // fragment.
        viewRegister.setOnClickListener(null);
        viewRegister = null;
    }
}
