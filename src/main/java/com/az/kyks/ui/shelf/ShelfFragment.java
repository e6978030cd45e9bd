/*
 * Shows the bookshelf screen, with search and menu buttons, pull-to-refresh, an empty-shelf
 * placeholder, a login prompt and a content area holding one of two child fragments. onCreate
 * binds the views and takes the child fragment manager. initData then creates ShelfPresenter,
 * selects the tab the presenter reports and subscribes to numbered RxBus events that toggle
 * refresh, the placeholder or the login prompt, or reload the shelf. The presenter calls back
 * through the ShelfView methods to stop the spinner, open a book, switch tabs or refresh the
 * screen state.
 */
package com.az.kyks.ui.shelf;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseFragment;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.ui.read.BookReadActivity;
import com.az.kyks.ui.find.search.SearchActivity;
import com.az.kyks.ui.mine.account.login.AccountActivity;
import com.az.kyks.ui.shelf.graphic.GraphicFragment;
import com.az.kyks.ui.shelf.list.ShelfListFragment;
import com.az.kyks.utils.StatusBarUtils;
import com.az.kyks.utils.rxbus.RxBus;
import com.az.kyks.utils.user.LoginHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 书架页面
 */
public class ShelfFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ShelfView {

    @BindView(R.id.id_img_more)
    ImageView idImgMore;
    @BindView(R.id.id_img_search)
    ImageView idImgSearch;
    @BindView(R.id.id_rl_toolbar)
    View idRlToolbar;
    @BindView(R.id.id_tv_title)
    TextView idTvTitle;
    @BindView(R.id.id_srl)
    SwipeRefreshLayout idSrl;
    @BindView(R.id.id_ll_null)
    LinearLayout idLlNull;
    @BindView(R.id.id_tv_login)
    TextView idTvLogin;

    /**
     * Created in initData; onRefresh, onResume and the RxBus handlers all read it, so they assume
     * initData has already run.
     */
    private ShelfPresenter mPresenter;
    /**
     * Set in onCreate; setTabSelection uses it, so initData must come after onCreate.
     */
    private FragmentManager fm;
    /**
     * Each child fragment is created on its first selection and afterwards only hidden or shown,
     * so it keeps its state across tab switches.
     */
    private ShelfListFragment listFragment;
    private GraphicFragment graphicFragment;

    @Override
    public void stopRefresh() {
        idSrl.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // The spinner started by the pull keeps turning until stopRefresh is called.
        mPresenter.loadShelf(true);
    }

    @Override
    public void bookInfo(CollBookBean bean) {
        Bundle bundle = new Bundle();
        // BookReadActivity receives the book together with a flag set to true under
        // extra_is_collected.
        bundle.putSerializable("extra_coll_book", bean);
        bundle.putBoolean("extra_is_collected", true);
        launchActivity(BookReadActivity.class, bundle);
    }

    @Override
    public void initData() {
        mPresenter = new ShelfPresenter(context, this, getChildFragmentManager());
        setTabSelection(mPresenter.getListType());
        // Every subscription below subscribes on the io scheduler and delivers on the main thread,
        // so the handlers may touch views; each is handed to addDisposadle.
        addDisposadle(RxBus.$().register(9)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // While event 9 carries false, pull-to-refresh stays off.
                        idSrl.setEnabled(aBoolean);
                    }
                }));
        addDisposadle(RxBus.$().register(10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // The same empty-shelf check as setAdapterData, but without updating the
                        // login prompt or posting event 8.
                        if (mPresenter.getAllBookList().size() > 0) {
                            idLlNull.setVisibility(View.GONE);
                        } else {
                            idLlNull.setVisibility(View.VISIBLE);
                        }
                    }
                }));
        addDisposadle(RxBus.$().register(11)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // The Integer value is ignored; any event 11 rebuilds the screen state.
                        setAdapterData();
                    }
                }));
        addDisposadle(RxBus.$().register(12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // True reloads through loadShelf(true). False calls syncShelf instead.
                        if (aBoolean) {
                            mPresenter.loadShelf(true);
                        } else {
                            mPresenter.syncShelf();
                        }
                    }
                }));
        addDisposadle(RxBus.$().register(5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // Event 5 only shows the login prompt; hiding it again happens in
                        // setAdapterData.
                        idTvLogin.setVisibility(View.VISIBLE);
                    }
                }));
    }

    @Override
    public void initLoad() {

    }

    @OnClick({R.id.id_img_search, R.id.id_img_more, R.id.id_tv_null, R.id.id_tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_null:
                // The empty-shelf button posts true on event 6 and does nothing else here.
                RxBus.$().post(6, true);
                break;
            case R.id.id_img_search:
                launchActivity(SearchActivity.class);
                break;
            case R.id.id_img_more:
                mPresenter.showTopRightPopMenu(idImgMore);
                break;
            case R.id.id_tv_login:
                launchActivity(AccountActivity.class);
                break;
        }
    }

    @Override
    public void initView() {
        idTvTitle.setText("书架");
        idSrl.setColorSchemeResources(android.R.color.holo_red_light); // 设置下拉进度的主题颜色
        idSrl.setOnRefreshListener(this);   // 刷新
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shelf_new);
        ButterKnife.bind(this, getContentView());
        context = getContentView().getContext();

        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);
        fm = this.getChildFragmentManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a login state changed elsewhere shows when the shelf comes back
        // into view; it reads mPresenter, so initData must have run first.
        setAdapterData();
    }

    @Override
    public void setAdapterData() {
        if (LoginHelper.isLogin(context)) {
            // INVISIBLE rather than GONE keeps the prompt's space in the layout while logged in.
            idTvLogin.setVisibility(View.INVISIBLE);
        } else {
            idTvLogin.setVisibility(View.VISIBLE);
        }
        if (mPresenter.getAllBookList().size() > 0) {
            idLlNull.setVisibility(View.GONE);
        } else {
            idLlNull.setVisibility(View.VISIBLE);
        }
        // Posts the presenter's current property on event 8 on every call, whatever changed.
        RxBus.$().post(8, mPresenter.getProperty());
    }

    @Override
    public void setShowSelect(int count, boolean showSelect) {
        // The count is ignored; refresh is off while selection shows and back on when it ends.
        idSrl.setEnabled(!showSelect);
    }

    @Override
    public void setListType(int listType) {
        setTabSelection(listType);
    }

    @Override
    public void shelfReresh() {
        setAdapterData();
    }

    private void setTabSelection(int index) {
        // 开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 隐藏所有Fragment
        hideFragment(transaction);
        // Trace: a first call with 0 adds listFragment; a later 1 hides it and adds
        // graphicFragment; 0 again hides the graphic one and shows the list. Any other index hides
        // both and commits with nothing shown.
        switch (index) {
            case 0:
                if (listFragment == null) {
                    listFragment = new ShelfListFragment();
                    transaction.add(R.id.id_fl_content, listFragment);
                } else {
                    transaction.show(listFragment);
                }
                break;
            case 1:
                if (graphicFragment == null) {
                    graphicFragment = new GraphicFragment();
                    transaction.add(R.id.id_fl_content, graphicFragment);
                } else {
                    transaction.show(graphicFragment);
                }
                break;
        }
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        // Only fragments already created are hidden, so the first call hides nothing.
        if (listFragment != null) {
            transaction.hide(listFragment);
        }
        if (graphicFragment != null) {
            transaction.hide(graphicFragment);
        }
    }
}
