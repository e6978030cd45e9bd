/*
 * Splash screen that requests the ad list as soon as loading starts. If the list has items, the
 * first item's url and target are passed on to AdvActivity. An empty list, a null list or a failed
 * request goes to MainActivity instead. Both paths wait a delay based on how long the request
 * took, then launch the next screen and finish this one.
 */
package com.az.kyks.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.allen.library.RxHttpUtils;
import com.az.kyks.R;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.ui.shelf.bean.ShelfAdvBean;
import com.az.kyks.utils.StatusBarUtils;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {
    private long startTimeMillis;

    /**
     * Returns 2000ms if no more than 2000ms has passed since initData, otherwise 1000ms. For
     * example, a response after 500ms leads to a switch at about 2500ms, and a response after
     * 2500ms leads to a switch at about 3500ms.
     */
    private int getDelayMillis() {
        long useTime = System.currentTimeMillis() - startTimeMillis;
        if (useTime > 2000) {
            return 1000;
        } else {
            return 2000;
        }
    }

    /**
     * The bundle keys "url" and "target" match the extras that AdvActivity reads.
     */
    private void gotoAdv(final Bundle bundle) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                launchActivity(AdvActivity.class, bundle);
                finishCurrent();
            }
        }, getDelayMillis());
    }

    private void gotoMain() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                launchActivity(MainActivity.class);
                finishCurrent();
            }
        }, getDelayMillis());
    }

    @Override
    public void initData() {
        // Start time used by getDelayMillis to measure how long the request took.
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void initLoad() {
        RxHttpUtils.getSInstance().createSApi(ServiceApi.class)
                .startAdv()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<ShelfAdvBean>>() {
                    @Override
                    protected void onSuccess(HttpResponse<List<ShelfAdvBean>> t) {
                        // Only the first ad is used.
                        if (t.data != null && t.data.size() > 0) {
                            ShelfAdvBean bean = t.data.get(0);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", bean.getUrl());
                            bundle.putString("target", bean.getTarget());
                            gotoAdv(bundle);
                        } else {
                            gotoMain();
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        // A failed request still moves on to MainActivity, so the splash does not
                        // wait forever.
                        gotoMain();
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        StatusBarUtils.hideStableStatusBar(this);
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
}
