/*
 * Draws the current page of a lazily created PageLoader and turns touch gestures into page turns
 * or a menu request. getPageLoader builds a local or network loader once and sizes it if the view
 * already has a size. If not, onSizeChanged sizes it later, so the loader gets the display size
 * whichever comes first. A gesture records its start on down and marks movement past the system
 * touch slop on move. On up it decides: a tap in the middle third calls center(), while a tap
 * elsewhere or a mainly horizontal drag calls turnPage. The TouchListener can veto a whole gesture
 * on down and each turn before it happens.
 */
package com.az.kyks.module.book.widget.page;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 阅读页：绘制 PageLoader 的当前页。点中间三分之一呼出菜单，点左/右三分之一（或向右/左滑动）翻上/下一页。
 */
public class PageView extends View {

    private PageLoader mPageLoader;
    private TouchListener mTouchListener;

    /**
     * Distance in pixels a finger must travel before the gesture counts as a drag instead of a
     * tap.
     */
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean isMove;
    /**
     * Refreshed on each ACTION_DOWN from the listener; while false, moves are not tracked and
     * ACTION_UP returns without acting.
     */
    private boolean canTouch = true;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 创建（第一次调用时）并返回这个页面的 PageLoader：本地 txt 书或网络书
     */
    public PageLoader getPageLoader(boolean isLocal) {
        // isLocal only matters on the first call; later calls return the existing loader whatever
        // they pass.
        if (mPageLoader == null) {
            mPageLoader = isLocal ? new LocalPageLoader(this) : new NetPageLoader(this);
            // Before the first layout width and height are 0, so sizing is left to onSizeChanged.
            if (getWidth() > 0 && getHeight() > 0) {
                mPageLoader.prepareDisplay(getWidth(), getHeight());
            }
        }
        return mPageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        mTouchListener = touchListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sizes are passed on only once a loader exists and both are positive, so a view collapsed
        // to zero does not reach prepareDisplay.
        if (mPageLoader != null && w > 0 && h > 0) {
            mPageLoader.prepareDisplay(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPageLoader != null) {
            mPageLoader.drawPage(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                isMove = false;
                //返回 false 时（例如这次点击只是关闭菜单）整个手势都不处理
                canTouch = mTouchListener == null || mTouchListener.onTouch();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (canTouch && !isMove) {
                    // Once isMove turns true it stays true for the rest of the gesture, even if
                    // the finger comes back near the start.
                    isMove = Math.abs(x - mStartX) > mTouchSlop || Math.abs(y - mStartY) > mTouchSlop;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!canTouch) return true;
                if (!isMove) {
                    int width = getWidth();
                    // Example: width 900 gives bounds at 300 and 600; x 450 calls center(), x 700
                    // turns to the next page, x 100 to the previous one, and x exactly 300 falls
                    // to turnPage(false).
                    if (x > width / 3f && x < width * 2 / 3f) {
                        if (mTouchListener != null) mTouchListener.center();
                    } else {
                        turnPage(x >= width * 2 / 3f);
                    }
                } else if (Math.abs(x - mStartX) > Math.abs(y - mStartY)) {
                    turnPage(x < mStartX);
                }
                return true;
            default:
                return true;
        }
    }

    private void turnPage(boolean next) {
        if (mPageLoader == null) return;
        // The listener's nextPage or prePage is a gate: returning false stops the turn before the
        // loader is asked and no cancel() is sent.
        if (mTouchListener != null && !(next ? mTouchListener.nextPage() : mTouchListener.prePage())) {
            return;
        }
        // next() and prev() report false when no turn happened, and that is passed on to the
        // listener as cancel().
        boolean turned = next ? mPageLoader.next() : mPageLoader.prev();
        if (!turned && mTouchListener != null) {
            mTouchListener.cancel();
        }
    }

    public interface TouchListener {
        /**
         * 手指按下时调用，返回 false 则这次手势不翻页也不呼出菜单
         */
        boolean onTouch();

        /**
         * 点击了中间区域
         */
        void center();

        /**
         * 翻页没有发生（已经是第一页或最后一页）
         */
        void cancel();

        /**
         * 是否允许翻到上一页
         */
        boolean prePage();

        /**
         * 是否允许翻到下一页
         */
        boolean nextPage();
    }
}
