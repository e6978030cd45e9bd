package com.az.kyks.module.book.widget.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.content.ContextCompat;

import com.az.kyks.R;
import com.az.kyks.module.book.db.entity.BookChapterBean;
import com.az.kyks.module.book.db.entity.BookRecordBean;
import com.az.kyks.module.book.db.entity.CollBookBean;
import com.az.kyks.module.book.db.helper.BookRecordHelper;
import com.az.kyks.module.book.manager.ReadSettingManager;
import com.az.kyks.module.book.widget.page.body.TimeBody;
import com.az.kyks.utils.ScreenUtils;
import com.az.kyks.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 阅读器的排版与翻页：打开书籍、按 Paint 的测量把章节排成页、绘制当前页、保存阅读记录、语音朗读。
 * 章节的正文从哪里来由子类决定（NetPageLoader：缓存的章节文件；LocalPageLoader：本地 txt）。
 * 所有方法都在主线程调用。
 */
public abstract class PageLoader {
    public static final int STATUS_LOADING = 1;   //正在等待章节正文
    public static final int STATUS_FINISH = 2;    //已排版
    public static final int STATUS_ERROR = 3;     //章节正文获取失败
    public static final int STATUS_EMPTY = 4;     //没有章节或正文为空

    /**
     * 页面背景，与 ReadSettingManager.getPageBackground() 的位置对应（设置对话框按同一顺序列出）
     */
    static final int[] PAGE_BG_COLORS = {R.color.read_bg_0, R.color.read_bg_1, R.color.read_bg_2,
            R.color.read_bg_3, R.color.read_bg_4};

    private static final String INDENT = "\u3000\u3000";
    private static final String UTTERANCE_ID = "kyks_page_";

    protected final Context mContext;
    protected PageView mPageView;
    protected CollBookBean mCollBook;
    protected ArrayList<TxtChapter> mChapterList = new ArrayList<>();
    protected OnPageChangeListener mPageChangeListener;
    protected int mCurChapterPos;
    protected boolean isBookOpen;

    private int mStatus = STATUS_LOADING;
    private String mChapterText;                 //当前章节正文
    private List<TxtPage> mPageList = new ArrayList<>();
    TxtPage mCurPage;
    private int mPendingPage;                    //排版后要显示的页，-1 为最后一页

    //排版参数
    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mVisibleWidth;
    private int mVisibleHeight;
    private final int mMarginWidth;
    private final int mMarginHeight;
    private final int mTextInterval;
    private final int mTitleInterval;
    private final int mTextPara;
    private final int mTitlePara;
    private final Paint mTextPaint;
    private final Paint mTitlePaint;
    private final Paint mTipPaint;
    private int mBgColor;
    private int mBatteryLevel = 100;

    //语音朗读
    private TextToSpeech mTts;
    private boolean isTtsReady;
    private boolean isVoiceReading;
    private boolean isVoicePaused;
    private int mVoiceOffset;
    private int mUtteranceCount;
    private float mSpeechRate = 1f;
    private float mPitch = 1f;

    PageLoader(PageView pageView) {
        mPageView = pageView;
        mContext = pageView.getContext();
        mMarginWidth = ScreenUtils.dpToPx(15);
        mMarginHeight = ScreenUtils.dpToPx(28);
        int textSize = ScreenUtils.spToPx(18);
        int titleSize = ScreenUtils.spToPx(22);
        mTextInterval = textSize / 2;
        mTitleInterval = titleSize / 2;
        mTextPara = textSize;
        mTitlePara = titleSize;

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(textSize);
        mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTextSize(titleSize);
        mTitlePaint.setFakeBoldText(true);
        mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTipPaint.setTextSize(ScreenUtils.spToPx(12));
        applyColors();
    }

    /*****************************子类提供章节与正文*****************************/

    /**
     * 由 mCollBook 建立 mChapterList
     */
    protected abstract void loadChapterList();

    /**
     * 章节正文，还没有时返回 null
     */
    protected abstract String getChapterText(TxtChapter chapter);

    /**
     * 打开一章之后调用（网络书在这里请求正文）
     */
    protected void onChapterOpened(boolean hasText) {
    }

