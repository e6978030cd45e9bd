/*
 * Loads a book's chapter directory from the server, using the book id and site id from the
 * launching intent, and fills a shared chapter list shown by a RecyclerView. Tapping a chapter
 * opens the reader at that chapter. initData must run before initView, since it creates the list
 * the adapter is built on, and initView must run before initListener and initLoad, which use the
 * adapter and the layout manager. A vertical seek bar and the list follow each other: scrolling
 * moves the bar, and dragging the bar scrolls the list. A book that is not yet stored is saved
 * with its chapters before the reader opens.
 */
package com.az.kyks.ui.find.detail.directory;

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
import com.az.kyks.module.book.db.entity.BookChapterBean;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.helper.CollBookHelper;
import com.az.kyks.module.book.ui.read.BookReadActivity;
import com.az.kyks.ui.find.detail.ChapterBean;
import com.az.kyks.utils.DateUtils;
import com.az.kyks.utils.StatusBarUtils;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.Validator;
import com.az.kyks.utils.okhttp.response.HttpResponse;
import com.az.kyks.utils.rxhelper.RxObserver;
import com.az.kyks.widget.VerticalSeekBar;
import com.az.kyks.widget.loadlayout.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看所有目录
 */
public class DetailDirectoryActivity extends BaseActivity {

    //是否从书籍详情页查看所有章节
    public static final int IS_FROME_DETAIL = 0;
    //是否从书籍阅读页查看所有章节
    public static final int IS_FROME_READ = 1;


    @BindView(R.id.id_img_toolbar_back)
    ImageView idImgToolbarBack;
    @BindView(R.id.id_tv_title)
    TextView idTvTitle;
    @BindView(R.id.id_rl_toolbar)
    RelativeLayout idRlToolbar;
    @BindView(R.id.id_tv_num)
    TextView idTvNum;
    @BindView(R.id.id_tv_sort)
    TextView idTvSort;
    @BindView(R.id.id_rv)
    RecyclerView idRv;
    @BindView(R.id.id_vsb)
    VerticalSeekBar idVsb;
    @BindView(R.id.id_ll_loading)
    LoadingLayout idLlLoading;

    //标题
    private String title;
    /**
     * Sent to the directory request together with siteId, and used to check whether the book is
     * already stored.
     */
    private String bookId;
    private String siteId;
    private int isFrom;
    /**
     * Book passed in as the "bean" extra. It supplies the fallback site id and the finished/serial
     * state, and it is the object handed to the reader and saved.
     */
    private CollBookBean mCollBookBean;

    /**
     * Chapters built from the server response. The list is created once in initData and shared
     * with the adapter, so it is filled in place and the adapter is told to refresh rather than
     * being given a new list.
     */
    private List<BookChapterBean> bookChapterList;
    private LinearLayoutManager manager;
    private DetailDirectoryAdapter adapter;
    private boolean isUp; //默认true；true正序，false反序
    private boolean isDatabase; //书是否在数据库中，默认为false

