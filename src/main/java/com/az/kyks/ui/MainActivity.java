/*
 * Home screen with three tabs (shelf, find, mine) that are switched from bottom buttons. Each
 * tab's fragment is created on first selection and added to id_ly_content. Later switches hide
 * every existing fragment and show the chosen one in a single transaction. Bus events registered
 * in initData switch to tab 1, show a cache-complete toast, or call setHomeMode; onDestroy
 * unregisters them. Pressing back twice within two seconds finishes every activity.
 */
package com.az.kyks.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.common.base.MyApp;
import com.az.kyks.common.manager.AppVersionManager;
import com.az.kyks.ui.find.FindFragment;
import com.az.kyks.ui.mine.MineFragment;
import com.az.kyks.ui.shelf.ShelfFragment;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.rxbus.RxBus;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;
    private FragmentManager fm;
    @BindView(R.id.id_img_shelf)
    ImageView idImgShelf;
    @BindView(R.id.id_ly_shelf)
    LinearLayout idLyShelf;
    @BindView(R.id.id_img_search)
    ImageView idImgSearch;
    @BindView(R.id.id_ly_search)
    LinearLayout idLySearch;
    @BindView(R.id.id_img_mine)
    ImageView idImgMine;
    @BindView(R.id.id_ly_mine)
    LinearLayout idLyMine;
    /**
     * Each fragment stays null until its tab is first selected and is added only once. After that
     * it is only shown or hidden.
     */
    private ShelfFragment shelfFragment;
    private FindFragment findFragment;
    private MineFragment mineFragment;

    /**
     * Hides every fragment created so far, so that only the one shown afterwards is visible.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (shelfFragment != null) {
            fragmentTransaction.hide(shelfFragment);
        }
        if (findFragment != null) {
            fragmentTransaction.hide(findFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
    }

    /**
     * Turns all three icons off, then turns on the one for index. An index other than 0 to 2
     * leaves all of them off.
     */
    private void resetBtn(int index) {
        idImgShelf.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_nav_shelf_off));
        idImgSearch.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_nav_search_off));
        idImgMine.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_nav_main_off));
        switch (index) {
            case 0:
                idImgShelf.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_nav_shelf_on));
                break;
            case 1:
                idImgSearch.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_nav_search_on));
                break;
            case 2:
                idImgMine.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_nav_mine_on));
                break;
        }
    }

    /**
     * Updates the icons, hides everything, then adds or shows the chosen fragment, all within one
     * commit. For example, choosing tab 2 a second time hides shelf and find and shows the
     * existing mine fragment.
     */
    private void setTabSelection(int index) {
        resetBtn(index);
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case 0:
                if (shelfFragment == null) {
                    shelfFragment = new ShelfFragment();
                    transaction.add(R.id.id_ly_content, shelfFragment);
                } else {
                    transaction.show(shelfFragment);
                }
                break;
            case 1:
                if (findFragment == null) {
                    findFragment = new FindFragment();
                    transaction.add(R.id.id_ly_content, findFragment);
                } else {
                    transaction.show(findFragment);
                }
                break;
            case 2:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.id_ly_content, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
        }
        transaction.commit();
    }

    @Override
    public void initData() {
        setTabSelection(0);
        // Events are observed on the main thread because their handlers change views and
        // fragments.
        RxBus.$().register(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        setHomeMode();
                    }
                });
        RxBus.$().register(6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        setTabSelection(1);
                    }
                });
        RxBus.$().register(7)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        ToastUtils.show("缓存完成");
                    }
                });
    }

    @Override
    public void initView() {
        //检查APP版本
        AppVersionManager.checkAppVersion(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved state is handed on, so the fragment manager restores no tabs: initData adds
        // them again, and restored ones would stay over them.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        context = this;
        fm = getSupportFragmentManager();
    }

    @Override
    protected void onDestroy() {
        // Releases the three bus registrations made in initData.
        super.onDestroy();
        RxBus.$().unregister(1);
        RxBus.$().unregister(6);
        RxBus.$().unregister(7);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first press at time t shows the hint and records t. A second press at t+1500
            // finishes all activities. A press at t+2500 shows the hint again and records the new
            // time. Returning true consumes back, so the activity is never closed the default way.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.show("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                MyApp.getInstance().getActivityManager().finishAllActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.id_ly_shelf, R.id.id_ly_search, R.id.id_ly_mine})
    public void onViewClicked(View view) {
        int index;
        switch (view.getId()) {
            case R.id.id_ly_shelf:
                index = 0;
                break;
            case R.id.id_ly_search:
                index = 1;
                break;
            case R.id.id_ly_mine:
                index = 2;
                break;
            default:
                return;
        }
        setTabSelection(index);
    }

}
