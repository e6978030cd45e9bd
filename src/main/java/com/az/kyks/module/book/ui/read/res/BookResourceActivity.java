/*
 * Shows the sources of one book so the user can switch to another. initData must run before
 * initView and initLoad, because both use mCollBook. initView builds the list around the book's
 * current site id, and initLoad fills the list shared with the adapter. A row click sets the
 * result, and the back icon only finishes.
 */
package com.az.kyks.module.book.ui.read.res;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.utils.StatusBarUtils;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 换源：列出书籍的来源（extra：mCollBook 书籍）。
 * 点击一个来源返回 RESULT_OK，带上它的 siteId 和 isCollected=false（阅读器据此从新来源重新加载目录）；
 * 返回键不带结果。
 */
public class BookResourceActivity extends BaseActivity {

    @BindView(R.id.id_img_toolbar_back)
    ImageView idImgToolbarBack;
    @BindView(R.id.id_tv_title)
    TextView idTvTitle;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout idRlToolbar;
    @BindView(R.id.id_rv)
    RecyclerView idRv;

    private CollBookBean mCollBook;
    private BookResourceAdapter adapter;
    private List<BookSourceBean> mSources = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_resource);
        // Binds after setContentView so the views already exist in the window's decor view.
        ButterKnife.bind(this);

        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);
        context = this;
    }

    @Override
    public void initData() {
        // Read once here; initView and initLoad both depend on it.
        mCollBook = (CollBookBean) getIntent().getSerializableExtra("mCollBook");
        idTvTitle.setText("换源");
    }

    @Override
    public void initView() {
        idRv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter keeps mSources itself, not a copy, so initLoad only refills this list and
        // calls notifyDataSetChanged.
        adapter = new BookResourceAdapter(mSources, mCollBook.getSiteId());
        idRv.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BookResourceAdapter.OnItemClickListener() {
            @Override
            public void itemClick(BookSourceBean bean) {
                Intent data = new Intent();
                data.putExtra("siteId", bean.getSiteid());
                // setResult runs before finishCurrent so the result is attached when the activity
                // closes.
                data.putExtra("isCollected", false);
                setResult(RESULT_OK, data);
                finishCurrent();
            }
        });
    }

    @Override
    public void initLoad() {
        // The request runs on an io thread and its result arrives on the main thread, where the
        // adapter may be touched.
        RxHttpUtils.getSInstance().createSApi(ServiceApi.class).bookSources(mCollBook.get_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<BookSourceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposadle(d);
                    }

                    @Override
                    protected void onSuccess(HttpResponse<List<BookSourceBean>> response) {
                        // Clearing first means a repeated load replaces rows instead of
                        // duplicating them; null data leaves the list empty.
                        mSources.clear();
                        if (response.data != null) {
                            mSources.addAll(response.data);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failure only shows the message, and rows already shown stay as they
                        // were.
                        ToastUtils.show(msg);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page sessions are paired: paused here and resumed in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @OnClick(R.id.id_img_toolbar_back)
    public void onViewClicked() {
        finishCurrent();
    }
}
