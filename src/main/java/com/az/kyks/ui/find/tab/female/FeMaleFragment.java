/*
 * Shows the ranking page for one gender: a pull-to-refresh container with two lists filled from a
 * single rankingIndex response. The default sections go to FeMaleAdapter and the other entries to
 * MaleItemListAdapter. onCreate inflates and binds the views, initView builds both adapters with
 * empty lists, and initLoad fills them; initView must run before any response arrives, because
 * both callbacks write into those adapters. The first load runs behind a loading layout with
 * refresh disabled, and only a successful load reveals the lists and enables pull-to-refresh,
 * after which onRefresh updates the adapters in place.
 */
package com.az.kyks.ui.find.tab.female;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.RxHttpUtils;
import com.az.kyks.R;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.common.base.BaseFragment;
import com.az.kyks.ui.find.tab.RankBean;
import com.az.kyks.ui.find.tab.male.MaleItemListAdapter;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.az.kyks.widget.loadlayout.LoadingLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class FeMaleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.id_srl)
    SwipeRefreshLayout idSrl;
    @BindView(R.id.id_rv)
    RecyclerView idRv;
    @BindView(R.id.id_rv_other)
    RecyclerView idRvOther;
    @BindView(R.id.id_ll_loading)
    LoadingLayout idLlLoading;
    private FeMaleAdapter adapter;
    private MaleItemListAdapter itemListAdapter;

    /**
     * The gender is kept in the arguments bundle, so getGender can still read it after Android
     * recreates the fragment.
     */
    public static FeMaleFragment newInstance(String gender) {
        Bundle bundle = new Bundle();
        bundle.putString("gender", gender);
        FeMaleFragment fragment = new FeMaleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * getArguments is null when the fragment was not built through newInstance, and this call then
     * throws a NullPointerException.
     */
    public String getGender() {
        return getArguments().getString("gender");
    }

    @Override
    public void initListener() {
        // The state click listener reruns initLoad, which is how the user retries after onFailure
        // has called showState.
        idLlLoading.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLoad();
            }
        });
    }

    @Override
    public void initLoad() {
        // Each attempt starts from the loading state; the request runs on the io scheduler and
        // delivers on the main thread, where the views may be touched.
        idLlLoading.showLoading();
        RxHttpUtils.getSInstance()
                .createSApi(ServiceApi.class)
                .rankingIndex(getGender())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<RankBean>() {
                    @Override
                    protected void onSuccess(HttpResponse<RankBean> response) {
                        // Both lists come from the same response, so on failure neither adapter is
                        // changed.
                        adapter.setDatas(response.data.getDefaultX());
                        itemListAdapter.setDatas(response.data.getOther());
                        idLlLoading.showContent();
                        // Hiding the loading layout and showing idSrl reverses what initView set
                        // up, and pull-to-refresh is enabled only here, after data has loaded
                        // once.
                        idLlLoading.setVisibility(View.GONE);
                        idSrl.setVisibility(View.VISIBLE);
                        idSrl.setEnabled(true);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        idLlLoading.showState();
                        ToastUtils.show(msg);
                    }
                });
    }

    @Override
    public void initView() {
        // Content starts hidden behind the loading layout, and refresh stays disabled until
        // initLoad succeeds.
        idSrl.setVisibility(View.GONE);
        idLlLoading.setVisibility(View.VISIBLE);
        idSrl.setColorSchemeResources(android.R.color.holo_red_light);
        idSrl.setOnRefreshListener(this);
        idSrl.setEnabled(false);
        idRv.setNestedScrollingEnabled(false);//禁止滑动
        idRv.setLayoutManager(new LinearLayoutManager(context));
        // Both adapters start empty; setDatas later fills these same list instances.
        adapter = new FeMaleAdapter(context, new ArrayList<RankBean.DefaultBean>(), getGender());
        idRv.setAdapter(adapter);
        idRvOther.setNestedScrollingEnabled(false);//禁止滑动
        idRvOther.setLayoutManager(new LinearLayoutManager(context));
        itemListAdapter = new MaleItemListAdapter(context, new ArrayList<>());
        idRvOther.setAdapter(itemListAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_tab_male);
        // Binding must follow setContentView because the ids are looked up in that content view.
        ButterKnife.bind(this, getContentView());
        context = getContext();
    }

    @Override
    public void onRefresh() {
        // Repeats initLoad's request without touching the loading layout; the spinner is stopped
        // on both paths, and a failure only shows a toast while the current lists stay as they
        // are.
        RxHttpUtils.getSInstance()
                .createSApi(ServiceApi.class)
                .rankingIndex(getGender())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<RankBean>() {
                    @Override
                    protected void onSuccess(HttpResponse<RankBean> response) {
                        idSrl.setRefreshing(false);
                        adapter.setDatas(response.data.getDefaultX());
                        itemListAdapter.setDatas(response.data.getOther());
                    }

                    @Override
                    protected void onFailure(String error) {
                        idSrl.setRefreshing(false);
                        ToastUtils.show(error);
                    }
                });

    }
}
