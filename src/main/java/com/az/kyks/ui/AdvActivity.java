/*
 * Shows a full-screen ad image loaded from the "url" extra, then moves to MainActivity and
 * finishes. Tapping the image opens the "target" extra as a web link. Tapping the ring skips the
 * wait. initLoad measures the wait from the time initData recorded, so initData must run before
 * it. One StartActRunnable is kept in a field so that the skip button and onDestroy can remove it
 * from the handler.
 */
package com.az.kyks.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.utils.StatusBarUtils;
import com.az.kyks.utils.glide.GlideImageLoader;
import com.az.kyks.widget.CircleProgressView;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告界面
 */
public class AdvActivity extends BaseActivity {
    @BindView(R.id.id_img_intro)
    ImageView idImgIntro;
    @BindView(R.id.id_progress_view)
    CircleProgressView idProgressView;
    /**
     * The pending start of MainActivity. It is replaced on skip and removed in onDestroy.
     */
    private StartActRunnable mStartActRunnable;
    private Handler mHandler = new Handler();
    private long startTimeMillis;
    private String target;
    private Timer mTimer;

    /**
     * The ring's maximum is the delay in milliseconds. Every 50ms the elapsed milliseconds are
     * posted to the UI thread, because the Timer runs on its own thread. For example, 1000ms into
     * a 4000ms delay, the ring shows a quarter.
     */
    private void startProgressAnimation(long maxTime) {
        idProgressView.setVisibility(View.VISIBLE);
        idProgressView.setMaxProgress((int) maxTime);
        final long startMillis = System.currentTimeMillis();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int time = (int) (System.currentTimeMillis() - startMillis);
                        try {
                            idProgressView.setProgress(time);
                        } catch (NullPointerException e) {
                        }
                    }
                });
            }
        }, 50, 50);
    }

    @Override
    public void initData() {
        startTimeMillis = System.currentTimeMillis();
        String url = getIntent().getStringExtra("url");
        GlideImageLoader.getInstance().displayImage(context, url, idImgIntro);
        target = getIntent().getStringExtra("target");
    }

    @Override
    public void initListener() {
        idProgressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the delayed start before posting an immediate one, so MainActivity is not
                // started a second time when the delay runs out.
                if (mStartActRunnable != null) {
                    mHandler.removeCallbacks(mStartActRunnable);
                }
                mStartActRunnable = new StartActRunnable();
                mHandler.post(mStartActRunnable);
            }
        });
        idImgIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only http and https targets open a viewer. A null target or any other scheme
                // makes the tap do nothing.
                if (target != null && (target.startsWith("http://") || target.startsWith("https://"))) {
                    Intent action = new Intent();
                    action.setAction("android.intent.action.VIEW");
                    action.setData(Uri.parse(target));
                    startActivity(action);
                }
            }
        });
    }

    @Override
    public void initLoad() {
        long useTime = System.currentTimeMillis() - startTimeMillis;
        // The total display time is about 4000ms from initData, so time spent loading shortens the
        // wait. For example, 300ms used gives 3700ms, and anything over 4000ms gives 0.
        long delayMillis = 4000 - useTime;
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        mStartActRunnable = new StartActRunnable();
        mHandler.postDelayed(mStartActRunnable, delayMillis);
        startProgressAnimation(delayMillis);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);
        StatusBarUtils.hideStableStatusBar(this);
        context = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the ad (back) drops the pending start of MainActivity.
        mHandler.removeCallbacks(mStartActRunnable);
        // mTimer is still null if initLoad never ran.
        if (mTimer != null) {
            mTimer.cancel();
        }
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

    /**
     * Finishes after starting MainActivity, so that pressing back there does not return to the ad.
     */
    private class StartActRunnable implements Runnable {
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
