/*
 * Frame layout that adds two overlays the size of the layout: a white panel with a centred
 * spinner, and white failure text that can be tapped. It switches between three states by toggling
 * their visibility. showLoading shows the spinner, showContent hides both overlays, and showState
 * shows the retry text, whose click goes to the listener set with setStateClickListener.
 */
package com.az.kyks.widget.loadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.az.kyks.R;

/**
 * 加载布局：盖在内容上，显示加载中或失败状态（点击重试）；showContent 后自身透明，不挡内容
 */
public class LoadingLayout extends FrameLayout {

    private FrameLayout mLoadingView;
    private TextView mStateView;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int white = getResources().getColor(R.color.colorWhite);

        mLoadingView = new FrameLayout(context);
        mLoadingView.setBackgroundColor(white);
        // 加载中也要挡住下面的内容的点击
        mLoadingView.setClickable(true);
        mLoadingView.addView(new ProgressBar(context),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mStateView = new TextView(context);
        mStateView.setId(R.id.id_loading_state);
        mStateView.setBackgroundColor(white);
        mStateView.setGravity(Gravity.CENTER);
        mStateView.setTextColor(getResources().getColor(R.color.colorTextGray));
        mStateView.setText("加载失败，点击重试");
        // Added after the loading panel, so it draws above it; each show method keeps at most one
        // of the two visible.
        addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Starts in the loading state, so a newly created layout shows the spinner until
        // showContent or showState is called.
        showLoading();
    }

    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        mStateView.setVisibility(View.GONE);
    }

    public void showContent() {
        mLoadingView.setVisibility(View.GONE);
        mStateView.setVisibility(View.GONE);
    }

    /**
     * 加载失败（或无数据）时的状态，点击后回调 setStateClickListener 设置的监听
     */
    public void showState() {
        mLoadingView.setVisibility(View.GONE);
        mStateView.setVisibility(View.VISIBLE);
    }

    public void setStateClickListener(View.OnClickListener listener) {
        mStateView.setOnClickListener(listener);
    }
}
