/*
 * Shows paged search results in an XRecyclerView. initLoad asks ListPresenter for the first page,
 * and each load-more increments page and requests the next one. Results come back through
 * getSearchList or loadFail, which both read page to decide whether to replace the rows, add to
 * them or show the retry state. mList is shared with ListAdapter, so it is changed in place and
 * followed by notifyDataSetChanged. A new intent only stores the new title and type; the reload
 * from page 1 waits for onResume.
 */
package com.az.kyks.ui.find.search.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.utils.StatusBarUtils;
import com.az.kyks.widget.loadlayout.LoadingLayout;
import com.az.kyks.widget.xrefresh.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged search results for the title and type taken from the launching intent. page holds the
 * last page requested, or the one before it once a later page has failed.
 */
public class ListActivity extends BaseActivity implements ListView {

    @BindView(R.id.id_img_toolbar_back)
    ImageView idImgToolbarBack;
    @BindView(R.id.id_tv_title)
    TextView idTvTitle;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout idRlToolbar;
    @BindView(R.id.id_rv)
    XRecyclerView idRv;
    @BindView(R.id.id_ll_loading)
    LoadingLayout idLlLoading;
    private ListPresenter mPresenter;
    private ListAdapter adapter;
    private List<BookSearchListBean.DataBean> mList;
    private String title;
    private String type;
    private int page;
    /**
     * Set by onNewIntent and cleared in onResume after the reload, so each new intent causes
     * exactly one reload.
     */
    private boolean onNewIntent;

    @Override
    public void initData() {
        onNewIntent = false;
        // initView passes context to the adapter and the layout manager, so it must be set before
        // them. The presenter created here also takes it.
        context = this;
        mList = new ArrayList<>();
        mPresenter = new ListPresenter(context, this);
        this.title = getIntent().getStringExtra("title");
        this.type = getIntent().getStringExtra("type");
        idTvTitle.setText(title);
        // The first request, made in initLoad, uses page 1.
        page = 1;
    }

    @Override
    public void initListener() {
        idRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Pull-to-refresh is disabled in initView, so there is nothing to do here.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // page is advanced before the request is sent. If the request fails, loadFail
                // steps it back so the same page is asked for again.
                page++;
                mPresenter.searchBooks(title, type, page);
            }
        });

        idLlLoading.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry view is only shown after a first-page failure, so retrying starts
                // again at page 1.
                page = 1;
                idLlLoading.showLoading();
                mPresenter.searchBooks(title, type, page);
            }
        });
    }

    @Override
    public void initLoad() {
        idLlLoading.showLoading();
        mPresenter.searchBooks(title, type, page);
    }

    @Override
    public void initView() {
        // There is no pull-down header; the list only loads more at the bottom.
        idRv.setPullRefreshEnabled(false);
        idRv.clearHeader();
        idRv.setLoadingMoreEnabled(true);
        idRv.setNestedScrollingEnabled(false);
        idRv.setHasFixedSize(false);
        idRv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter keeps this same list object, so later changes to mList appear after
        // notifyDataSetChanged.
        adapter = new ListAdapter(context, mList);
        idRv.setAdapter(adapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_list);
        ButterKnife.bind(this);
        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest search, not the
        // first one.
        setIntent(intent);
        onNewIntent = true;
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
    }

    @OnClick({R.id.id_img_toolbar_back})
    public void onViewClicked() {
        finishCurrent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        setHomeMode();
        // For example, a second search arrives while this screen exists. onNewIntent stores the
        // new title, then this block resets page to 1 and reloads, and getSearchList clears the
        // old rows.
        if (onNewIntent) {
            idTvTitle.setText(title);
            page = 1;
            idLlLoading.showLoading();
            mPresenter.searchBooks(title, type, page);
            onNewIntent = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void getSearchList(BookSearchListBean bean) {
        // Clears the list's pending loading state whatever the reply holds, because the same
        // callback answers both the first load and load-more.
        idRv.refreshComplete();
        // For example, with page_num 3, the reply to page 3 turns off load-more and hides the
        // footer.
        if (bean.getPage_num() == page) {
            idRv.noMoreLoadingWithoutFoot();
        }
        List<BookSearchListBean.DataBean> data = bean.getData();
        // A page-1 result replaces the list, even an empty one (a new title's); an empty later
        // page leaves it as it is.
        if (page == 1) mList.clear();
        if (data.size() > 0) {
            mList.addAll(data);
        }
        adapter.notifyDataSetChanged();
        // Switches from the loading or retry view to the list; this also happens after a
        // successful retry.
        idLlLoading.showContent();
    }

    @Override
    public void loadFail() {
        // Only a failed first page shows the state view with retry. A failure on a later page
        // keeps the rows already shown, and the next load-more asks for that page again.
        if (page == 1) {
            idLlLoading.showState();
        } else {
            page--;
            idRv.refreshComplete();
        }
    }
}
