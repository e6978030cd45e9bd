/*
 * Shows the reading history list and lets the user clear it. initLoad copies every HistoryReadBean
 * from HistoryBookHelper into mAllBooks and refreshes the adapter. It then sends the novel ids to
 * unLoginShelf and passes the returned NetBookBean list to the same adapter. The right toolbar
 * button deletes records one at a time, and each successful delete runs initLoad again. initView
 * must create the adapter before initLoad runs.
 */
package com.az.kyks.ui.mine.history;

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
import com.az.kyks.module.book.db.entity.HistoryReadBean;
import com.az.kyks.module.book.db.helper.HistoryBookHelper;
import com.az.kyks.ui.shelf.bean.NetBookBean;
import com.az.kyks.utils.StatusBarUtils;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.Validator;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史界面
 */
public class HistoryReadActivity extends BaseActivity {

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

    /**
     * Local history records. The same list instance is given to the adapter at construction.
     */
    private List<HistoryReadBean> mAllBooks = new ArrayList<>();
    private HistoryReadAdapter adapter;


    /**
     * Reloads the whole screen after a removal. When the screen is cleared, n records therefore
     * cause n reloads and n network requests.
     */
    private void delete(HistoryReadBean bean){
        HistoryBookHelper.getsInstance().removeBookInRx(bean).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                initLoad();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("删除失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds a comma list with a trailing comma. For example, ids 12 and 34 produce "12,34,". With
     * no records, ids stays empty and the check returns before any request is made.
     */
    private void getBookInfo(List<HistoryReadBean> beans) {
        String ids = "";
        for (HistoryReadBean bookBean : beans) {
            ids = ids + String.valueOf(bookBean.getNovelId()) + ",";
        }
        if (Validator.isEmpty(ids)) {
            return;
        }
        RxHttpUtils
                .getSInstance()
                .createSApi(ServiceApi.class)
                .unLoginShelf(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<NetBookBean>>() {
                    @Override
                    protected void onSuccess(HttpResponse<List<NetBookBean>> listHttpResponse) {
                        // Replaces the adapter's network details. Failures are ignored, so the
                        // list then shows only the local records.
                        adapter.setNetBookBeans(listHttpResponse.data);
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }
                });
    }

    @Override
    public void initData() {
        idTvTitle.setText("浏览历史");
        idTvRight.setText("清空");
        idTvRight.setVisibility(View.VISIBLE);

    }

    @Override
    public void initListener() {
        idTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes a snapshot of the records at click time and deletes each one with its own
                // delete call.
                Observable.fromIterable(HistoryBookHelper.getsInstance().findAllBooks()).subscribe(new Observer<HistoryReadBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HistoryReadBean historyReadBean) {
                        delete(historyReadBean);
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
        // Updated in place rather than replaced, so the list handed to the adapter in initView
        // stays the one being refreshed.
        mAllBooks.clear();
        mAllBooks.addAll(HistoryBookHelper.getsInstance().findAllBooks());
        adapter.notifyDataSetChanged();
        // Runs after the local refresh, so local records appear before the network details arrive.
        getBookInfo(mAllBooks);
    }

    @Override
    public void initView() {
        idRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HistoryReadAdapter(context, mAllBooks, new ArrayList<NetBookBean>());
        idRv.setAdapter(adapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_history);
        ButterKnife.bind(this);

        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);

        // initView uses context for the layout manager and the adapter, so this assignment has to
        // happen before that call.
        context = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends this page's session in Umeng analytics. onResume starts it again.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        setHomeMode();
    }

    @OnClick(R.id.id_img_toolbar_back)
    public void onViewClicked() {
        finishCurrent();
    }
}
