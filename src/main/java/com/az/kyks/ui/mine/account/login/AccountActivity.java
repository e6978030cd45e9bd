/*
 * Hosts a two-tab screen in which a login fragment and a register fragment share one content
 * container. Clicks on the back arrow and on the two tab rows all go to onViewClicked, which
 * either finishes the screen or calls setTabSelection. setTabSelection restyles the tab labels
 * through resetBtn. It then uses one fragment transaction to hide whichever fragments exist and to
 * add or show the chosen one. currentIndex records which tab is visible.
 */
package com.az.kyks.ui.mine.account.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.ui.mine.account.login.fragment.login.LoginFragment;
import com.az.kyks.ui.mine.account.login.fragment.register.RegisterFragment;
import com.az.kyks.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;

public class AccountActivity extends BaseActivity {

    @BindView(R.id.id_img_toolbar_back)
    ImageView idImgToolbarBack;
    @BindView(R.id.id_tv_title)
    TextView idTvTitle;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout idRlToolbar;
    @BindView(R.id.id_tv_login)
    TextView idTvLogin;
    @BindView(R.id.id_img_login)
    ImageView idImgLogin;
    @BindView(R.id.id_tv_register)
    TextView idTvRegister;
    @BindView(R.id.id_img_register)
    ImageView idImgRegister;

    /**
     * Each fragment is created on its first selection and then kept, so switching tabs hides
     * fragments instead of replacing them, and what the user typed survives the switch.
     */
    private LoginFragment loginFragment;
    private RegisterFragment registerFragment;

    /**
     * Index of the visible tab: 0 for login and 1 for register. resetBtn reads it before
     * setTabSelection overwrites it, so it still holds the old tab while the styling is chosen.
     */
    private int currentIndex;

    private FragmentManager fm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_account);
        ButterKnife.bind(this);

        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);
        fm = getSupportFragmentManager();
        // Stores the activity in the inherited context field that resetBtn passes to ContextCompat
        // to look up colors.
        context=this;
    }

    @Override
    public void initData() {
        // The screen starts on the login tab. Because currentIndex is already 0, resetBtn returns
        // at once, so the tab styling stays as the layout defines it and only the fragment gets
        // added.
        currentIndex = 0;
        setTabSelection(currentIndex);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Hides every fragment created so far inside the caller's transaction. The null checks cover
     * tabs never opened; for example, before the register tab is first clicked, only loginFragment
     * is hidden.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (loginFragment != null) {
            transaction.hide(loginFragment);
        }
        if (registerFragment != null) {
            transaction.hide(registerFragment);
        }
    }

    /**
     * A click on the tab already shown leaves the styling alone. Otherwise both tabs are reset to
     * gray with hidden indicator images, then only the tab at index gets the theme color and a
     * visible image. An index other than 0 or 1 leaves both tabs gray.
     */
    private void resetBtn(int index) {
        if (currentIndex == index) {
            return;
        }

        idImgLogin.setVisibility(View.INVISIBLE);
        idImgRegister.setVisibility(View.INVISIBLE);

        idTvLogin.setTextColor(ContextCompat.getColor(context, R.color.colorTextGray));
        idTvRegister.setTextColor(ContextCompat.getColor(context, R.color.colorTextGray));

        switch (index) {
            case 0:
                idImgLogin.setVisibility(View.VISIBLE);
                idTvLogin.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                break;
            case 1:
                idImgRegister.setVisibility(View.VISIBLE);
                idTvRegister.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
                break;
        }
    }

    private void setTabSelection(int index) {
        //判断点击按钮是否为当前显示
        resetBtn(index);

        // 开启一个Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // Hiding everything first and then showing or adding one fragment leaves exactly one
        // fragment visible in id_fl_content.
        hideFragment(transaction);
        switch (index) {
            case 0:
                if (loginFragment == null) {
                    loginFragment = new LoginFragment();
                    transaction.add(R.id.id_fl_content, loginFragment);
                } else {
                    transaction.show(loginFragment);
                }
                currentIndex = 0;
                break;
            case 1:
                if (registerFragment == null) {
                    registerFragment = new RegisterFragment();
                    transaction.add(R.id.id_fl_content, registerFragment);
                } else {
                    transaction.show(registerFragment);
                }
                currentIndex = 1;
                break;
        }
        transaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to Umeng analytics, paired with the onResume call below.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.id_ll_login, R.id.id_ll_register, R.id.id_img_toolbar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_img_toolbar_back:
                finishCurrent();
                break;
            case R.id.id_ll_login:
                setTabSelection(0);
                break;
            case R.id.id_ll_register:
                setTabSelection(1);
                break;
        }
    }
}
