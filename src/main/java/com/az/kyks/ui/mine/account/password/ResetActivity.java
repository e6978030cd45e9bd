/*
 * Changes the signed-in user's password. The reset button checks the format of the old and both
 * new passwords, then that the new one differs from the old and that both new entries match, and
 * only then sends the stored uid and token with all three values. On success it shows the server's
 * text, clears stored login data, reloads user data, opens AccountActivity and closes itself. On
 * failure it shows the message and empties the fields. onPause and onResume report to Umeng
 * analytics.
 */
package com.az.kyks.ui.mine.account.password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.RxHttpUtils;
import com.az.kyks.R;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.common.base.MyApp;
import com.az.kyks.ui.mine.account.login.AccountActivity;
import com.az.kyks.utils.StatusBarUtils;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.Validator;
import com.az.kyks.utils.dialog.LoaddingDialog;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.az.kyks.utils.user.LoginHelper;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ResetActivity extends BaseActivity {


    @BindView(R.id.id_img_toolbar_back)
    ImageView idImgToolbarBack;
    @BindView(R.id.id_tv_title)
    TextView idTvTitle;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout idRlToolbar;
    @BindView(R.id.id_et_pwd_old)
    EditText idEtPwdOld;
    @BindView(R.id.id_et_pwd_new)
    EditText idEtPwdNew;
    @BindView(R.id.id_et_pwd_new2)
    EditText idEtPwdNew2;
    @BindView(R.id.id_btn_reset)
    Button idBtnReset;
    private LoaddingDialog dialog;

    /**
     * Reads uid and token from MyApp.user, so a user must be signed in when this runs.
     */
    private void reset(String pwdOld, String pwdNew1, String pwdNew2) {
        dialog.createLoadingDialog(context);
        RxHttpUtils.getSInstance().createSApi(ServiceApi.class)
                .changePassword(MyApp.user.getUid(), MyApp.user.getToken(), pwdOld, pwdNew1, pwdNew2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>() {

                    @Override
                    protected void onSuccess(HttpResponse<String> response) {
                        dialog.dismissDialog();
                        // The success text comes from the response body itself, not from a fixed
                        // string.
                        ToastUtils.show(response.data);
                        // Clears the saved login before reloading user data, so the reload finds
                        // no user and the account screen opens signed out.
                        LoginHelper.clearUserInfo(context);
                        MyApp.getInstance().initUserData();
                        launchActivity(AccountActivity.class);
                        finishCurrent();
                    }

                    @Override
                    protected void onFailure(String message) {
                        // Like the success path, this dismisses the dialog before any other step.
                        dialog.dismissDialog();
                        ToastUtils.show(message);
                        idEtPwdOld.setText("");
                        idEtPwdNew.setText("");
                        idEtPwdNew2.setText("");
                    }
                });
    }

    @Override
    public void initData() {
        // Sets the toolbar title, which reads "Change password".
        idTvTitle.setText("修改密码");
        dialog = new LoaddingDialog();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_account_pwd_reset);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, because idRlToolbar is null until the views are bound.
        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);
        // Saved for reset, which passes it to the dialog and to LoginHelper.
        context = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng tracks sessions from paired pause and resume calls, so both overrides must stay.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.id_img_toolbar_back, R.id.id_btn_reset})
    public void onViewClicked(View view) {
        // The back icon and the reset button share one handler that switches on the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.id_img_toolbar_back:
                finishCurrent();
                break;
            case R.id.id_btn_reset:
                String pwdOld = idEtPwdOld.getText().toString().trim();
                String pwdNew1 = idEtPwdNew.getText().toString().trim();
                String pwdNew2 = idEtPwdNew2.getText().toString().trim();

                String str = "";
                // The format check covers all three fields before any comparison. With "abc123"
                // entered as old and both new fields, the format passes, the old equals the new,
                // and the toast says the new password cannot be the same as the old one.
                if (Validator.isPassword(pwdOld) && Validator.isPassword(pwdNew1)
                        && Validator.isPassword(pwdNew2)) {
                    if (pwdOld.equals(pwdNew1)) {
                        str = "新密码不能与旧密码相同";
                    } else if (!pwdNew1.equals(pwdNew2)) {
                        str = "两次输入密码不一致";
                    } else {
                        reset(pwdOld, pwdNew1, pwdNew2);
                        // Returning skips the toast, which shows only after a failed check.
                        return;
                    }
                } else {
                    str = "密码格式不正确，仅为字母和数字";
                }
                ToastUtils.show(str);
                break;
        }
    }
}
