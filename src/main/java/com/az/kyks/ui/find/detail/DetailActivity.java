/*
 * Shows one book's detail page for the bookId extra, backed by a DetailPresenter that loads data
 * and reports back through the DetailView callbacks. Setup looks the book up in the local store to
 * get its siteId and shelf state and builds the presenter, and initLoad requests the detail.
 * getNovelDetail fills the page, addAble hides the loader and unlocks adding to the shelf, and
 * loadFail shows a retry state. The add button's text, icon and isShelf flag change together
 * wherever they are set, and onResume re-reads them from the store. A new intent redoes setup and
 * defers the reload to onResume.
 */
package com.az.kyks.ui.find.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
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
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.helper.CollBookHelper;
import com.az.kyks.module.book.ui.read.BookReadActivity;
import com.az.kyks.ui.find.search.list.ListActivity;
import com.az.kyks.utils.DateUtils;
import com.az.kyks.utils.StatusBarUtils;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.Validator;
import com.az.kyks.utils.glide.GlideImageLoader;
import com.az.kyks.widget.loadlayout.LoadingLayout;
import com.az.kyks.widget.text.ExpandableTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseActivity implements DetailView {

    /**
     * Read from the "bookId" extra; siteId is the stored book's site, or an empty string when the
     * book is not in the store.
     */
    private String bookId;
    private String siteId;
    private DetailPresenter mPresenter;
    /**
     * The stored book, or, for a book not yet stored, the bean built from the loaded detail; in
     * that case it is null until the detail arrives.
     */
    private CollBookBean mCollBookBean;
    private DetailChapterAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is refilled in place and never
     * replaced.
     */
    private List<DetailBean.LastBean> chapterList = new ArrayList<>();
    private DetailBean detailBean;
    /**
     * True once the book is found in the store. While false, a chapter tap or the read button
     * saves the book before opening it.
     */
    private boolean isDatabase;
    private boolean isShelf;
    /**
     * Set by onNewIntent and consumed once by onResume, which then reloads the detail.
     */
    private boolean onNewIntent;
    /**
     * Set only by the presenter's addAble callback; until then the add button reloads the
     * directory instead of saving.
     */
    private boolean addAble;

    @BindView(R.id.id_img_top_bg)
    ImageView idImgTopBg;
    @BindView(R.id.id_img_cover)
    ImageView idImgCover;
    @BindView(R.id.id_tv_title)
    TextView idTvTitle;
    @BindView(R.id.id_tv_name)
    TextView idTvName;
    @BindView(R.id.id_tv_author)
    TextView idTvAuthor;
    @BindView(R.id.id_tv_type)
    TextView idTvType;
    @BindView(R.id.id_tv_last_chapter)
    TextView idTvLastChapter;
    @BindView(R.id.id_tv_update)
    TextView idTvUpdate;
    @BindView(R.id.id_img_add)
    ImageView idImgAdd;
    @BindView(R.id.id_tv_add)
    TextView idTvAdd;
    @BindView(R.id.id_tv_summary)
    ExpandableTextView idTvSummary;
    @BindView(R.id.id_rv)
    RecyclerView idRv;
    @BindView(R.id.id_nsv)
    NestedScrollView idNsv;
    @BindView(R.id.id_rl_top)
    RelativeLayout idRlTop;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout idRlToolbar;
    @BindView(R.id.id_img_toolbar_back)
    ImageView idImgToolbarBack;
    @BindView(R.id.id_ll_loading)
    LoadingLayout idLlLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_detail);
        ButterKnife.bind(this);
        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);
        context = this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the intent that first started the
        // activity.
        setIntent(intent);

        onNewIntent = true;
        // Adding waits for the new book's directory, as on a fresh start.
        addAble = false;
        bookId = getIntent().getStringExtra("bookId");
        if (Validator.isEmpty(bookId)) {
            finishCurrent();
        }

        mCollBookBean = CollBookHelper.getsInstance().findBookById(bookId);
        if (mCollBookBean == null) {
            siteId = "";
            isDatabase = false;
        } else {
            siteId = mCollBookBean.getSiteId();
            isDatabase = true;
        }

        // A new presenter replaces the old one, so later loads use the new bookId and siteId.
        mPresenter = new DetailPresenter(context, this, bookId, siteId);

        if (mCollBookBean == null || !mCollBookBean.getIsShelf()) {
            idTvAdd.setText("加入书架");
            idImgAdd.setImageResource(R.drawable.icon_shelf_top_pop_add);
            isShelf = false;
        } else {
            idTvAdd.setText("取消收藏");
            idImgAdd.setImageResource(R.drawable.icon_shelf_attention_out);
            isShelf = true;
        }
    }

    /**
     * Same steps as onNewIntent but for the launching intent, with the load done by initLoad.
     */
    @Override
    public void initData() {
        onNewIntent = false;
        addAble = false;
        bookId = getIntent().getStringExtra("bookId");
        if (Validator.isEmpty(bookId)) {
            finishCurrent();
        }

        mCollBookBean = CollBookHelper.getsInstance().findBookById(bookId);
        if (mCollBookBean == null) {
            siteId = "";
            isDatabase = false;
        } else {
            siteId = mCollBookBean.getSiteId();
            isDatabase = true;
        }

        mPresenter = new DetailPresenter(context, this, bookId, siteId);

        if (mCollBookBean == null || !mCollBookBean.getIsShelf()) {
            idTvAdd.setText("加入书架");
            idImgAdd.setImageResource(R.drawable.icon_shelf_top_pop_add);
            isShelf = false;
        } else {
            idTvAdd.setText("取消收藏");
            idImgAdd.setImageResource(R.drawable.icon_shelf_attention_out);
            isShelf = true;
        }
    }

    @Override
    public void initView() {
        // With nested scrolling off, the list scrolls as part of the outer NestedScrollView;
        // making it non-focusable keeps it from taking focus and jumping the page to it.
        idRv.setNestedScrollingEnabled(false);
        idRv.setFocusable(false);
        idRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DetailChapterAdapter(context, chapterList);
        idRv.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // Taken from layout params, so it needs a fixed pixel height in the layout.
        int topHeight = idRlTop.getLayoutParams().height;
        idNsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            int toolbarAlpha = 0;
            float scrollRatio = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // While over the header, the toolbar's white alpha follows scroll progress: with
                // topHeight 400 and scrollY 300, a ratio of 0.75 gives alpha 191. Past the header,
                // alpha is set to 255 once, and the < 255 check skips repeat updates.
                if (scrollY <= topHeight) {
                    scrollRatio = (float) scrollY / topHeight;
                    toolbarAlpha = (int) (scrollRatio * 255);
                    idRlToolbar.setBackgroundColor(Color.argb(toolbarAlpha, 255, 255, 255));
                } else if (toolbarAlpha < 255) {
                    toolbarAlpha = 255;
                    idRlToolbar.setBackgroundColor(Color.argb(toolbarAlpha, 255, 255, 255));
                }

                // An alpha of 180 of 255 is about 71% of the header height; from there the title
                // shows and the back arrow turns black, and below it the arrow is white and the
                // title hidden.
                if (toolbarAlpha >= 180) {
                    idTvTitle.setVisibility(View.VISIBLE);
                    idImgToolbarBack.setImageResource(R.drawable.ic_arrow_back_black);
                } else {
                    idTvTitle.setVisibility(View.INVISIBLE);
                    idImgToolbarBack.setImageResource(R.drawable.ic_arrow_back_white);
                }
            }
        });

        // A book not in the store is saved first, with false as the third argument, then the
        // reader opens at the tapped chapter.
        adapter.setOnItemClickListener(new DetailChapterAdapter.OnItemClickListener() {
            @Override
            public void itemClick(String url, int position) {
                if (!isDatabase) {
                    mPresenter.saveBook(mCollBookBean, isDatabase, false);
                }
                mPresenter.openReader(url, position, mCollBookBean);
            }
        });

        idLlLoading.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats initLoad's loading steps without changing the layout's visibility.
                idLlLoading.showLoading();
                idImgToolbarBack.setImageResource(R.drawable.ic_arrow_back_black);
                mPresenter.loadDetail(bookId);
            }
        });
    }

    @Override
    public void initLoad() {
        // The dark arrow is used while the loader covers the page; addAble switches it back to
        // white.
        idLlLoading.setVisibility(View.VISIBLE);
        idLlLoading.showLoading();
        idImgToolbarBack.setImageResource(R.drawable.ic_arrow_back_black);
        mPresenter.loadDetail(bookId);
    }

    @OnClick({R.id.id_img_toolbar_back, R.id.id_ll_read, R.id.id_tv_author, R.id.id_ll_chapter_list, R.id.id_ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_img_toolbar_back:
                finishCurrent();
                break;
            case R.id.id_ll_read:
                // A book not stored here exists only once the detail has loaded.
                if (mCollBookBean == null) break;
                if (!isDatabase) {
                    mPresenter.saveBook(mCollBookBean, isDatabase, false);
                }
                Bundle bundle = new Bundle();
                // The reader receives the whole bean under "extra_coll_book".
                bundle.putSerializable("extra_coll_book", mCollBookBean);
                launchActivity(BookReadActivity.class, bundle);
                break;
            case R.id.id_tv_author:
                //创建意图的对象，参数1上下文，参数2 要跳转的类的字节码
                Intent i = new Intent(context, ListActivity.class);
                Bundle b = new Bundle();
                // The author name goes as "title" with type "1"; REORDER_TO_FRONT brings an
                // existing ListActivity forward instead of stacking a new one.
                b.putString("title", detailBean.getAuthor());
                b.putString("type", "1");
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                i.putExtras(b);
                startActivity(i);
                break;
            case R.id.id_ll_chapter_list:
                mPresenter.openDirectory(mCollBookBean);
                break;
            case R.id.id_ll_add:
                // On the shelf, removal goes through the presenter's delete dialog. Otherwise
                // saving needs addAble; before that, a toast reports the failure and the directory
                // load is retried, so a later tap can succeed.
                if (isShelf) {
                    mPresenter.showDeleteDialog(getSupportFragmentManager(), mCollBookBean);
                } else {
                    if (addAble) {
                        mPresenter.saveBook(mCollBookBean, isDatabase, true);
                    } else {
                        ToastUtils.show("添加失败");
                        mPresenter.loadDirectory();
                    }

                }
                break;
        }
    }

    @Override
    public void getNovelDetail(DetailBean bean) {
        detailBean = bean;
        idTvTitle.setText(bean.getName());
        GlideImageLoader.getInstance().displayImageJudgeHttp(context, bean.getCover(), idImgCover);
        GlideImageLoader.getInstance().displayBlurImageJudgeHttp(context, bean.getCover(), idImgTopBg);
        idTvName.setText(bean.getName());
        idTvAuthor.setText(bean.getAuthor());
        idTvType.setText(bean.getCategory() + "·" + bean.getMini_category());
        try {
            // If the intro is null, toString throws, the exception is caught, and the summary is
            // cleared, so no earlier book's intro stays. The leading spaces indent the first line.
            String intro = bean.getIntro().toString();
            idTvSummary.setText("       " + intro);
        } catch (Exception e) {
            idTvSummary.setText("");
            e.printStackTrace();
        }
        idTvLastChapter.setText(bean.getLastchaptername());
        // The update time is formatted by DateUtils and wrapped between a leading "·" and a
        // suffix.
        idTvUpdate.setText("·" + DateUtils.getNovelUpdateTime(bean.getLastupdate()) + "更新");
        // Cleared and refilled so that a reload shows only this load's chapter entries.
        chapterList.clear();
        chapterList.addAll(bean.getLast());
        adapter.notifyDataSetChanged();

        // Only a book missing from the store takes its bean from the detail; a stored one keeps
        // its own.
        if (mCollBookBean == null) {
            mCollBookBean = bean.getCollBookBean();
        }
    }

    @Override
    public void deleteBook() {
        idTvAdd.setText("加入书架");
        idImgAdd.setImageResource(R.drawable.icon_shelf_top_pop_add);
        isShelf = false;
    }

    @Override
    public void addBook(boolean saveAble) {
        // A false saveAble leaves the button and isShelf unchanged.
        if (saveAble) {
            idTvAdd.setText("取消收藏");
            idImgAdd.setImageResource(R.drawable.icon_shelf_attention_out);
            isShelf = true;
        }
    }

    @Override
    public void loadFail() {
        // The state view's click is the retry set in initListener.
        idLlLoading.showState();
    }

    /**
     * Hides the loader and returns to the white arrow used over the unscrolled header, then
     * unlocks adding.
     */
    @Override
    public void addAble() {
        idLlLoading.showContent();
        idLlLoading.setVisibility(View.GONE);
        idImgToolbarBack.setImageResource(R.drawable.ic_arrow_back_white);
        addAble = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // Pause and resume are reported in pairs to the analytics agent.
        super.onResume();
        MobclickAgent.onResume(this);
        setHomeMode();

        // Shelf state is re-read from the store each time the screen returns, so the button
        // matches what is stored now.
        CollBookBean bean = CollBookHelper.getsInstance().findBookById(bookId);

        // Here isDatabase can only become true, never false.
        if (bean != null) {
            isDatabase = true;
        }

        if (bean == null || !bean.getIsShelf()) {
            idTvAdd.setText("加入书架");
            idImgAdd.setImageResource(R.drawable.icon_shelf_top_pop_add);
            isShelf = false;
        } else {
            idTvAdd.setText("取消收藏");
            idImgAdd.setImageResource(R.drawable.icon_shelf_attention_out);
            isShelf = true;
        }

        // The reload left over from onNewIntent shows the loader and fetches the new book's detail
        // once.
        if (onNewIntent) {
            onNewIntent = false;
            idLlLoading.setVisibility(View.VISIBLE);
            idLlLoading.showLoading();
            idImgToolbarBack.setImageResource(R.drawable.ic_arrow_back_black);
            mPresenter.loadDetail(bookId);
        }
    }
}
