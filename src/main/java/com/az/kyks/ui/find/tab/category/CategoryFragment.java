/*
 * Shows two category lists, male and female, fetched from the classList service. A loading layout
 * covers the first fetch, and pull-to-refresh handles later ones. The adapters keep maleList and
 * femaleList by reference, so initData must create both lists before initView builds the adapters;
 * otherwise the adapters hold null. During the first load the refresh layout stays hidden and
 * disabled, and it is enabled only after that load succeeds. Both fetch paths refill the same
 * lists in place and notify both adapters.
 */
package com.az.kyks.ui.find.tab.category;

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
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.az.kyks.widget.loadlayout.LoadingLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 */
public class CategoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.id_srl)
    SwipeRefreshLayout idSrl;
    @BindView(R.id.id_rv_male)
    RecyclerView idRvMale;
    @BindView(R.id.id_rv_female)
    RecyclerView idRvFemale;
    @BindView(R.id.id_ll_loading)
    LoadingLayout idLlLoading;

    private List<ClassBean.ListBean> maleList;
    private List<ClassBean.ListBean> femaleList;
    private CategoryAdapter maleAdapter;
    private CategoryAdapter femaleAdapter;

    @Override
    public void initView() {
        // The refresh layout stays hidden and disabled until the first load succeeds, so a swipe
        // cannot start a second request while the loading layout is up.
        idSrl.setVisibility(View.GONE);
        idLlLoading.setVisibility(View.VISIBLE);
        idSrl.setColorSchemeResources(android.R.color.holo_red_light);
        idSrl.setOnRefreshListener(this);
        idSrl.setEnabled(false);

        // Nested scrolling is turned off so the list does not join nested scrolling with its
        // parent, and the list is made non-focusable so it does not take focus.
        idRvMale.setNestedScrollingEnabled(false);
        idRvMale.setFocusable(false);
        idRvMale.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives the list object created in initData; later clear and addAll calls
        // on that same object are what the adapter displays.
        maleAdapter = new CategoryAdapter(context, maleList);
        idRvMale.setAdapter(maleAdapter);

        idRvFemale.setNestedScrollingEnabled(false);
        idRvFemale.setFocusable(false);
        idRvFemale.setLayoutManager(new LinearLayoutManager(context));
        femaleAdapter = new CategoryAdapter(context, femaleList);
        idRvFemale.setAdapter(femaleAdapter);
    }

    @Override
    public void initData() {
        maleList=new ArrayList<>();
        femaleList=new ArrayList<>();
    }


    @Override
    public void initListener() {
        // After a failure, tapping the loading layout's state view runs initLoad again; it is the
        // only retry path before the first success.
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
        RxHttpUtils.getSInstance()
                .createSApi(ServiceApi.class)
                .classList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<ClassBean>() {
                    @Override
                    protected void onSuccess(HttpResponse<ClassBean> response) {
                        ClassBean bean = response.data;
                        // A list is replaced only when the response has entries for it; null or
                        // empty keeps the old rows. For example, with 5 boy entries and girl null,
                        // the male list is replaced and the female list is unchanged.
                        if (bean.getBoy() != null && bean.getBoy().size() > 0) {
                            maleList.clear();
                            maleList.addAll(bean.getBoy());
                        }

                        if (bean.getGirl() != null && bean.getGirl().size() > 0) {
                            femaleList.clear();
                            femaleList.addAll(bean.getGirl());
                        }

                        maleAdapter.notifyDataSetChanged();
                        femaleAdapter.notifyDataSetChanged();
                        idLlLoading.showContent();
                        // The loading layout is hidden and the refresh layout shown and enabled,
                        // so from now on new data arrives through onRefresh.
                        idLlLoading.setVisibility(View.GONE);
                        idSrl.setVisibility(View.VISIBLE);
                        idSrl.setEnabled(true);

                    }

                    @Override
                    protected void onFailure(String msg) {

                        // The refresh layout stays hidden and disabled, so the state view shown
                        // here is the only way to retry.
                        idLlLoading.showState();
                        ToastUtils.show(msg);
                    }
                });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_tab_category);
        ButterKnife.bind(this, getContentView());
        // initView uses context for its layout managers and adapters, so context must be set here
        // before initView runs.
        context = getContext();
    }


    @Override
    public void onRefresh() {
        RxHttpUtils.getSInstance()
                .createSApi(ServiceApi.class)
                .classList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<ClassBean>() {
                    @Override
                    protected void onSuccess(HttpResponse<ClassBean> response) {
                        // The spinner is stopped in both callbacks so that the next swipe can
                        // start a fresh request.
                        idSrl.setRefreshing(false);
                        ClassBean bean = response.data;
                        if (bean.getBoy() != null && bean.getBoy().size() > 0) {
                            maleList.clear();
                            maleList.addAll(bean.getBoy());
                        }

                        if (bean.getGirl() != null && bean.getGirl().size() > 0) {
                            femaleList.clear();
                            femaleList.addAll(bean.getGirl());
                        }

                        maleAdapter.notifyDataSetChanged();
                        femaleAdapter.notifyDataSetChanged();

                    }

                    @Override
                    protected void onFailure(String msg) {

                        idSrl.setRefreshing(false);
                        ToastUtils.show(msg);
                    }
                });
    }


}
