/*
 * Collects an account name and a password, checks their format locally, and then sends them to the
 * login endpoint. The request runs on an IO thread and its result arrives on the main thread. On
 * success the returned user is stored, app-wide user data is refreshed, the change is posted on
 * RxBus and the flow is closed. On failure the server message is shown and both fields are
 * cleared. initData must run before the login button is used, because login needs the dialog it
 * creates.
 */
package com.az.kyks.ui.mine.account.login.fragment.login;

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

public class LoginFragment extends BaseFragment {

    @BindView(R.id.id_et_user)
    EditText idEtUser;
    @BindView(R.id.id_et_pwd)
    EditText idEtPwd;

    private LoaddingDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_account_login);
        // The content view is set before binding so that ButterKnife finds the input fields under
        // getContentView().
        ButterKnife.bind(this, getContentView());
        context = getContext();
    }

    @Override
    public void initData() {
        dialog = new LoaddingDialog();
    }

    /**
     * 登录
     */
    private void login(String user, String pwd) {
        // The dialog is shown before the request starts, and both callbacks dismiss it.
        dialog.createLoadingDialog(context);
        RxHttpUtils.getSInstance()
                .createSApi(ServiceApi.class)
                .login(user, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<LoginBean>() {
                    @Override
                    protected void onSuccess(HttpResponse<LoginBean> t) {
                        dialog.dismissDialog();
                        // The returned user is saved first. Then MyApp's user data is initialized
                        // and true is posted under code 12 for RxBus subscribers, and only after
                        // that does finishThis close the screen.
                        LoginHelper.setUserInfo(context, t.data);
                        MyApp.getInstance().initUserData();
                        RxBus.$().post(12, true);
                        //结束整个流程
                        MyApp.getInstance().getActivityManager().finishThis();
                    }

                    @Override
                    protected void onFailure(String message) {
                        dialog.dismissDialog();
                        ToastUtils.show(message);
                        // Every failure clears both fields, so the user retypes the account and
                        // the password.
                        idEtUser.setText("");
                        idEtPwd.setText("");
                    }
                });
    }

    @OnClick(R.id.id_btn_login)
    public void onViewClicked() {
        // Input is trimmed before validation, so spaces around it neither fail the checks nor get
        // sent.
        String user = idEtUser.getText().toString().trim();
        String pwd = idEtPwd.getText().toString().trim();

        // The first failed check shows its message and stops; login runs only when both checks
        // pass.
        if (!Validator.isAccount(user)) {
            ToastUtils.show("账号为3到15位的英文、数字");
            return;
        }

        if (!Validator.isPassword(pwd)) {
            ToastUtils.show("密码格式不正确，仅为字母和数字");
            return;
        }

        //登录
        login(user, pwd);
    }
}
