package com.az.kyks.module.book.ui.read;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.az.kyks.R;
import com.az.kyks.common.base.BaseActivity;
import com.az.kyks.module.book.db.entity.BookChapterBean;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.entity.DownloadTaskBean;
import com.az.kyks.module.book.db.helper.BookChapterHelper;
import com.az.kyks.module.book.db.helper.CacheBookHelper;
import com.az.kyks.module.book.db.helper.CollBookHelper;
import com.az.kyks.module.book.db.helper.HistoryBookHelper;
import com.az.kyks.module.book.manager.ReadSettingManager;
import com.az.kyks.module.book.service.BookDownloadService;
import com.az.kyks.module.book.ui.directory.ReadDirectoryActivity;
import com.az.kyks.module.book.ui.read.dialog.setting.ReadSettingDialog;
import com.az.kyks.module.book.ui.read.dialog.voice.VoiceDialog;
import com.az.kyks.module.book.ui.read.mask.MaskActivity;
import com.az.kyks.module.book.ui.read.res.BookResourceActivity;
import com.az.kyks.module.book.utils.BrightnessUtils;
import com.az.kyks.module.book.utils.ChapterUtils;
import com.az.kyks.module.book.widget.page.PageLoader;
import com.az.kyks.module.book.widget.page.PageView;
import com.az.kyks.module.book.widget.page.TxtChapter;
import com.az.kyks.ui.mine.down.BookDownloadActivity;
import com.az.kyks.utils.LogUtil;
import com.az.kyks.utils.ScreenUtils;
import com.az.kyks.utils.StatusBarUtils;
import com.az.kyks.utils.ToastUtils;
import com.az.kyks.utils.Validator;
import com.az.kyks.utils.dialog.MyDialog;
import com.az.kyks.utils.rxbus.RxBus;
import com.az.kyks.utils.user.LoginHelper;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BookReadActivity extends BaseActivity implements BookReadView {

    /**
     * Views injected by ButterKnife.bind in onCreate; they are null before that call.
     */
    @BindView(R.id.id_img_error)
    ImageView idImgError;
    @BindView(R.id.id_img_cache)
    ImageView idImgCache;
    @BindView(R.id.id_img_change_res)
    ImageView idImgChangeRes;
    @BindView(R.id.id_img_refresh)
    ImageView idImgRefresh;
    @BindView(R.id.id_abl_top_menu)
    AppBarLayout idAblTopMenu;
    @BindView(R.id.id_ll_bottom_menu)
    LinearLayout idLlBottomMenu;
    @BindView(R.id.id_pv_read_page)
    PageView idPvReadPage;
    @BindView(R.id.id_tv_cache_info)
    TextView idTvCacheInfo;
    @BindView(R.id.id_img_night_mode)
    ImageView idImgNightMode;
    @BindView(R.id.id_tv_page_tip)
    TextView idTvPageTip;
    @BindView(R.id.id_ll_feedback)
    LinearLayout idLlFeedBack;
    /**
     * Used as the log tag and as the fragment tag of the add-to-shelf dialog.
     */
    private static final String TAG = "BookReadActivity";
    /**
     * Key of the serialized CollBookBean that initData reads and dereferences without a null
     * check, so every launch has to supply it.
     */
    public static final String EXTRA_COLL_BOOK = "extra_coll_book";
    public static final String EXTRA_IS_COLLECTED = "extra_is_collected";
    /**
     * Start chapter and position from the intent extras "cid" and "position" (default 0), passed
     * to every openBook call.
     */
    private int cid;
    private int position;
    private ReadSettingManager mSettingManager;
    private PageLoader mPageLoader;
    private Animation mTopInAnim;
    private Animation mTopOutAnim;
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;
    private ReadSettingDialog mSettingDialog;
    private VoiceDialog mVoiceDialog;


    //Cache相关
    private ServiceConnection mServiceConnection;
    /**
     * Set once the download service connects; the service's listener then updates idTvCacheInfo.
     */
    private BookDownloadService.IDownloadManager mCacheService;

    //亮度调节相关
    private final Uri BRIGHTNESS_MODE_URI =
            Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    private final Uri BRIGHTNESS_URI =
            Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    private final Uri BRIGHTNESS_ADJ_URI =
            Settings.System.getUriFor("screen_auto_brightness_adj");
    /**
     * Tracks whether mBrightObserver is registered, so onStart/onStop never register or unregister
     * it twice.
     */
    private boolean isRegistered = false;

    //实体类
    private CollBookBean mCollBook;
    /**
     * Copied from mCollBook in initView; used for chapter lookups and content loading.
     */
    private String mBookId;

    //Presenter
    private BookReadPresenter mPresenter;

    //标志位
    private boolean isCollected = false;//是否已经收藏
    /**
     * Set when a collected network book has no stored chapters, so bookChapters stores the freshly
     * loaded list and site id.
     */
    private boolean isChapterError = false;
    private boolean isNightMode = false;
    /**
     * When true, the navigation bar is hidden and shown together with the status bar.
     */
    private boolean isFullScreen = false;
    /**
     * Filled by onCategoryFinish; used to turn a directory result (cid, position) into a chapter
     * index.
     */
    ArrayList<TxtChapter> localTxtChapters = new ArrayList<>();

    //跳转请求参数
    private static final int REQUEST_CODE_RES = 1;
    private static final int REQUEST_CODE_DIR = 2;

    /**
     * While true, toggleMenu shows the voice dialog instead of the menus.
     */
    public boolean isVoiceStart = false;
    /**
     * Created in initData, acquired in onResume and released in onPause.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * Asks whether to add the book to the shelf; both buttons close the screen, the OK button
     * saves the book through the presenter first.
     */
    private void finishRead() {
        MyDialog dialog = MyDialog.newInstance("是否加入书架？", "取消", "确定");
        dialog.setOnCancelAndOkBtnClickListener(new MyDialog.OnCancelAndOkBtnClickListener() {

            @Override
            public void onCancelClickListener() {
                finishCurrent();
            }

            @Override
            public void onOkClickListener() {
                    mPresenter.saveToBookshelf(mCollBook);
                    finishCurrent();
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Closes at most one overlay, in the order top menu, settings dialog, voice dialog, and
     * returns true if it closed one; the system bar is hidden in every case.
     */
    private boolean hideReadMenu() {
        hideSystemBar();
        if (idAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        } else if (mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
            return true;
        } else if (mVoiceDialog.isShowing()) {
            mVoiceDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Set in onCreate to the last created reader activity, and cleared when that one is destroyed.
     */
    public static BookReadActivity instance;

    /**
     * The navigation bar is only touched in full-screen mode; the status bar is always hidden.
     */
    private void hideSystemBar() {
        StatusBarUtils.hideStableStatusBar(this);
        if (isFullScreen) {
            StatusBarUtils.hideStableNavBar(this);
        }
    }

    /**
     * Loads the four menu animations once; mTopInAnim doubles as the loaded flag. The closing
     * animations are shortened to 200 ms.
     */
    private void initMenuAnim() {
        if (mTopInAnim != null) return;

        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);

        mTopOutAnim.setDuration(200);
        mBottomOutAnim.setDuration(200);

    }

    /**
     * The observer is unregistered before registering so it can never be attached twice; any
     * failure is only logged and leaves isRegistered false.
     */
    private void registerBrightObserver() {
        try {
            if (mBrightObserver != null&&!isRegistered) {
                final ContentResolver cr = getContentResolver();
                cr.unregisterContentObserver(mBrightObserver);
                cr.registerContentObserver(BRIGHTNESS_MODE_URI, false, mBrightObserver);
                cr.registerContentObserver(BRIGHTNESS_URI, false, mBrightObserver);
                cr.registerContentObserver(BRIGHTNESS_ADJ_URI, false, mBrightObserver);
                isRegistered = true;
            }
        } catch (Throwable t) {
            Log.e(TAG, "[reader] register mBrightObserver error! " + t);
        }
    }

    /**
     * Mirror of hideSystemBar, used when the menus open.
     */
    private void showSystemBar() {
        StatusBarUtils.showUnStableStatusBar(this);
        if (isFullScreen) {
            StatusBarUtils.showUnStableNavBar(this);
        }
    }

    /**
     * @param hideStatusBar 是否需要隐藏状态栏
     */
    private void toggleMenu(boolean hideStatusBar) {
        // During voice reading the menus never toggle; the tap shows the voice dialog instead.
        if (isVoiceStart) {
            mVoiceDialog.show();
            return;
        }
        initMenuAnim();
        // The top menu's visibility stands for the state of all menu views. Closing also hides the
        // page tip, which opening does not show again.
        if (idAblTopMenu.getVisibility() == View.VISIBLE) {
            //关闭
            idAblTopMenu.startAnimation(mTopOutAnim);
            idLlBottomMenu.startAnimation(mBottomOutAnim);
            idImgNightMode.startAnimation(mBottomOutAnim);
            idAblTopMenu.setVisibility(View.GONE);
            idLlBottomMenu.setVisibility(View.GONE);
            idImgNightMode.setVisibility(View.GONE);
            idTvPageTip.setVisibility(View.GONE);
            if (hideStatusBar) {
                hideSystemBar();
            }
        } else {
            idAblTopMenu.setVisibility(View.VISIBLE);
            idLlBottomMenu.setVisibility(View.VISIBLE);
            idImgNightMode.setVisibility(View.VISIBLE);
            idAblTopMenu.startAnimation(mTopInAnim);
            idLlBottomMenu.startAnimation(mBottomInAnim);
            idImgNightMode.startAnimation(mBottomInAnim);

            // Opening always shows the system bars, whatever hideStatusBar says.
            showSystemBar();
        }
    }

    /**
     * Only changes the icon: in night mode it shows the morning icon, otherwise the night icon.
     * isNightMode itself is set by the callers.
     */
    private void toggleNightMode() {
        if (isNightMode) {
            idImgNightMode.setImageResource(R.drawable.icon_read_morning);
        } else {
            idImgNightMode.setImageResource(R.drawable.icon_read_night);
        }
    }

    /**
     * Counterpart of registerBrightObserver; only unregisters when isRegistered, so repeated
     * onStop calls do nothing.
     */
    private void unregisterBrightObserver() {
        try {
            if (mBrightObserver != null&&isRegistered) {
                final ContentResolver cr = getContentResolver();
                cr.unregisterContentObserver(mBrightObserver);
                isRegistered = false;
            }
        } catch (Throwable t) {
            Log.e(TAG, "unregister BrightnessObserver error! " + t);
        }
    }

    @Override
    public void addNovel() {
        isCollected = true;

        //显示对话框
        mPresenter.showCacheDialog(mPageLoader.getChapterPos(), mCollBook);
    }

    @Override
    public void bookChapters(List<BookChapterBean> chapters) {
        if (chapters != null&&chapters.size()>0) {
            mCollBook.setBookChapters(chapters);
            if (isChapterError) {
                mCollBook.setSiteId(chapters.get(0).getLink());
                mCollBook.setBookChapters(chapters);
                CollBookHelper.getsInstance().saveBookWithAsync(mCollBook);
            } else {
                if (!mCollBook.isUpdate() || !isCollected) {
                    mPageLoader.openBook(mCollBook,cid,position);
                    return;
                }
                mPageLoader.setChapterList(chapters);
                // Old chapters are removed before the new list is stored, so the database never
                // mixes both lists for this book.
                BookChapterHelper.getsInstance().removeBookChapters(mCollBook.get_id());
                BookChapterHelper.getsInstance().saveBookChaptersWithAsync(chapters);
                return;
            }
            mPageLoader.openBook(mCollBook,cid,position);
        } else {
            ToastUtils.show("书籍错误");
            finishCurrent();
        }
    }
    /**
     * Cancels any pending countdown tick; does nothing when none is posted.
     */
    public void closeThread(){
        if (timeHandler != null&&countdownRunnable != null) {
            timeHandler.removeCallbacks(countdownRunnable);
        }
    }

    @Override
    public void errorChapters() {
        // Only reacts while the page loader reports STATUS_LOADING. In any other status the error
        // is ignored.
        if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
            mPageLoader.chapterError();
        }
    }

    @Override
    public void finishChapters() {
        // Opening is posted to the page view so it runs on a later main-loop pass; the chapter
        // list is refreshed in every case.
        if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
            idPvReadPage.post(new Runnable() {
                @Override
                public void run() {
                    mPageLoader.openChapter();
                }
            });
        }
        mPageLoader.refreshChapterList(mCollBook);
    }

    @Override
    public String getCurrentChapterId() {
        return mPageLoader.getCurrentChapterId();
    }

    /**
     * Returns the live list, so later onCategoryFinish calls change what the caller holds.
     */
    public ArrayList<TxtChapter> getLocalTxtChapters(){
        return localTxtChapters;
    }

    @Override
    public void initData() {
        mSettingManager = ReadSettingManager.getInstance();
        mCollBook = (CollBookBean) getIntent().getSerializableExtra(EXTRA_COLL_BOOK);
        // If the book is stored, the stored record replaces the intent copy and the book counts as
        // collected.
        CollBookBean bean = CollBookHelper.getsInstance().findBookById(mCollBook.get_id());
        if (bean == null){
            isCollected = false;
        }else {
            isCollected = true;
            mCollBook = bean;
        }
        // The presenter is built from the chosen bean's site id and id, so it has to come after
        // the lookup.
        mPresenter = new BookReadPresenter(this,context,mCollBook.getSiteId(),mCollBook.get_id());
        cid = getIntent().getIntExtra("cid",0);
        position = getIntent().getIntExtra("position",0);
        isNightMode = mSettingManager.isNightMode();
        isFullScreen = mSettingManager.isFullScreen();
        isVoiceStart = false;
        // Posted so the bars are hidden on a later main-loop pass rather than inside initData.
        idPvReadPage.post(new Runnable() {
            @Override
            public void run() {
                hideSystemBar();
            }
        });

        //初始化完成后注册相关广播
        IntentFilter intentFilter = new IntentFilter();
        //选择时间更新广播，每一分钟更新一次时间
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mReceiver, intentFilter);
        // With auto brightness the current system brightness is applied; otherwise the brightness
        // saved in the reading settings.
        int brightness;
        if (ReadSettingManager.getInstance().isBrightnessAuto()) {
            brightness = BrightnessUtils.getScreenBrightness(this);
        } else {
            brightness = ReadSettingManager.getInstance().getBrightness();
        }
        BrightnessUtils.setBrightness(this,brightness);

        // SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed, while held; holding is
        // limited to onResume through onPause.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "keep bright");
        // Shows the mask activity over the reader when the stored read-mask flag is set.
        if (LoginHelper.getReadMask(context)) {
            launchActivity(MaskActivity.class);
        }
    }

    @Override
    public void initListener() {
        // A touch proceeds only when no overlay was closed, so the first tap after opening a menu
        // just closes it; a centre tap toggles the menus and page turns are always allowed.
        idPvReadPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                return !hideReadMenu();
            }

            @Override
            public void center() {
                toggleMenu(true);
            }

            @Override
            public void cancel() {
            }

            @Override
            public boolean prePage() {
                return true;
            }

            @Override
            public boolean nextPage() {
                return true;
            }
        });

        /**
         * 监听 加载小说章节时的状态
         */
        mPageLoader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {
            @Override
            public void onChapterChange(int pos) {
            }

            @Override
            public void onLoadChapter(List<TxtChapter> chapters, int pos) {

                // Asks the presenter for the content of the chapters the loader needs, and keeps
                // the cached book record up to date for collected books.
                mPresenter.loadContent(mBookId, chapters);
                if (isCollected) {
                    CacheBookHelper.getsInstance().saveBook(mCollBook);
                }
                // The chapter at pos is looked up by its index as a string and marked read; the
                // loader's list is refreshed only when such a record exists.
                BookChapterBean bean = BookChapterHelper.getsInstance()
                        .findBookChapterByIndex(mCollBook.get_id(), String.valueOf(pos));
                if (bean != null) {
                    bean.setIsReaded(true);
                    BookChapterHelper.getsInstance().saveBookChapter(bean);
                    mPageLoader.refreshChapterList(mCollBook);
                }
                idTvPageTip.setVisibility(View.GONE);
            }

            @Override
            public void onCategoryFinish(List<TxtChapter> chapters) {
                // Cleared first so repeated catalogue callbacks replace the list instead of
                // appending to it.
                localTxtChapters.clear();
                localTxtChapters.addAll(chapters);
            }

            @Override
            public void onPageCountChange(int count) {
            }

            @Override
            public void onPageChange(int pos) {
            }
        });

        mSettingDialog.setOnThemeListener(new ReadSettingDialog.OnThemeListener() {
            @Override
            public void setTheme() {
                // Only acts when the saved setting is night mode: it switches night mode off in
                // the loader and the icon and posts false on RxBus code 1, the same post the
                // night-mode button makes.
                if (ReadSettingManager.getInstance().isNightMode()) {
                    isNightMode = false;
                    mPageLoader.setNightMode(isNightMode);
                    toggleNightMode();
                    RxBus.$().post(1, isNightMode);
                }
            }
        });

        mVoiceDialog.setVoidListener(new VoiceDialog.VoidListener() {
            @Override
            public void setVoiceTime(int second) {
                // The value is the number of seconds left; any running countdown is cancelled
                // first, and 0 leaves no timer. Example: 60 schedules the first tick after 1 s,
                // and voice stops on the 60th tick, about a minute later.
                BookReadActivity.this.second = second;
                LogUtil.d(TAG, "setVoiceTime:time=" + second);
                closeThread();
                if (second != 0) {
                    timeHandler.postDelayed(countdownRunnable,1000);
                }
            }

            @Override
            public void setSpeedAndVoice(String speed, String voice) {
                // Speech is stopped before the new speed and voice are applied.
                mPageLoader.voiceStop();
                mPageLoader.setSpeedAndVoiceMode(speed, voice);
            }

            @Override
            public void setVoicePause() {
                mPageLoader.voicePause();
            }

            @Override
            public void setVoiceResume() {
                mPageLoader.voiceResume();
            }

            @Override
            public void setVoiceStop() {
                // Clears the voice flag so taps open the menus again, and cancels the timer.
                isVoiceStart = false;
                mPageLoader.voiceStop();
                mVoiceDialog.dismiss();
                closeThread();
            }
        });
    }

    @Override
    public void initLoad() {
        // Local books open at once, and the network-only buttons are dimmed to 0.3 alpha.
        // Collected network books read their stored chapters on an io thread and get them on the
        // main thread; unread network books go straight to the presenter, which answers through
        // bookChapters.
        if (mCollBook.isLocal()) {
            mPageLoader.openBook(mCollBook,cid,position);
            idImgCache.setAlpha(0.3f);
            idImgChangeRes.setAlpha(0.3f);
            idImgError.setAlpha(0.3f);
            idImgRefresh.setAlpha(0.3f);
        } else {
            //进入阅读器网络小说时的处理
            if (isCollected){
                //如果已经收藏，则检查是否有更新

                addDisposadle(
                        BookChapterHelper.getsInstance()
                                .findBookChaptersInRx(mBookId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<BookChapterBean>>() {
                                    @Override
                                    public void accept(List<BookChapterBean> chapters) {
                                        if (chapters != null && chapters.size() > 0) {
                                            //展示目录
                                            mCollBook.setBookChapters(chapters);
                                            //跳转指定
                                            mPageLoader.openBook(mCollBook,cid,position);
                                            // With stored chapters, an update check only runs when
                                            // the book is flagged as updated; with none,
                                            // isChapterError makes bookChapters store the loaded
                                            // list.
                                            if (!mCollBook.isUpdate()) {
                                                return;
                                            }
                                        } else {
                                            isChapterError = true;
                                        }
                                        //进行更新检查。
                                        mPresenter.loadChapters();
                                    }
                                }));
            } else {
                mPresenter.loadChapters();
            }

        }
    }

    @Override
    public void initView() {
        // The loader type depends on whether the book is local, so mCollBook has to be set
        // already.
        mPageLoader = idPvReadPage.getPageLoader(mCollBook.isLocal());
        mBookId = mCollBook.get_id();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on the top bar is pushed below the status bar by its height, since
            // onCreate makes that bar transparent.
            idAblTopMenu.setPadding(
                    0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
        // Both dialogs are created here; hideReadMenu, onKeyDown and the listeners call them, so
        // initView must precede any touch or key handling.
        mSettingDialog = new ReadSettingDialog(this, mPageLoader);
        mVoiceDialog = new VoiceDialog(this);
        toggleNightMode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and data is then read without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RES:
                    // "isCollected" true: the book is reloaded from the database, pushed into the
                    // loader, saved, and the current chapter reopened. Otherwise the returned site
                    // id is set on book and presenter and chapters are reloaded, ending in
                    // bookChapters.
                    boolean isRefresh = data.getBooleanExtra("isCollected",false);
                    if (isRefresh){
                        mCollBook = CollBookHelper.getsInstance().findBookById(mCollBook.get_id());
                        mPageLoader.refreshBookBean(mCollBook);
                        CollBookHelper.getsInstance().saveBookWithAsync(mCollBook);
                        mPageLoader.refreshChapterList(mCollBook);
                        mPageLoader.skipToChapter(mPageLoader.getChapterPos());
                    }else {
                        String siteId = data.getStringExtra("siteId");
                        mCollBook.setSiteId(siteId);
                        mPresenter.setSiteId(siteId);
                        mPresenter.loadChapters();
                    }
                    break;
                case REQUEST_CODE_DIR:
                    //设置阅读位置
                    if (mCollBook.isLocal()){
                        mPageLoader.skipToChapter(data.getIntExtra("position",0));
                    }else {
                        mPageLoader.skipToChapter(
                                ChapterUtils.getChapterPos(data.getIntExtra("cid",0),data.getIntExtra("position",0),localTxtChapters));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_read);
        ButterKnife.bind(this);
        // context and instance are set right after binding, before any of the init methods use
        // them.
        context = this;
        instance = this;
        StatusBarUtils.transparencyBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each resource acquired elsewhere is released here: the receiver from initData, the
        // service bound in startCache, the book and voice in the loader, and the countdown.
        unregisterReceiver(mReceiver);
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
        }
        mPageLoader.closeBook();
        mPageLoader.closeVoice();
        closeThread();
        // Cleared only if it still points here, so a newer reader activity's reference is not lost
        // when an older one is destroyed.
        if (instance == this) instance = null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first closes an overlay: the top menu only outside full-screen mode,
                // otherwise back does nothing while it is open, then the settings dialog, then the
                // voice dialog.
                if (idAblTopMenu.getVisibility() == View.VISIBLE) {
                    if (!ReadSettingManager.getInstance().isFullScreen()) {
                        //全屏的时候才支持从中间取消
                        toggleMenu(true);
                        return false;
                    }
                    return false;
                } else if (mSettingDialog.isShowing()) {
                    mSettingDialog.dismiss();
                    return false;
                } else if (mVoiceDialog.isShowing()) {
                    mVoiceDialog.dismiss();
                    return false;
                }
                // With no overlay open, a book already on the shelf closes directly; otherwise the
                // add-to-shelf dialog is shown.
                CollBookBean bean = CollBookHelper.getsInstance().findBookById(mCollBook.get_id());
                if (bean != null && bean.getIsShelf()){
                    finishCurrent();
                    return false;
                }
                    finishRead();
                    return false;

            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys turn pages only when the setting is on and the menus are hidden;
                // returning true stops the volume from changing.
                if (mSettingManager.isVolumeTurnPage()
                        && idAblTopMenu.getVisibility() != View.VISIBLE) {
                    mPageLoader.autoPrevPage();
                    return true;
                } else {
                    return false;
                }
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mSettingManager.isVolumeTurnPage()
                        && idAblTopMenu.getVisibility() != View.VISIBLE) {
                    mPageLoader.autoNextPage();
                    return true;
                } else {
                    return false;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //音量键调节
        switch (keyCode) {
            // Both volume key releases are always consumed, including when the press was not.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;

            case KeyEvent.KEYCODE_VOLUME_UP:
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the lock acquired in onResume, so the screen can turn off while the reader is
        // in the background.
        mWakeLock.release();
        MobclickAgent.onPause(this);
        // Network books are written to history; the reading position is saved only for collected
        // books.
        if (!mCollBook.isLocal()) {
            HistoryBookHelper.getsInstance().saveBook(mCollBook);
        }
        if (isCollected) {
            mPageLoader.saveRecord();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWakeLock.acquire();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, so brightness changes are only followed while the screen is visible.
        registerBrightObserver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterBrightObserver();
    }

    //广播接收者，用于接收电池、时间更改的广播
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "level" defaults to 0 if the extra is missing; ACTION_TIME_TICK arrives once a
            // minute.
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);
                mPageLoader.updateBattery(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                mPageLoader.updateTime();
            }
        }
    };

    /**
     * Bound to a Handler of the constructing thread; brightness changes are copied onto this
     * window.
     */
    private ContentObserver mBrightObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The one-argument form passes a null uri, which matches none of the URIs, so it only
            // logs the "other" case.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            if (selfChange) return;
            String msg;
            if (BRIGHTNESS_MODE_URI.equals(uri)) {
                msg = "亮度模式改变";
            } else if (BRIGHTNESS_URI.equals(uri) && !BrightnessUtils.isAutoBrightness(BookReadActivity.this)) {
                msg = "亮度模式为手动模式 值改变";
                Log.d(TAG, msg);
                int brightness = BrightnessUtils.getScreenBrightness(BookReadActivity.this);
                BrightnessUtils.setBrightness(BookReadActivity.this,brightness);
                return;

            } else if (BRIGHTNESS_ADJ_URI.equals(uri)
                    && BrightnessUtils.isAutoBrightness(BookReadActivity.this)) {
                msg = "亮度模式为自动模式 值改变";
                Log.d(TAG, msg);
                int brightness = BrightnessUtils.getScreenBrightness(BookReadActivity.this);
                BrightnessUtils.setBrightness(BookReadActivity.this,brightness);
                return;
            } else {
                msg = "亮度调整 其他";
            }
            Log.d(TAG, msg);
        }
    };
    /**
     * Seconds left on the voice timer; set by setVoiceTime and counted down by countdownRunnable.
     */
    private int second;
    /**
     * Runs countdownRunnable on the thread that created the activity, one tick per second.
     */
    private Handler timeHandler = new Handler();

    @OnClick({R.id.id_img_toolbar_back, R.id.id_img_change_res
        , R.id.id_img_category, R.id.id_img_setting, R.id.id_img_cache
        , R.id.id_img_refresh, R.id.id_img_error, R.id.id_img_night_mode, R.id.id_img_change_voice
        , R.id.id_tv_cache_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_img_toolbar_back:
                // Same exit path as the back key once no overlay is open.
                CollBookBean bean = CollBookHelper.getsInstance().findBookById(mCollBook.get_id());
                if (bean != null && bean.getIsShelf()){
                    finishCurrent();
                    return;
                }
                finishRead();
                break;
            case R.id.id_img_change_res:
                //网络小说且未收藏不允许更改
                if (!mCollBook.isLocal()){

                    if (Validator.isEmpty(mCollBook.getSiteId())) return;
                    Intent intent = new Intent(context,BookResourceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("mCollBook",mCollBook);
                    bundle.putBoolean("isCollected",isCollected);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,REQUEST_CODE_RES);
                }
                toggleMenu(true);
                break;
            case R.id.id_img_category:
                // The chapter list is refreshed before the directory opens with the current
                // chapter index; its result arrives under REQUEST_CODE_DIR.
                mPageLoader.refreshChapterList(mCollBook);
                Intent intent = new Intent(context, ReadDirectoryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("pos",mPageLoader.getChapterPos());
                bundle.putSerializable("bean",mCollBook);
                bundle.putString("title",mCollBook.getTitle());
                intent.putExtras(bundle);
                startActivityForResult(intent,REQUEST_CODE_DIR);
                toggleMenu(true);
                break;
            case R.id.id_img_setting:
                toggleMenu(true);
                mSettingDialog.show();
                break;
            case R.id.id_img_cache:
                //网络小说且未收藏不允许更改
                if (isCollected){
                    if (!mCollBook.isLocal()){
                        mPresenter.showCacheDialog(mPageLoader.getChapterPos(),mCollBook);
                    }
                }else {
                    mPresenter.addToBookshelf(mCollBook);
                }
                break;
            case R.id.id_img_refresh:
                if (!mCollBook.isLocal()){
                    // Reopens the current chapter; local books ignore the button.
                    mPageLoader.skipToChapter(mPageLoader.getChapterPos());
                    ToastUtils.show("刷新成功");
                }
                break;
            case R.id.id_img_error:
                //网络小说且未收藏不允许更改
                if (!mCollBook.isLocal()){

                    mPresenter.showErrorDialog(getSupportFragmentManager());
                }
                break;
            case R.id.id_img_night_mode:
                // Flips night mode, applies it to the loader and icon, and posts the new value on
                // RxBus code 1.
                if (isNightMode) {
                    isNightMode = false;
                } else {
                    isNightMode = true;
                }
                mPageLoader.setNightMode(isNightMode);
                toggleNightMode();
                RxBus.$().post(1, isNightMode);
                break;
            case R.id.id_img_change_voice:
                toggleMenu(true);
                // The menu is closed first. Voice starts from 0 and the dialog appears only if
                // voiceStart reports success; if voice is already running, the dialog is shown
                // again.
                if (!isVoiceStart) {
                    if (mPageLoader.voiceStart(0)) {
                        mVoiceDialog.show();
                        isVoiceStart = true;
                        return;
                    }
                } else {
                    mVoiceDialog.show();
                    return;
                }
                break;
            case R.id.id_tv_cache_info:
                launchActivity(BookDownloadActivity.class);
                break;
        }

    }

    /**
     * The tick reposts itself before checking, so the removeCallbacks at zero also cancels that
     * repost. Example: second = 2 gives 1 on the first tick and 0 on the second, which stops the
     * voice and closes any overlay.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            second--;
            timeHandler.postDelayed(this,1000);
            if (second <= 0){
                mPageLoader.voiceStop();
                isVoiceStart = false;
                timeHandler.removeCallbacks(countdownRunnable);
                hideReadMenu();
            }
        }
    };

    @Override
    public void startCache(String cacheNum){
        idTvCacheInfo.setVisibility(View.VISIBLE);

        // The first call builds and binds the connection, which onDestroy unbinds; the bound
        // service takes later tasks and reports them to the same listener.
        if (mServiceConnection != null) return;
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mCacheService = (BookDownloadService.IDownloadManager) service;
                mCacheService.setOnDownloadListener(new BookDownloadService.OnDownloadListener() {
                    @Override
                    public void onDownloadResponse(int pos, int status) {
                    }

                    @Override
                    public void onDownloadChange(String bookTitle, int pos, int status, String chapterTitle, int cachedCount) {
                        // On finish the label is hidden, but the text below is still updated.
                        if (status == DownloadTaskBean.STATUS_FINISH) {//缓存完成
                            idTvCacheInfo.setVisibility(View.GONE);
                        }
                        // Text is the book title in 《》 followed by the book_cache_tip string
                        // filled with the chapter title and cached count.
                        idTvCacheInfo.setText("《"+bookTitle+"》"+getString(R.string.book_cache_tip, chapterTitle, String.valueOf(cachedCount)));
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        service = new Intent(BookReadActivity.this,BookDownloadService.class);
        bindService(service,mServiceConnection,Context.BIND_AUTO_CREATE);

    }
    /**
     * Intent used to bind BookDownloadService in startCache.
     */
    private Intent service;
}
