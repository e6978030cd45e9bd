/*
 * Loads the ranking index for one gender and fills two lists: MaleAdapter for the default rankings
 * and MaleItemListAdapter for the other rankings. initView must run before either load, because it
 * creates both adapters with empty lists, hides the refresh container and disables
 * pull-to-refresh. initLoad shows a loading state and, on success, swaps it for the content and
 * enables pulling. On failure it shows a tappable state that retries the same load. onRefresh
 * repeats the request without touching the loading layout and only clears the spinner.
 */
package com.az.kyks.ui.find.tab.male;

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
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.az.kyks.widget.loadlayout.LoadingLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MaleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.id_srl)
    SwipeRefreshLayout idSrl;
    @BindView(R.id.id_rv)
    RecyclerView idRv;
    @BindView(R.id.id_rv_other)
    RecyclerView idRvOther;
    @BindView(R.id.id_ll_loading)
    LoadingLayout idLlLoading;

    private MaleAdapter adapter;
    private MaleItemListAdapter itemListAdapter;

    public static MaleFragment newInstance(String gender) {
        Bundle bundle = new Bundle();
        bundle.putString("gender", gender);
        MaleFragment f = new MaleFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Reads the value stored by newInstance; a fragment created without those arguments gets null
     * from getArguments() and throws here.
     */
    public String getGender() {
        return getArguments().getString("gender");
    }

    @Override
    public void initListener() {
        // The error state's click listener reruns the whole first load, including the loading
        // indicator.
        idLlLoading.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLoad();
            }
        });
    }

    @Override
    public void initLoad() {
        idLlLoading.showLoading();
        RxHttpUtils.getSInstance().createSApi(ServiceApi.class)
                .rankingIndex(getGender())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<RankBean>() {
                    @Override
                    protected void onSuccess(HttpResponse<RankBean> httpResponse) {
                        // Both adapters are replaced before the content is revealed, so the lists
                        // never appear empty after a successful load.
                        adapter.setDatas(httpResponse.data.getDefaultX());
                        itemListAdapter.setDatas(httpResponse.data.getOther());
                        idLlLoading.showContent();
                        // The loading layout is hidden and the refresh container shown only here,
                        // so pull-to-refresh stays unavailable until one load succeeds.
                        idLlLoading.setVisibility(View.GONE);
                        idSrl.setVisibility(View.VISIBLE);
                        idSrl.setEnabled(true);
                    }

                    @Override
                    protected void onFailure(String errMsg) {
                        // The refresh container stays hidden, so the user can only recover by
                        // tapping the state view.
                        idLlLoading.showState();
                        ToastUtils.show(errMsg);
                    }
                });
    }

    @Override
    public void initView() {
        idSrl.setVisibility(View.GONE);
        idLlLoading.setVisibility(View.VISIBLE);

        idSrl.setColorSchemeResources(android.R.color.holo_red_light);
        idSrl.setOnRefreshListener(this);
        // Stays disabled until initLoad succeeds, which stops a pull from starting a second
        // request while the first load is running.
        idSrl.setEnabled(false);

        idRv.setNestedScrollingEnabled(false);
        idRv.setLayoutManager(new LinearLayoutManager(context));
        // Each adapter gets its own fresh ArrayList, because the adapters' setDatas clears and
        // refills that exact list.
        adapter = new MaleAdapter(context, new ArrayList<>(), getGender());
        idRv.setAdapter(adapter);

        idRvOther.setNestedScrollingEnabled(false);
        idRvOther.setLayoutManager(new LinearLayoutManager(context));
        itemListAdapter = new MaleItemListAdapter(context, new ArrayList<>());
        idRvOther.setAdapter(itemListAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_tab_male);
        // Views are bound right after the content view is set, so initView and initListener can
        // use the fields; the context field is assigned here too for those methods to use.
        ButterKnife.bind(this, getContentView());
        context = getContext();
    }

    @Override
    public void onRefresh() {
        RxHttpUtils.getSInstance().createSApi(ServiceApi.class)
                .rankingIndex(getGender())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<RankBean>() {
                    @Override
                    protected void onSuccess(HttpResponse<RankBean> httpResponse) {
                        // The spinner is cleared on both success and failure; otherwise it would
                        // keep spinning after an error.
                        idSrl.setRefreshing(false);
                        adapter.setDatas(httpResponse.data.getDefaultX());
                        itemListAdapter.setDatas(httpResponse.data.getOther());
                    }

                    @Override
                    protected void onFailure(String errMsg) {
                        idSrl.setRefreshing(false);
                        ToastUtils.show(errMsg);
                    }
                });
    }
}
