/*
 * Lists the download tasks stored in the DAO and reloads them each time a DownloadMessage arrives
 * on RxBusBook. initView creates the adapter around mTasks, and initLoad clears and refills that
 * same list and notifies the adapter. Because of that, initView must run before the first initLoad
 * or message, or adapter is still null. The back button finishes the screen, and onResume and
 * onPause report to MobclickAgent.
 */
package com.az.kyks.ui.mine.down;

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

import com.az.kyks.R;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.common.base.MyApp;
import com.az.kyks.module.book.common.event.DownloadMessage;
import com.az.kyks.module.book.db.entity.DownloadTaskBean;
import com.az.kyks.module.book.utils.rx.RxBusBook;
import com.az.kyks.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存列表：BookDownloadService 的缓存任务和各自的进度，任务有变化时刷新
 */
public class BookDownloadActivity extends BaseActivity {

    @BindView(R.id.id_img_toolbar_back)
    ImageView idImgToolbarBack;
    @BindView(R.id.id_tv_title)
    TextView idTvTitle;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout idRlToolbar;
    @BindView(R.id.id_rv)
    RecyclerView idRv;

    private BookDownloadAdapter adapter;
    /**
     * Shared with the adapter by reference and never reassigned, only cleared and refilled, so the
     * adapter always sees the current tasks.
     */
    private List<DownloadTaskBean> mTasks = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_download);
        ButterKnife.bind(this);

        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);
        context = this;
    }

    @Override
    public void initData() {
        idTvTitle.setText("缓存列表");
    }

    @Override
    public void initView() {
        idRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BookDownloadAdapter(mTasks);
        idRv.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // 服务每缓存一章发一次消息（在主线程）
        addDisposadle(RxBusBook.getInstance().toObservable(DownloadMessage.class)
                .subscribe(new Consumer<DownloadMessage>() {
                    @Override
                    public void accept(DownloadMessage message) {
                        initLoad();
                    }
                }));
    }

    @Override
    public void initLoad() {
        mTasks.clear();
        // loadAll returns every stored task with no filter by status, so finished, paused and
        // failed tasks all stay listed.
        mTasks.addAll(MyApp.getInstance().getDaoSession().getDownloadTaskBeanDao().loadAll());
        adapter.notifyDataSetChanged();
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
    }

    @OnClick(R.id.id_img_toolbar_back)
    public void onViewClicked() {
        finishCurrent();
    }
}
