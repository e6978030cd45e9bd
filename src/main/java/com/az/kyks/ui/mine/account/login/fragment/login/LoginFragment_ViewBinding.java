/*
 * Binds LoginFragment's two input fields and its login button under the given root view, and
 * undoes this in unbind. The button's debounced listener calls onViewClicked with no argument,
 * because that handler takes none. Only the button view is kept, so that its listener can be
 * removed later. A second unbind throws because target has already been cleared.
 */
package com.az.kyks.ui.mine.account.login.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View loginButtonView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.idEtUser = Utils.findRequiredViewAsType(source, R.id.id_et_user, "field 'idEtUser'", EditText.class);
    target.idEtPwd = Utils.findRequiredViewAsType(source, R.id.id_et_pwd, "field 'idEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_btn_login, "method 'onViewClicked'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idEtUser = null;
    target.idEtPwd = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
