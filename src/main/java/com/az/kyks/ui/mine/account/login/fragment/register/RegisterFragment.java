/*
 * Drives the sign-up form: the register button runs local checks on the account and both password
 * fields, and only input that passes all of them reaches the register service call. The request
 * runs on an IO thread and its callbacks run on the main thread, so they can touch the dialog and
 * the fields. On success it stores the returned account, reloads app-wide user data, posts true
 * under code 12 on RxBus and finishes the current activity. On failure it shows the message and
 * empties all three fields. The loading dialog is created in initData, and register needs it to
 * exist.
 */
package com.az.kyks.ui.mine.account.login.fragment.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.RxHttpUtils;
import com.az.kyks.R;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.common.base.BaseFragment;
import com.az.kyks.common.base.MyApp;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.Validator;
import com.az.kyks.utils.dialog.LoaddingDialog;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxbus.RxBus;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.az.kyks.utils.user.LoginBean;
import com.az.kyks.utils.user.LoginHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegisterFragment extends BaseFragment {


    @BindView(R.id.id_et_user)
    EditText idEtUser;
    @BindView(R.id.id_et_pwd)
    EditText idEtPwd;
    @BindView(R.id.id_et_pwd2)
    EditText idEtPwd2;
    /**
     * Created in initData, then shown by register and dismissed in both callbacks; a click before
     * initData has run would reach a null dialog.
     */
    private LoaddingDialog dialog;


    /**
     * Sends both password entries even though onViewClicked has already checked that they match.
     */
    private void register(String user, String pwd1, String pwd2) {
        dialog.createLoadingDialog(context);
        RxHttpUtils.getSInstance().createSApi(ServiceApi.class)
                .register(user, pwd1, pwd2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<LoginBean>() {
                    // Stores the account before reloading user data and posting the event, so
                    // listeners to code 12 run after the new account has been saved.
                    @Override
                    protected void onSuccess(HttpResponse<LoginBean> response) {
                        dialog.dismissDialog();
                        LoginHelper.setUserInfo(context, response.data);
                        MyApp.getInstance().initUserData();
                        RxBus.$().post(12, true);
                        MyApp.getInstance().getActivityManager().finishThis();
                    }

                    @Override
                    protected void onFailure(String message) {
                        // Every callback path dismisses the dialog that register opened.
                        dialog.dismissDialog();
                        ToastUtils.show(message);
                        // Clearing every field makes the user type all three values again after
                        // any server rejection.
                        idEtUser.setText("");
                        idEtPwd.setText("");
                        idEtPwd2.setText("");
                    }
                });
    }

    @Override
    public void initData() {
        dialog = new LoaddingDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_account_register);
        ButterKnife.bind(this, getContentView());
        // Saved for register, which passes it to the dialog and to LoginHelper.
        context = getContext();
    }

    @OnClick(R.id.id_btn_register)
    public void onViewClicked() {
        // Trimming drops leading and trailing spaces, so " bob " is checked and sent as "bob".
        String user = idEtUser.getText().toString().trim();
        String pwd1 = idEtPwd.getText().toString().trim();
        String pwd2 = idEtPwd2.getText().toString().trim();
        String str = "";
        // The checks run in order and the first one that fails picks the message. The account "ab"
        // with passwords "a1b2" and "a1b3" therefore shows only the account message, which says 3
        // to 15 letters or digits, even though the passwords also differ.
        if (!Validator.isAccount(user)) {
            str = "账号为3到15位的英文、数字";
        } else if (!Validator.isPassword(pwd1) || !Validator.isPassword(pwd2)) {
            str = "密码格式不正确，仅为字母和数字";
        } else if (!pwd1.equals(pwd2)) {
            str = "两次输入密码不一致";
        } else {
            register(user, pwd1, pwd2);
            // Returning here skips the toast below, which shows only after a failed check.
            return;
        }
        //本地数据校验数据格式是否正确
        ToastUtils.show(str);
    }
}