    /**
     * 阅读记录里的章节在目录中的位置
     */
    protected abstract int getRecordChapterPos(BookRecordBean record);

    /**
     * 从书籍详情/目录跳转进来时的章节位置
     */
    protected abstract int getStartChapterPos(int cid, int position);

    /**
     * 用服务器返回的新目录替换当前目录（网络书）
     */
    public abstract void setChapterList(List<BookChapterBean> chapters);

    /**
     * 重新读取书籍的目录（缓存状态可能已变），并通过 onCategoryFinish 通知
     */
    public abstract void refreshChapterList(CollBookBean book);

    /*****************************打开书籍与章节*****************************/

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    /**
     * 打开书籍。cid 与 position 都为 0 时打开上次的阅读记录，否则打开指定章节
     */
    public void openBook(CollBookBean book, int cid, int position) {
        mCollBook = book;
        loadChapterList();
        isBookOpen = true;
        if (mPageChangeListener != null) {
            mPageChangeListener.onCategoryFinish(mChapterList);
        }
        if (cid == 0 && position == 0) {
            BookRecordBean record = BookRecordHelper.getsInstance().findBookRecordById(book.get_id());
            if (record != null) {
                mCurChapterPos = getRecordChapterPos(record);
                mPendingPage = record.getPagePos();
            } else {
                mCurChapterPos = 0;
                mPendingPage = 0;
            }
        } else {
            mCurChapterPos = getStartChapterPos(cid, position);
            mPendingPage = 0;
        }
        if (mCurChapterPos < 0 || mCurChapterPos >= mChapterList.size()) {
            mCurChapterPos = 0;
        }
        openChapter();
    }

    public void refreshBookBean(CollBookBean book) {
        mCollBook = book;
    }

