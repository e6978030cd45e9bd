/*
 * Runs the "mine" screen. It shows a logged-in or logged-out header and the total size of cached
 * books, and it routes taps to other screens or to logout. initView rebuilds all of this from
 * LoginHelper, MyApp.user and CacheBookHelper. It runs on every onResume and whenever an RxBus
 * event on key 5 arrives, and the exit branch posts that event itself. Exit sends a logout
 * request, clears the stored user info, calls initUserData and posts the event, so the header
 * switches back without waiting for a resume.
 */
package com.az.kyks.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.RxHttpUtils;
import com.az.kyks.R;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.common.base.BaseFragment;
import com.az.kyks.common.base.MyApp;
import com.az.kyks.module.book.db.entity.CacheBookBean;
import com.az.kyks.module.book.db.helper.CacheBookHelper;
import com.az.kyks.module.book.manager.BookManager;
import com.az.kyks.module.book.utils.FileUtils;
import com.az.kyks.ui.mine.about.AboutActivity;
import com.az.kyks.ui.mine.account.login.AccountActivity;
import com.az.kyks.ui.mine.account.password.ResetActivity;
import com.az.kyks.ui.mine.cache.CacheActivity;
import com.az.kyks.ui.mine.history.HistoryReadActivity;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxbus.RxBus;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.az.kyks.utils.user.LoginHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MineFragment extends BaseFragment {
    @BindView(R.id.id_img_avatar)
    ImageView idImgAvatar;
    @BindView(R.id.id_tv_login)
    TextView idTvLogin;
    @BindView(R.id.id_tv_nickname)
    TextView idTvNickname;
    @BindView(R.id.id_vs)
    ViewSwitcher idVs;
    @BindView(R.id.id_tv_cache_size)
    TextView idTvCacheSize;
    @BindView(R.id.id_tv_exit)
    TextView idTvExit;

    @Override
    public void initData() {
        // Subscribes to key 5 and ignores the Boolean, so any event is treated as a signal to
        // redraw. The subscription is passed to addDisposadle.
        addDisposadle(RxBus.$().register(5).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        initView();
                    }
                }));
    }

    @Override
    public void initView() {
        if (LoginHelper.isLogin(context)) {
            // Both branches set the switcher child and the exit button visibility, so a redraw
            // after logout fully undoes the logged-in state.
            idVs.setDisplayedChild(1);
            idTvNickname.setText(MyApp.user.getUsername());
            idTvExit.setVisibility(View.VISIBLE);
        } else {
            idVs.setDisplayedChild(0);
            idTvExit.setVisibility(View.GONE);
        }

        // 统计所有缓存书本的缓存大小
        List<CacheBookBean> cacheBookBeanList = CacheBookHelper.getsInstance().findAllBooks();
        // A null or empty list shows an empty label instead of a size. Otherwise sizes are summed
        // per novelId before FileUtils.getFileSize formats the total; for example, books of 100
        // and 250 give 350.
        if (cacheBookBeanList != null && cacheBookBeanList.size() > 0) {
            long cacheBookSize = 0;
            for (CacheBookBean cacheBookBean : cacheBookBeanList) {
                cacheBookSize += BookManager.getBookSize(cacheBookBean.getNovelId());
            }
            idTvCacheSize.setText(FileUtils.getFileSize(cacheBookSize));
        } else {
            idTvCacheSize.setText("");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this, getContentView());
        context = getContext();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on each resume shows login and cache changes made while another activity was
        // in front.
        initView();
    }

    @OnClick({R.id.id_img_avatar, R.id.id_tv_login, R.id.id_ll_history, R.id.id_ll_clear_cache, R.id.id_ll_modify_pwd, R.id.id_ll_support,
            R.id.id_ll_about, R.id.id_tv_exit})
    public void onViewClicked(View view) {
        // This stays null for the support row, for the avatar while logged in, and for exit, so
        // those taps launch nothing.
        Class activityClass = null;
        switch (view.getId()) {
            case R.id.id_img_avatar: // 头像部分
                if (!LoginHelper.isLogin(context)) activityClass = AccountActivity.class;
                break;
            case R.id.id_tv_login: // 未登陆部分
                activityClass = AccountActivity.class;
                break;
            case R.id.id_ll_history: // 历史记录
                activityClass = HistoryReadActivity.class;
                break;
            case R.id.id_ll_clear_cache: // 清除缓存
                activityClass = CacheActivity.class;
                break;
            case R.id.id_ll_modify_pwd: // 修改密码
                if (LoginHelper.isLogin(context)) activityClass = ResetActivity.class;
                else activityClass = AccountActivity.class;
                break;

            case R.id.id_ll_support: // 好评支持
                break;
            case R.id.id_ll_about: // 关于
                activityClass = AboutActivity.class;
                break;
            case R.id.id_tv_exit: // 退出登录
                // logout reads uid and token from MyApp.user when it builds the request, so it
                // must run before the calls below clear the user info.
                logout();
                LoginHelper.clearUserInfo(context);
                MyApp.getInstance().initUserData();
                // The post reaches this fragment's own subscription in initData, which runs
                // initView to show the logged-out header.
                RxBus.$().post(5, true);
                break;
        }
        if (activityClass != null) launchActivity(activityClass);
    }

    // 当用户点击了退出
    private void logout() {
        // Both callbacks are empty, so the local logout goes ahead whatever the server answers.
        RxHttpUtils.getSInstance().createSApi(ServiceApi.class).logout(MyApp.user.getUid(), MyApp.user.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {

                    }

                    @Override
                    protected void onFailure(String message) {

                    }
                });
    }
}
