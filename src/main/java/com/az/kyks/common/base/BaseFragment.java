/*
 * Common base for fragments that inflate their layout once and hand the same view back each time
 * the framework asks for one. onCreateView detaches that view from any earlier parent.
 * onViewCreated runs the init hooks only on the first view creation. Subscriptions are disposed
 * only when the fragment itself is destroyed.
 */
package com.az.kyks.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the tab fragments. Subclasses call setContentView in onCreate, before any view exists:
 * the layout is inflated there and kept. The four init hooks run once, after the view exists.
 */
public class BaseFragment extends Fragment {

    protected Context context;
    private View mContentView;
    private boolean mInitDone;
    private CompositeDisposable mDisposable = new CompositeDisposable();

    public void setContentView(int layoutResId) {
        // Inflated with no parent, so the layout_ attributes on the XML root are ignored. It must
        // run before onCreateView; otherwise that method returns null and the fragment shows
        // nothing.
        mContentView = LayoutInflater.from(getActivity()).inflate(layoutResId, null);
    }

    public View getContentView() {
        return mContentView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The kept view may still sit in the container from an earlier view cycle, such as a
        // ViewPager or back-stack round trip. A view that has a parent can't be added again, so it
        // is detached first.
        if (mContentView != null && mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag lives on the fragment instance, so a rebuilt view reuses what the first run set
        // up instead of running the hooks again.
        if (!mInitDone) {
            mInitDone = true;
            initData();
            initView();
            initListener();
            initLoad();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared in onDestroy rather than onDestroyView, so subscriptions outlive a view that is
        // torn down and rebuilt.
        mDisposable.clear();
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
     * Kept until the fragment is destroyed, as BaseActivity keeps its own.
     */
    public void addDisposadle(Disposable disposable) {
        mDisposable.add(disposable);
    }

    public void launchActivity(Class<?> cls) {
        launchActivity(cls, null);
    }

    public void launchActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
