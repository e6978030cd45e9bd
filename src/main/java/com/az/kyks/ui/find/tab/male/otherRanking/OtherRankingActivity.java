/*
 * Shows one ranking list of books whose id and title arrive as intent extras. initData reads the
 * extras, and initView creates the RecyclerView with its RankingAdapter. initListener wires item
 * and retry clicks, and initLoad fetches the list through ServiceApi on an io thread and hands it
 * to the adapter on the main thread. The LoadingLayout moves between loading, content and an error
 * state, and tapping the error state reruns initLoad.
 */
package com.az.kyks.ui.find.tab.male.otherRanking;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.RxHttpUtils;
import com.az.kyks.R;
import com.az.kyks.common.ServiceApi;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.ui.find.detail.DetailActivity;
import com.az.kyks.ui.find.tab.category.subCategory.ClassNovelBean;
import com.az.kyks.ui.find.tab.male.ranking.fragment.RankingAdapter;
import com.az.kyks.utils.StatusBarUtils;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.Validator;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.az.kyks.widget.loadlayout.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OtherRankingActivity extends BaseActivity {
    @BindView(R.id.id_img_toolbar_back)
    ImageView idImgToolbarBack;
    @BindView(R.id.id_tv_title)
    TextView idTvTitle;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout idRlToolbar;
    @BindView(R.id.id_rv)
    RecyclerView idRv;
    @BindView(R.id.id_ll_loading)
    LoadingLayout idLlLoading;

    /**
     * Read from the intent in initData and sent unchanged by initLoad, so initData must run before
     * any load; if the extra is missing, this stays null.
     */
    private String ranking_id;
    /**
     * Created in initView and dereferenced in initListener and initLoad, so initView must run
     * before either of them.
     */
    private RankingAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_otherranking);
        ButterKnife.bind(this);
        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);
        // Stored so that initView can build the layout manager and the adapter with this activity
        // as their context.
        context = this;
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        ranking_id = getIntent().getStringExtra("ranking_id");
        idTvTitle.setText(title);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new RankingAdapter.OnItemClickListener() {
            @Override
            public void itemClick(String book_id) {
                // An empty book id means the item has no detail page, so a toast is shown and
                // DetailActivity is not launched.
                if (Validator.isEmpty(book_id)) {
                    ToastUtils.show("本站尚未收录");
                } else {
                    Bundle bundle = new Bundle();
                    // DetailActivity receives the id under the key bookId.
                    bundle.putString("bookId", book_id);
                    launchActivity(DetailActivity.class, bundle);
                }
            }
        });
        idLlLoading.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initLoad();
            }
        });
    }

    @Override
    public void initLoad() {
        // Loading is shown first so that a retry from the error state also replaces that state
        // while the request runs.
        idLlLoading.showLoading();
        RxHttpUtils
                .getSInstance()
                .createSApi(ServiceApi.class)
                .otherRanking(ranking_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<ClassNovelBean.BooksBean>>() {
                    @Override
                    protected void onSuccess(HttpResponse<List<ClassNovelBean.BooksBean>> result) {
                        // The adapter's list is replaced with the response data before the content
                        // is revealed.
                        adapter.setDatas(result.data);
                        idLlLoading.showContent();
                    }

                    @Override
                    protected void onFailure(String message) {
                        // Clicking this error state calls initLoad again through the listener set
                        // in initListener.
                        idLlLoading.showState();
                        ToastUtils.show(message);
                    }
                });
    }

    @Override
    public void initView() {
        idRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RankingAdapter(context, new ArrayList<>());
        idRv.setAdapter(adapter);
    }

    @OnClick(R.id.id_img_toolbar_back)
    public void onViewClicked() {
        finishCurrent();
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
        setHomeMode();
    }
}