    /**
     * Linear search for the list index of the chapter with the given cid; e.g. cids [10, 11, 12]
     * and cid 12 give 2. An unmatched cid gives 0, so the reader is then sent position 0.
     */
    private int getListPosition(int cid) {
        for (int i = 0; i < bookChapterList.size(); i++) {
            if (bookChapterList.get(i).getCid() == cid) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 将书籍存入数据库
     */
    protected void saveBookToShelf(CollBookBean book) {
        // Does nothing unless both the book and the chapter list exist; the list is non-null once
        // initData has run.
        if (book != null && bookChapterList != null){
            if (isDatabase){
                //如果是从数据加载，则只需要改变书籍加入书架状态
                book.setIsShelf(true);
                // For a stored book only the shelf flag changes, and it is saved synchronously
                // without the chapter list attached.
                CollBookHelper.getsInstance().saveBook(book);
            }else{
                //设置最后更新时间
                book.setBookChapters(bookChapterList);

                // For a new book, reading starts at index 0 with the current time as the last-read
                // date. The book is kept off the shelf and written asynchronously together with
                // its chapters.
                book.setLastReadDate(String.valueOf(DateUtils.getCurTimeLong()));
                book.setLastReadIndex(0);
                book.setIsShelf(false);
                CollBookHelper.getsInstance().saveBookWithAsync(book);
            }
        }
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("title");
        bookId = getIntent().getStringExtra("bookId");
        mCollBookBean = (CollBookBean) getIntent().getSerializableExtra("bean");
        isFrom = getIntent().getIntExtra("isFrom", IS_FROME_DETAIL);
        siteId = getIntent().getStringExtra("siteId");
        //siteId为空时用上个页面传来的bookbean获取siteId
        if (Validator.isEmpty(siteId)){
            // Requires the "bean" extra whenever no siteId extra is given; a null bean here throws
            // a NullPointerException.
            siteId = mCollBookBean.getSiteId();
        }

        bookChapterList = new ArrayList<>();
        // The directory starts in ascending order, so the first tap on the sort row switches it to
        // descending.
        isUp = true;

        //判断该书籍是否已在数据库中
        if (CollBookHelper.getsInstance().findBookById(bookId) == null){
            // A null lookup means the book is not stored yet. This flag picks the save path in
            // saveBookToShelf and decides whether a chapter tap saves before reading.
            isDatabase = false;
        }else{
            isDatabase = true;
        }
    }

    @Override
    public void initListener() {
        // Tapping a chapter saves an unstored book first, then passes the book, the chapter cid
        // and its list index to the reader.
        adapter.setOnItemClickListener(new DetailDirectoryAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int cid) {
                //跳转前最终确认阅读记录已存入数据库
                if (!isDatabase){
                    // Only unstored books reach this call, so it goes to the new-book branch of
                    // saveBookToShelf.
                    saveBookToShelf(mCollBookBean);
                }
                //跳转到阅读界面
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_coll_book", mCollBookBean);
                bundle.putInt("cid", cid);
                bundle.putInt("position", getListPosition(cid));
                launchActivity(BookReadActivity.class, bundle);
            }
        });

        // Each change of scroll state moves the seek bar to the first visible row, so the bar's
        // progress is a row index; onScrolled only defers to the base class.
        idRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动显示当前列表item
                idVsb.setProgress(manager.findFirstVisibleItemPosition());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        idVsb.setOnSlideChangeListener(new VerticalSeekBar.SlideChangeListener() {
            @Override
            public void onStart(VerticalSeekBar slideView, int progress) {
            }

            //滑动改变回调
            @Override
            public void onProgress(VerticalSeekBar slideView, int progress) {
                // The bar's progress is used directly as a row index, and its maximum is the
                // chapter count set in initLoad. That row is scrolled to the top edge with offset
                // 0, and the layout is then set to stack from the end.
                manager.scrollToPositionWithOffset(progress, 0);
                manager.setStackFromEnd(true);
            }

            @Override
            public void onStop(VerticalSeekBar slideView, int progress) {
            }
        });

        // Tapping the error state retries the whole load.
        idLlLoading.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initLoad();
            }
        });

    }

    @Override
    public void initLoad() {
        // The loading view stays up until the request succeeds or fails. The network call runs on
        // the io scheduler and its result is handled on the main thread, where views may be
        // touched.
        idLlLoading.showLoading();
        RxHttpUtils.getSInstance().createSApi(ServiceApi.class)
                .directory(bookId, siteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<ChapterBean>() {
                    @Override
                    protected void onSuccess(HttpResponse<ChapterBean> baseResponse) {
                        // Each server entry is mapped to a chapter: novelid becomes the book id,
                        // siteid the link and oid the index, while name and cid copy across.
                        // Entries are appended to the list the adapter already holds.
                        for (ChapterBean.ListBean bean : baseResponse.data.getList()) {
                            BookChapterBean chapterBean = new BookChapterBean();
                            chapterBean.setBookId(String.valueOf(bean.getNovelid()));
                            chapterBean.setTitle(bean.getName());
                            chapterBean.setLink(String.valueOf(bean.getSiteid()));
                            chapterBean.setCid(bean.getCId());
                            chapterBean.setIndex(String.valueOf(bean.getOid()));

                            bookChapterList.add(chapterBean);
                        }

                        adapter.notifyDataSetChanged();
                        // The bar's maximum equals the chapter count, which ties its progress
                        // range to row indices.
                        idVsb.setMaxProgress(bookChapterList.size());
                        // getIsover() of 1 (finished) shows "完结"; any other value shows "连载".
                        String currentState = mCollBookBean.getIsover() == 1 ? "完结" : "连载";
                        // The string resource is filled with the state word and the chapter count;
                        // e.g. a finished book with 120 chapters passes "完结" and 120.
                        idTvNum.setText(context.getResources().getString(R.string.book_directory_num,
                                currentState, bookChapterList.size()));
                        idLlLoading.showContent();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // On failure the retry-capable state view is shown and the message is
                        // toasted; the list is left as it was.
                        idLlLoading.showState();
                        ToastUtils.show(msg);
                    }
                });
    }

    @Override
    public void initView() {
        idTvTitle.setText(title);
        // Kept in a field because the scroll and seek bar listeners read and move positions
        // through it.
        manager = new LinearLayoutManager(context);
        idRv.setLayoutManager(manager);
        // The adapter wraps the same list instance that initLoad later fills.
        adapter = new DetailDirectoryAdapter(context, bookChapterList);
        idRv.setAdapter(adapter);
        idVsb.setProgress(0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_detail_directory);
        // Views are bound before the status bar call, which needs the toolbar view.
        ButterKnife.bind(this);
        StatusBarUtils.statusBarColorWithToolbar(idRlToolbar);
        context = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are reported to the Umeng analytics agent in pairs.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        setHomeMode();
    }

    @OnClick({R.id.id_img_toolbar_back, R.id.id_ll_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.id_img_toolbar_back:
                finishCurrent();
                break;

            case R.id.id_ll_sort:
                // Each tap flips isUp and its label, then reorders the adapter once, so the label
                // and the shown order stay in step.
                if (isUp) {
                    isUp = false;
                    idTvSort.setText("倒序");
                } else {
                    isUp = true;
                    idTvSort.setText("正序");
                }
                adapter.setListSort();
                break;

        }
    }
}