    /**
     * 打开当前章节：有正文就排版显示，否则显示"加载中"（网络书随后请求正文）
     */
    public void openChapter() {
        if (!isBookOpen) return;
        if (mChapterList.isEmpty()) {
            mStatus = STATUS_EMPTY;
            mChapterText = null;
            mPageList = new ArrayList<>();
            mCurPage = null;
            invalidate();
            return;
        }
        mChapterText = getChapterText(mChapterList.get(mCurChapterPos));
        if (mChapterText == null) {
            mStatus = STATUS_LOADING;
            mPageList = new ArrayList<>();
            mCurPage = null;
        } else {
            layoutChapter();
        }
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(mCurChapterPos);
            mPageChangeListener.onPageCountChange(mPageList.size());
        }
        onChapterOpened(mChapterText != null);
        invalidate();
        if (isVoiceReading && !isVoicePaused && mStatus == STATUS_FINISH) {
            speakPage(0);
        }
    }

    public void chapterError() {
        mStatus = STATUS_ERROR;
        invalidate();
    }

    public boolean skipToChapter(int pos) {
        if (!isBookOpen || pos < 0 || pos >= mChapterList.size()) return false;
        mCurChapterPos = pos;
        mPendingPage = 0;
        openChapter();
        return true;
    }

    public int getChapterPos() {
        return mCurChapterPos;
    }

    public String getCurrentChapterId() {
        if (mChapterList.isEmpty()) return "";
        return String.valueOf(mChapterList.get(mCurChapterPos).getCid());
    }

    public int getPageStatus() {
        return mStatus;
    }

    /**
     * 保存阅读记录：章节位置、页码，以及章节的 oid 与 cid（目录更新后据此找回章节）
     */
    public void saveRecord() {
        if (!isBookOpen || mChapterList.isEmpty()) return;
        TxtChapter chapter = mChapterList.get(mCurChapterPos);
        int page = mCurPage != null ? mCurPage.position : Math.max(mPendingPage, 0);
        BookRecordHelper.getsInstance().saveRecordBook(new BookRecordBean(mCollBook.get_id(),
                mCurChapterPos, page, chapter.getIndex(), String.valueOf(chapter.getCid())));
    }

    /**
     * 读出整个文件
     */
    protected static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public void closeBook() {
        isBookOpen = false;
        mChapterList = new ArrayList<>();
        mPageList = new ArrayList<>();
        mCurPage = null;
        mChapterText = null;
    }

    /*****************************翻页*****************************/

    public boolean autoPrevPage() {
        return prev();
    }

    public boolean autoNextPage() {
        return next();
    }

    boolean prev() {
        if (!isBookOpen) return false;
        if (mStatus == STATUS_FINISH && mCurPage != null && mCurPage.position > 0) {
            showPage(mCurPage.position - 1);
            return true;
        }
        if (mCurChapterPos <= 0) return false;
        mCurChapterPos--;
        mPendingPage = -1;
        openChapter();
        return true;
    }

    boolean next() {
        if (!isBookOpen) return false;
        if (mStatus == STATUS_FINISH && mCurPage != null && mCurPage.position < mPageList.size() - 1) {
            showPage(mCurPage.position + 1);
            return true;
        }
        if (mCurChapterPos >= mChapterList.size() - 1) return false;
        mCurChapterPos++;
        mPendingPage = 0;
        openChapter();
        return true;
    }

    private void showPage(int pos) {
        mCurPage = mPageList.get(pos);
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(pos);
        }
        invalidate();
    }

    /*****************************排版*****************************/

    /**
     * PageView 的大小确定或改变时调用
     */
    void prepareDisplay(int width, int height) {
        mDisplayWidth = width;
        mDisplayHeight = height;
        mVisibleWidth = width - mMarginWidth * 2;
        mVisibleHeight = height - mMarginHeight * 2;
        if (mChapterText != null) {
            if (mCurPage != null) mPendingPage = mCurPage.position;
            layoutChapter();
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageCountChange(mPageList.size());
            }
        }
        invalidate();
    }

    /**
     * 把当前章节排成页，并显示 mPendingPage 指定的页；View 还没有大小时等 prepareDisplay 再排
     */
    private void layoutChapter() {
        mStatus = STATUS_FINISH;
        if (mVisibleWidth <= 0 || mVisibleHeight <= 0) {
            mPageList = new ArrayList<>();
            mCurPage = null;
            return;
        }
        mPageList = loadPages(mChapterList.get(mCurChapterPos).getTitle(), mChapterText);
        if (mPageList.isEmpty()) {
            mStatus = STATUS_EMPTY;
            mCurPage = null;
            return;
        }
        int pos = mPendingPage < 0 ? mPageList.size() - 1 : Math.min(mPendingPage, mPageList.size() - 1);
        mPendingPage = 0;
        showPage(pos);
    }

    /**
     * 按 Paint 测量的宽度断行、按行高分页：标题在第一页开头，正文每段首行缩进
     */
    List<TxtPage> loadPages(String title, String text) {
        List<TxtPage> pages = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        int titleLines = 0;
        int rHeight = mVisibleHeight;
        boolean showTitle = title != null && !title.isEmpty();
        String paragraph = showTitle ? title : null;
        BufferedReader br = new BufferedReader(new StringReader(text));
        try {
            while (showTitle || (paragraph = br.readLine()) != null) {
                if (!showTitle) {
                    paragraph = paragraph.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
                    if (paragraph.isEmpty()) continue;
                    paragraph = INDENT + paragraph + "\n";
                }
                Paint paint = showTitle ? mTitlePaint : mTextPaint;
                int lineHeight = (int) paint.getTextSize();
                int interval = showTitle ? mTitleInterval : mTextInterval;
                while (paragraph.length() > 0) {
                    if (rHeight < lineHeight && !lines.isEmpty()) {
                        pages.add(new TxtPage(pages.size(), titleLines, lines));
                        lines = new ArrayList<>();
                        titleLines = 0;
                        rHeight = mVisibleHeight;
                        continue;
                    }
                    int count = breakLine(paint, paragraph);
                    lines.add(paragraph.substring(0, count));
                    paragraph = paragraph.substring(count);
                    if (showTitle) titleLines++;
                    rHeight -= lineHeight + interval;
                }
                if (showTitle) {
                    rHeight -= mTitlePara - mTitleInterval;
                    showTitle = false;
                } else {
                    rHeight -= mTextPara - mTextInterval;
                }
            }
        } catch (IOException e) {
            //读取内存中的字符串不会失败
        }
        if (!lines.isEmpty()) {
            pages.add(new TxtPage(pages.size(), titleLines, lines));
        }
        return pages;
    }

    /**
     * 一行放得下的字符数：逐字测量宽度，至少一个字；段尾的换行留在这一行
     */
    private int breakLine(Paint paint, String paragraph) {
        float width = 0;
        int i = 0;
        while (i < paragraph.length()) {
            if (paragraph.charAt(i) == '\n') return i + 1;
            int next = Character.isHighSurrogate(paragraph.charAt(i)) && i + 1 < paragraph.length() ? i + 2 : i + 1;
            width += paint.measureText(paragraph, i, next);
            if (width > mVisibleWidth && i > 0) break;
            i = next;
        }
        return i < paragraph.length() && paragraph.charAt(i) == '\n' ? i + 1 : i;
    }

    /*****************************绘制*****************************/

    void drawPage(Canvas canvas) {
        canvas.drawColor(mBgColor);
        if (mDisplayWidth <= 0) return;
        int tipBaseline = mMarginHeight - ScreenUtils.dpToPx(8);
        if (isBookOpen && !mChapterList.isEmpty()) {
            mTipPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(mChapterList.get(mCurChapterPos).getTitle(), mMarginWidth, tipBaseline, mTipPaint);
        }
        new TimeBody(canvas, mTipPaint.getColor(), mDisplayHeight, mBatteryLevel);
        if (mStatus == STATUS_FINISH && mCurPage != null) {
            mTipPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText((mCurPage.position + 1) + "/" + mPageList.size(),
                    mDisplayWidth - mMarginWidth, mDisplayHeight - ScreenUtils.dpToPx(6), mTipPaint);
            drawContent(canvas);
        } else {
            String tip;
            switch (mStatus) {
                case STATUS_LOADING:
                    tip = "正在拼命加载中...";
                    break;
                case STATUS_ERROR:
                    tip = "加载失败";
                    break;
                default:
                    tip = "文章内容为空";
                    break;
            }
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(tip, mDisplayWidth / 2f, mDisplayHeight / 2f, mTextPaint);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private void drawContent(Canvas canvas) {
        int y = mMarginHeight;
        for (int i = 0; i < mCurPage.lines.size(); i++) {
            String line = mCurPage.lines.get(i);
            boolean isTitle = i < mCurPage.titleLines;
            Paint paint = isTitle ? mTitlePaint : mTextPaint;
            y += (int) paint.getTextSize();
            canvas.drawText(line.replace("\n", ""), mMarginWidth, y, paint);
            if (isTitle) {
                y += i == mCurPage.titleLines - 1 ? mTitlePara : mTitleInterval;
            } else {
                y += line.endsWith("\n") ? mTextPara : mTextInterval;
            }
        }
    }

    private void invalidate() {
        if (mPageView != null) mPageView.invalidate();
    }

    /*****************************设置*****************************/

    public void setNightMode(boolean nightMode) {
        ReadSettingManager.getInstance().setNightMode(nightMode);
        applyColors();
        invalidate();
    }

    /**
     * 换页面背景（位置保存在 ReadSettingManager）
     */
    public void setPageBackground(int position) {
        ReadSettingManager.getInstance().setPageBackground(position);
        applyColors();
        invalidate();
    }

    private void applyColors() {
        int textColor;
        if (ReadSettingManager.getInstance().isNightMode()) {
            mBgColor = ContextCompat.getColor(mContext, R.color.read_night_bg);
            textColor = ContextCompat.getColor(mContext, R.color.read_night_text);
        } else {
            int bg = ReadSettingManager.getInstance().getPageBackground();
            if (bg < 0 || bg >= PAGE_BG_COLORS.length) bg = 0;
            mBgColor = ContextCompat.getColor(mContext, PAGE_BG_COLORS[bg]);
            textColor = ContextCompat.getColor(mContext, R.color.read_text);
        }
        mTextPaint.setColor(textColor);
        mTitlePaint.setColor(textColor);
        mTipPaint.setColor(textColor);
    }

    public void updateBattery(int level) {
        mBatteryLevel = level;
        invalidate();
    }

    public void updateTime() {
        invalidate();
    }

    /*****************************语音朗读*****************************/

    /**
     * 从当前页的 offset 处开始朗读，读完一页自动翻到下一页接着读。当前页没有正文时返回 false
     */
    public boolean voiceStart(int offset) {
        if (mStatus != STATUS_FINISH || mCurPage == null) return false;
        isVoiceReading = true;
        isVoicePaused = false;
        mVoiceOffset = offset;
        if (mTts == null) {
            mTts = new TextToSpeech(mContext.getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS && mTts != null) {
                        isTtsReady = true;
                        mTts.setSpeechRate(mSpeechRate);
                        mTts.setPitch(mPitch);
                        if (isVoiceReading && !isVoicePaused) speakPage(mVoiceOffset);
                    } else {
                        ToastUtils.show("语音朗读不可用");
                    }
                }
            });
            mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(final String utteranceId) {
                    if (mPageView == null) return;
                    mPageView.post(new Runnable() {
                        @Override
                        public void run() {
                            onPageSpoken(utteranceId);
                        }
                    });
                }

                @Override
                public void onError(String utteranceId) {
                }
            });
        } else {
            speakPage(offset);
        }
        return true;
    }

    public void voicePause() {
        isVoicePaused = true;
        if (mTts != null) mTts.stop();
    }

    /**
     * 从当前页开头重新朗读
     */
    public void voiceResume() {
        isVoiceReading = true;
        isVoicePaused = false;
        if (mStatus == STATUS_FINISH) speakPage(0);
    }

    public void voiceStop() {
        isVoiceReading = false;
        isVoicePaused = false;
        if (mTts != null) mTts.stop();
    }

    public void closeVoice() {
        voiceStop();
        if (mTts != null) {
            mTts.shutdown();
            mTts = null;
            isTtsReady = false;
        }
    }

    /**
     * @param speed 语速 "0".."15"，"5" 为正常语速
     * @param voice 发音人 "0" 女声，"1" 男声，"3" 情感男声，"4" 情感童声（以音调区分）
     */
    public void setSpeedAndVoiceMode(String speed, String voice) {
        try {
            mSpeechRate = Math.max(1, Integer.parseInt(speed)) / 5f;
        } catch (NumberFormatException e) {
            mSpeechRate = 1f;
        }
        switch (voice) {
            case "1":
                mPitch = 0.8f;
                break;
            case "3":
                mPitch = 0.9f;
                break;
            case "4":
                mPitch = 1.5f;
                break;
            default:
                mPitch = 1.1f;
                break;
        }
        if (mTts != null && isTtsReady) {
            mTts.setSpeechRate(mSpeechRate);
            mTts.setPitch(mPitch);
        }
    }

    private void speakPage(int offset) {
        if (mTts == null || !isTtsReady || mCurPage == null) return;
        String text = mCurPage.getText();
        if (offset > 0 && offset < text.length()) text = text.substring(offset);
        mUtteranceCount++;
        mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID + mUtteranceCount);
    }

    /**
     * 一页读完：翻到下一页接着读；下一章还在加载时，等 openChapter 排好后再读；没有下一页就结束
     */
    private void onPageSpoken(String utteranceId) {
        if (!isVoiceReading || isVoicePaused || !(UTTERANCE_ID + mUtteranceCount).equals(utteranceId)) {
            return;
        }
        int chapter = mCurChapterPos;
        if (!next()) {
            isVoiceReading = false;
        } else if (chapter == mCurChapterPos && mStatus == STATUS_FINISH) {
            speakPage(0);
        }
    }

    public interface OnPageChangeListener {
        /**
         * 当前章节改变
         */
        void onChapterChange(int pos);

        /**
         * 需要这些章节的正文（网络书；第一个是正要打开的章节，pos 是它的位置）
         */
        void onLoadChapter(List<TxtChapter> chapters, int pos);

        /**
         * 目录建立或刷新
         */
        void onCategoryFinish(List<TxtChapter> chapters);

        void onPageCountChange(int count);

        void onPageChange(int pos);
    }
}
