/*
 * Shows one ranking list inside a LoadingLayout, chosen by the type, range and gender strings
 * stored in the fragment's arguments. onCreate inflates and binds the views, and initView attaches
 * a RankingAdapter over an empty list. initLoad fetches rankingList on an IO thread. Back on the
 * main thread it appends the books and shows the content, or on failure shows the state view and a
 * toast. Tapping the state view calls initLoad again, and tapping a row opens DetailActivity with
 * the book's id under "bookId".
 */
package com.az.kyks.ui.find.tab.male.ranking.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.RxHttpUtils;
import com.az.kyks.R;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.common.base.BaseFragment;
import com.az.kyks.ui.find.detail.DetailActivity;
import com.az.kyks.ui.find.tab.category.subCategory.ClassNovelBean;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.az.kyks.widget.loadlayout.LoadingLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends BaseFragment {
    @BindView(R.id.id_rv)
    RecyclerView idRv;
    @BindView(R.id.id_ll_loading)
    LoadingLayout idLlLoading;
    private RankingAdapter adapter;

    /**
     * The three values go into the argument Bundle, and the getters below read them back by the
     * same keys.
     */
    public static RankingFragment newInstance(String type, String range, String gender) {
        RankingFragment fragment = new RankingFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("range", range);
        args.putString("gender", gender);
        fragment.setArguments(args);
        return fragment;
    }

    public String getGender() {
        Bundle bundle = getArguments();
        return bundle.getString("gender");
    }

    public String getRange() {
        Bundle bundle = getArguments();
        return bundle.getString("range");
    }

    public String getType() {
        Bundle bundle = getArguments();
        return bundle.getString("type");
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new RankingAdapter.OnItemClickListener() {
            @Override
            public void itemClick(String bookId) {
                Bundle bundle = new Bundle();
                bundle.putString("bookId", bookId);
                launchActivity(DetailActivity.class, bundle);
            }
        });

        idLlLoading.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLoad();
            }
        });
    }

    @Override
    public void initLoad() {
        // The loading view stays up until one of the two callbacks below replaces it with the
        // content or the retry state.
        idLlLoading.showLoading();

        // Arguments go to rankingList in the order type, range, gender, which is the same order
        // newInstance takes them.
        RxHttpUtils.getSInstance().createSApi(ServiceApi.class).rankingList(getType(), getRange(), getGender())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<ClassNovelBean.BooksBean>>() {
                    @Override
                    protected void onSuccess(HttpResponse<List<ClassNovelBean.BooksBean>> response) {
                        // This appends to whatever the adapter already holds, so a retry starts
                        // from the rows of any earlier successful load.
                        adapter.setDatas(response.data);
                        idLlLoading.showContent();
                    }

                    @Override
                    protected void onFailure(String message) {
                        idLlLoading.showState();
                        ToastUtils.show(message);
                    }
                });
    }

    @Override
    public void initView() {
        idRv.setLayoutManager(new LinearLayoutManager(context));
        // initListener and initLoad both dereference adapter, so this must have run before either
        // of them.
        adapter = new RankingAdapter(context, new ArrayList<>());
        idRv.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_ranking_tab);
        ButterKnife.bind(this, getContentView());
        // initView passes this context to the layout manager and to the adapter.
        context = getContext();
    }

}
