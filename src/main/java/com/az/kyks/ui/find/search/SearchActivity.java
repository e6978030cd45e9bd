/*
 * Reads a keyword from the search box and opens ListActivity with it. The search button and the
 * keyboard's search action both go through search(), which rejects a blank keyword with a toast.
 * Clicks on back and search arrive through onViewClicked, and the editor listener is set in
 * initListener. onResume and onPause report to MobclickAgent, and onResume also calls setHomeMode.
 */
package com.az.kyks.ui.find.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.ui.find.search.list.ListActivity;
import com.az.kyks.utils.StatusBarUtils;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.Validator;
import com.umeng.analytics.MobclickAgent;

/**
 * 搜索：输入书名，点“搜索”或键盘上的搜索键，打开搜索结果页（ListActivity）
 */
public class SearchActivity extends BaseActivity {

    /**
     * 按书名搜索的类型；按作者搜索为 "1"（书籍详情页点作者）
     */
    private static final String TYPE_NAME = "0";

    @BindView(R.id.id_rl_toolbar)
    RelativeLayout idRlToolbar;
    @BindView(R.id.id_et_search)
    EditText idEtSearch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_search);
        ButterKnife.bind(this);
        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);
        // Stores this activity in the inherited context field.
        context = this;
    }

    @Override
    public void initListener() {
        idEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false so their
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.id_img_toolbar_back, R.id.id_tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_img_toolbar_back:
                finishCurrent();
                break;
            case R.id.id_tv_search:
                search();
                break;
        }
    }

    /**
     * 搜索结果页从 intent 里取 title（关键字）和 type（搜索类型）
     */
    private void search() {
        // trim() makes input of only spaces count as empty, so it is rejected like no input.
        String keyword = idEtSearch.getText().toString().trim();
        if (Validator.isEmpty(keyword)) {
            ToastUtils.show("请输入书名");
            return;
        }
        // The results screen gets the keyword under "title" and the type under "type"; this screen
        // always sends TYPE_NAME.
        Bundle bundle = new Bundle();
        bundle.putString("title", keyword);
        bundle.putString("type", TYPE_NAME);
        launchActivity(ListActivity.class, bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each MobclickAgent.onResume report in onResume is paired with this onPause report for
        // the same activity.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        setHomeMode();
    }
}
