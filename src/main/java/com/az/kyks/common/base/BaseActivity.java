/*
 * Common base for the app's activities. It registers each instance on the application's activity
 * stack for its lifetime and runs the four init hooks once per creation. It keeps RxJava
 * subscriptions until the activity is destroyed, and lays a dim cover over the whole window while
 * the reader's night mode is on. The default hooks are empty, so subclasses override only the ones
 * they need.
 */
package com.az.kyks.common.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.az.kyks.module.book.manager.ReadSettingManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every screen. Subclasses call super.onCreate, then setContentView, ButterKnife.bind
 * and context = this; the four init hooks run once afterwards, in onPostCreate, in the order
 * initData, initView, initListener, initLoad.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;
    /**
     * Holds every subscription handed to addDisposadle until onDestroy clears it.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();
    private View mNightCover;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed onto the shared stack right after the framework's onCreate, so currentActivity
        // and finishAllActivity include this screen.
        MyApp.getInstance().getActivityManager().addActivity(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // onPostCreate runs after onCreate and onStart, so the hooks see a content view that the
        // subclass set in onCreate; this order lets initView use what initData prepared.
        super.onPostCreate(savedInstanceState);
        initData();
        initView();
        initListener();
        initLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes each stored subscription, so results that arrive later don't reach a
        // destroyed screen.
        mDisposable.clear();
        MyApp.getInstance().getActivityManager().removeActivity(this);
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initLoad() {
    }

    /**
     * 夜间模式：阅读器保存的夜间模式在这个窗口上加一层半透明的暗色。
     * 由各界面在onResume和收到RxBus 1时调用
     */
    public void setHomeMode() {
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        boolean night = ReadSettingManager.getInstance().isNightMode();
        // The cover is added only when night mode is on and none exists, and removed only in the
        // opposite case, so repeated calls leave exactly one cover or none.
        if (night && mNightCover == null) {
            mNightCover = new View(this);
            mNightCover.setBackgroundColor(Color.parseColor("#80000000"));
            mNightCover.setClickable(false);
            mNightCover.setFocusable(false);
            // Added last to the decor view, the cover draws above all content; because it is not
            // clickable, touches pass through to the views below.
            decor.addView(mNightCover, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (!night && mNightCover != null) {
            decor.removeView(mNightCover);
            mNightCover = null;
        }
    }

    public void launchActivity(Class<?> cls) {
        launchActivity(cls, null);
    }

    public void launchActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void finishCurrent() {
        finish();
    }

    public void addDisposadle(Disposable disposable) {
        mDisposable.add(disposable);
    }
}
