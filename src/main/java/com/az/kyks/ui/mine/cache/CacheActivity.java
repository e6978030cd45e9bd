/*
 * Shows the books that have cached content and lets the user clear one book or all of them.
 * initView creates the adapter over mAllBooks, and initListener and initLoad both use that
 * adapter, so initView has to run first. initLoad refills the shared list from CacheBookHelper,
 * drops books whose cached size is zero, and refreshes the adapter. delete removes a book through
 * CacheBookHelper and calls initLoad again on success.
 */
package com.az.kyks.ui.mine.cache;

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

import com.az.kyks.R;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.module.book.common.Constant;
import com.az.kyks.module.book.db.entity.CacheBookBean;
import com.az.kyks.module.book.db.helper.CacheBookHelper;
import com.az.kyks.module.book.manager.BookManager;
import com.az.kyks.module.book.utils.FileUtils;
import com.az.kyks.utils.StatusBarUtils;
import com.az.kyks.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CacheActivity extends BaseActivity {

    @BindView(R.id.id_img_toolbar_back)
    ImageView idImgToolbarBack;
    @BindView(R.id.id_tv_title)
    TextView idTvTitle;
    @BindView(R.id.id_tv_right)
    TextView idTvRight;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout idRlToolbar;
    @BindView(R.id.id_rv)
    RecyclerView idRv;

    private CacheAdapter adapter;
    /**
     * This is the same list instance the adapter renders. initLoad edits it in place, so it must
     * never be reassigned.
     */
    private List<CacheBookBean> mAllBooks = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_cache);
        // Must come after setContentView, otherwise the bound views are not in the window yet.
        ButterKnife.bind(this);

        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);
        // context is inherited, and initView hands it to the layout manager and the adapter.
        context = this;
    }

    @Override
    public void initData() {
        idTvTitle.setText("清理缓存");
        idTvRight.setText("清空全部");
        idTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new CacheAdapter.OnItemClickListener() {
            @Override
            public void OnClear(CacheBookBean bean) {
                delete(bean);
            }
        });

        idTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each stored book goes through delete in turn, so clearing N books shows N toasts
                // and runs initLoad N times.
                Observable.fromIterable(CacheBookHelper.getsInstance().findAllBooks())
                        .subscribe(new Observer<CacheBookBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(CacheBookBean bookBean) {
                                delete(bookBean);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    @Override
    public void initLoad() {
        mAllBooks.clear();
        mAllBooks.addAll(CacheBookHelper.getsInstance().findAllBooks());

        // Walks backwards so that remove(i) only shifts entries already visited. With three books
        // where indexes 2 and 0 are empty, index 2 is removed first, then index 0, leaving the
        // middle book.
        for (int i = mAllBooks.size() - 1; i >= 0; i--) {
            CacheBookBean book = mAllBooks.get(i);

            // A book with no cached bytes left loses both its directory under BOOK_CACHE_PATH and
            // its database record, so it stops appearing.
            if (BookManager.getBookSize(book.getNovelId()) == 0) {
                FileUtils.deleteFile(Constant.BOOK_CACHE_PATH + book.getNovelId());
                CacheBookHelper.getsInstance().removeBookCache(book.getNovelId());
                mAllBooks.remove(i);
            }
        }

        // The adapter reads the same list, so this single notify covers both the reload and the
        // removals.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        idRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CacheAdapter(context, mAllBooks);
        idRv.setAdapter(adapter);
    }

    private void delete(CacheBookBean bookBean) {
        CacheBookHelper.getsInstance()
                .removeBookInRx(bookBean)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String status) {
                        ToastUtils.show(status);
                        // Reloading rebuilds the list from the database, so the deleted book
                        // disappears from the screen.
                        initLoad();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure text is fixed; the error's own message is not shown.
                        ToastUtils.show("删除失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the call in onResume so the analytics agent can time this page.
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
