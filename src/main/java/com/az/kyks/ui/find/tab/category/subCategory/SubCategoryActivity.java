/*
 * Shows the novels of one category under three filter rows (type, word count, status) placed in a
 * header above the list, and pages through the results as the user scrolls. initLoad fetches the
 * filter options for the key from the intent. setSubClass then selects the first option in each
 * row and asks for a page. Each filter tap goes back to page 1, and load-more asks for the next
 * page with the same three keys. Results come back through setClassNovel, which replaces the rows
 * on page 1 and appends on later pages. These paths share page, the three keys and tabSelect.
 */
package com.az.kyks.ui.find.tab.category.subCategory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.utils.StatusBarUtils;
import com.az.kyks.utils.Validator;
import com.az.kyks.utils.dialog.LoaddingDialog;
import com.az.kyks.widget.loadlayout.LoadingLayout;
import com.az.kyks.widget.xrefresh.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryActivity extends BaseActivity implements SubCategoryView {

    @BindView(R.id.id_tv_title)
    TextView idTvTitle;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout idRlToolbar;
    @BindView(R.id.id_tv_select)
    TextView idTvSelect;
    @BindView(R.id.id_xrv_book)
    XRecyclerView idXRvBook;
    @BindView(R.id.id_ll_loading)
    LoadingLayout idLlLoading;

    /**
     * Category key from the intent extra "key"; used only to load the filter options.
     */
    private String key;
    private SubCategoryPresenter mPresenter;
    private SubCategoryTypeAdapter typeAdapter, wordsAdapter, statusAdapter;
    /**
     * Lists from the last SubClassBean. The click handlers mark the tapped entry checked and every
     * other entry unchecked in place, and the adapters are given these same lists.
     */
    private List<SubClassBean.KeyBean> typeList, wordsList, statusList;
    private ClassNovelAdapter adapter;
    /**
     * Page of the latest list request. It is 1 after a filter change, raised before each load-more
     * and lowered again if that load fails.
     */
    private int page;
    /**
     * Values sent for each filter; a key stays null if the server returned no options for its row.
     */
    private String typeKey, wordsKey, statusKey;
    private LinearLayoutManager linearLayoutManager;
    private LoaddingDialog dialog;
    /**
     * Names of the selected type, word-count and status options, in that order, shown joined in
     * idTvSelect.
     */
    private String[] tabSelect;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_category);
        ButterKnife.bind(this);
        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);
        context = this;
    }

    @Override
    public void initData() {
        dialog = new LoaddingDialog();
        String title = getIntent().getStringExtra("title");
        key = getIntent().getStringExtra("key");
        idTvTitle.setText(title);
        mPresenter = new SubCategoryPresenter(context, this, idLlLoading);
        page = 1;
        // One slot per filter row: 0 is type, 1 is words, 2 is status.
        tabSelect = new String[3];
    }

    @Override
    public void initView() {
        // Only load-more is used; pull-to-refresh is off and its header is removed.
        idXRvBook.setPullRefreshEnabled(false);
        idXRvBook.clearHeader();
        idXRvBook.setLoadingMoreEnabled(true);
        idXRvBook.setNestedScrollingEnabled(false);
        idXRvBook.setHasFixedSize(false);
        linearLayoutManager = new LinearLayoutManager(context);
        idXRvBook.setLayoutManager(linearLayoutManager);

        View headerView = LayoutInflater.from(context).inflate(R.layout.activity_find_category_header, null);
        initHeader(headerView);
        idXRvBook.addHeaderView(headerView);

        // Starts empty; rows come only from setClassNovel.
        adapter = new ClassNovelAdapter(context, new ArrayList<>());
        idXRvBook.setAdapter(adapter);


        idXRvBook.noMoreLoading();
        idXRvBook.noMoreLoadingWithoutFoot();
    }

    private void initHeader(View headerView) {
        RecyclerView typeRv = headerView.findViewById(R.id.id_rv_type);
        typeRv.setNestedScrollingEnabled(false);
        // Each filter row is a four-column grid inside the list header.
        typeRv.setLayoutManager(new GridLayoutManager(context, 4));
        typeAdapter = new SubCategoryTypeAdapter(context, new ArrayList<>());
        typeRv.setAdapter(typeAdapter);

        RecyclerView wordsRv = headerView.findViewById(R.id.id_rv_words);
        wordsRv.setNestedScrollingEnabled(false);
        wordsRv.setLayoutManager(new GridLayoutManager(context, 4));
        wordsAdapter = new SubCategoryTypeAdapter(context, new ArrayList<>());
        wordsRv.setAdapter(wordsAdapter);

        RecyclerView statusRv = headerView.findViewById(R.id.id_rv_status);
        statusRv.setNestedScrollingEnabled(false);
        statusRv.setLayoutManager(new GridLayoutManager(context, 4));
        statusAdapter = new SubCategoryTypeAdapter(context, new ArrayList<>());
        statusRv.setAdapter(statusAdapter);

    }

    @Override
    public void initListener() {
        // Tapping the loading layout's state view retries by fetching the filter options again.
        idLlLoading.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initLoad();
            }
        });

        idXRvBook.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // show the selected filters once the filter header has scrolled away
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                if (position > 1) {
                    idTvSelect.setVisibility(View.VISIBLE);
                } else {
                    idTvSelect.setVisibility(View.GONE);
                }
            }
        });

        typeAdapter.setOnItemClickListener(new SubCategoryTypeAdapter.OnItemClickListener() {
            @Override
            public void itemClick(String key, int pos) {
                // The tapped entry becomes the only checked one in the type row, its name goes
                // into tabSelect[0], and the list reloads from page 1 with the new key.
                typeKey = key;
                for (int i = 0; i < typeList.size(); i++) {
                    SubClassBean.KeyBean bean = typeList.get(i);
                    if (i == pos) {
                        bean.setChecked(true);
                        tabSelect[0] = bean.getName();
                        setSelectTxt();
                    } else {
                        bean.setChecked(false);
                    }
                }
                typeAdapter.notifyDataSetChanged();
                refreshNovelList();
            }
        });

        wordsAdapter.setOnItemClickListener(new SubCategoryTypeAdapter.OnItemClickListener() {
            @Override
            public void itemClick(String key, int pos) {
                // Same as the type row, for the word-count row and slot 1.
                wordsKey = key;
                for (int i = 0; i < wordsList.size(); i++) {
                    SubClassBean.KeyBean bean = wordsList.get(i);
                    if (i == pos) {
                        bean.setChecked(true);
                        tabSelect[1] = bean.getName();
                        setSelectTxt();
                    } else {
                        bean.setChecked(false);
                    }
                }
                wordsAdapter.notifyDataSetChanged();
                refreshNovelList();
            }
        });

        statusAdapter.setOnItemClickListener(new SubCategoryTypeAdapter.OnItemClickListener() {
            @Override
            public void itemClick(String key, int pos) {
                // Same as the type row, for the status row and slot 2.
                statusKey = key;
                for (int i = 0; i < statusList.size(); i++) {
                    SubClassBean.KeyBean bean = statusList.get(i);
                    if (i == pos) {
                        bean.setChecked(true);
                        tabSelect[2] = bean.getName();
                        setSelectTxt();
                    } else {
                        bean.setChecked(false);
                    }
                }
                statusAdapter.notifyDataSetChanged();
                refreshNovelList();
            }
        });


        idXRvBook.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Left empty because pull-to-refresh is disabled in initView.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request goes out; loadFail lowers it again if the
                // request fails.
                page++;
                mPresenter.loadClassNovel(typeKey, wordsKey, statusKey, page);
            }
        });


    }

    private void setSelectTxt() {
        // Joined with a middle dot, so type A, words B and status C show as "A·B·C".
        idTvSelect.setText(tabSelect[0] + "·" + tabSelect[1] + "·" + tabSelect[2]);
    }

    @Override
    public void initLoad() {
        // The loading view stays until setSubClass shows the content or the presenter shows the
        // failure state.
        idLlLoading.showLoading();
        mPresenter.loadSubClass(key);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        setHomeMode();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.id_img_toolbar_back, R.id.id_tv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_img_toolbar_back:
                finishCurrent();
                break;
            case R.id.id_tv_select:
                linearLayoutManager.scrollToPositionWithOffset(0,0);
                linearLayoutManager.setStackFromEnd(true);
                break;
        }
    }

    @Override
    public void setSubClass(SubClassBean bean) {
        // If a row's list is missing or empty, its key and tabSelect slot are left unchanged, and
        // the novel list still loads with whatever keys are set.
        typeList = bean.getKey();
        wordsList = bean.getWords();
        statusList = bean.getStatus();
        if (typeList != null && typeList.size() > 0) {
            typeKey = typeList.get(0).getValue();
            typeList.get(0).setChecked(true);
            typeAdapter.setDatas(typeList);
            tabSelect[0] = typeList.get(0).getName();
        }

        if (wordsList != null && wordsList.size() > 0) {
            wordsKey = wordsList.get(0).getValue();
            wordsList.get(0).setChecked(true);
            wordsAdapter.setDatas(wordsList);
            tabSelect[1] = wordsList.get(0).getName();
        }

        if (statusList != null && statusList.size() > 0) {
            statusKey = statusList.get(0).getValue();
            statusList.get(0).setChecked(true);
            statusAdapter.setDatas(statusList);
            tabSelect[2] = statusList.get(0).getName();
        }

        // This dialog is closed by hideLoadding, which the presenter calls after loadClassNovel
        // either succeeds or fails.
        dialog.createLoadingDialog(context);
        idLlLoading.showContent();
        mPresenter.loadClassNovel(typeKey, wordsKey, statusKey, page);
        setSelectTxt();
    }

    public void refreshNovelList() {
        // Going back to page 1 makes setClassNovel clear the old rows before it shows the results
        // for the new filter.
        page = 1;
        idXRvBook.reset();
        dialog.createLoadingDialog(context);
        mPresenter.loadClassNovel(typeKey, wordsKey, statusKey, page);
    }

    @Override
    public void setClassNovel(ClassNovelBean bean) {
        idXRvBook.refreshComplete();
        // An empty totalPage stops load-more at once. Otherwise it stops when the page just loaded
        // reaches totalPage: with totalPage "3", load-more ends once page 3 arrives (and with "0"
        // at once).
        if (Validator.isEmpty(bean.getTotalPage())) {
            idXRvBook.noMoreLoading();
        } else {
            // totalPage must be numeric text at this point, since parseInt throws on any other
            // text.
            if (page >= Integer.parseInt(bean.getTotalPage())) {
                idXRvBook.noMoreLoading();
            }
        }
        if (page == 1) {
            // The list is cleared only on page 1, so a new filter replaces the rows (even with
            // none) while later pages append to them.
            adapter.clearDatas();
            adapter.notifyDataSetChanged();
        }
        // A null or empty book list adds nothing, so on page 1 the list is left empty.
        if (bean.getBooks() != null && bean.getBooks().size() > 0) {
            adapter.setDatas(bean.getBooks());
        }

    }

    @Override
    public void hideLoadding() {
        // Closes the dialog opened by setSubClass or refreshNovelList; load-more opens none.
        dialog.dismissDialog();
    }

    @Override
    public void loadFail() {
        // A failed later page is asked for again on the next load-more.
        if (page > 1) {
            page--;
            idXRvBook.refreshComplete();
        }
    }
}
