/*
 * Vertical fast-scroll bar: a rounded track with a thumb of fixed height whose position maps
 * linearly from progress. Touches map back from y to progress and report start, move and stop to a
 * listener. Setting progress never clamps it; clamping happens only when drawing, through
 * shownProgress, so progress and max can be set in either order. Each handled touch action
 * overwrites progress from the touch position and redraws.
 */
package com.az.kyks.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.az.kyks.utils.ScreenUtils;

/**
 * 竖直的快速滚动条：maxProgress 是条目数，进度 0（第一条）在顶部，maxProgress - 1 在底部。
 * 进度不在 setProgress 时截断，所以可以先 setProgress 再 setMaxProgress。
 */
public class VerticalSeekBar extends View {

    private int mProgress;
    /**
     * Number of entries; valid progress runs from 0 to max − 1.
     */
    private int mMaxProgress = 100;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mThumbHeight;
    private SlideChangeListener mListener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(0x22000000);
        mThumbPaint.setColor(0x88000000);
        // 40 dp tall, shrunk to the view height when the view is shorter.
        mThumbHeight = ScreenUtils.dpToPx(40);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    private int shownProgress() {
        // Clamps into 0 to last() for drawing only; for example, progress 120 with max 100 is
        // drawn at 99.
        return Math.max(0, Math.min(mProgress, last()));
    }

    private int last() {
        // Index of the last entry; also 0 when there are no entries at all.
        return Math.max(mMaxProgress - 1, 0);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = Math.max(0, maxProgress);
        invalidate();
    }

    public void setOnSlideChangeListener(SlideChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float radius = w / 2f;
        mRect.set(0, 0, w, h);
        // A corner radius of half the width gives the track and thumb round ends.
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        float top = thumbTop();
        mRect.set(0, top, w, top + Math.min(mThumbHeight, h));
        canvas.drawRoundRect(mRect, radius, radius, mThumbPaint);
    }

    private float thumbTop() {
        int range = getHeight() - Math.min(mThumbHeight, getHeight());
        // Maps progress to the thumb's top edge. For example, a height of 500 with a 100 px thumb
        // gives a range of 400, and progress 49 with max 100 (last 98) puts the top at 200. With
        // one entry or none, the thumb stays at the top.
        return last() == 0 ? 0 : range * shownProgress() / (float) last();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touch handling writes mProgress directly instead of going through setProgress.
                mProgress = progressAt(event.getY());
                if (mListener != null) mListener.onStart(this, mProgress);
                break;
            case MotionEvent.ACTION_MOVE:
                mProgress = progressAt(event.getY());
                if (mListener != null) mListener.onProgress(this, mProgress);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel report the final position through onProgress once more before
                // onStop.
                mProgress = progressAt(event.getY());
                if (mListener != null) {
                    mListener.onProgress(this, mProgress);
                    mListener.onStop(this, mProgress);
                }
                break;
            default:
                // Other actions go to View's own handling and skip the redraw below.
                return super.onTouchEvent(event);
        }
        invalidate();
        return true;
    }

    /**
     * 触点的 y 换算成进度，顶部为 0
     */
    private int progressAt(float y) {
        int range = getHeight() - Math.min(mThumbHeight, getHeight());
        // When the thumb fills the whole height there is nowhere to slide, so every touch maps to
        // 0.
        if (range <= 0) return 0;
        // Subtracting half the thumb height keeps the thumb centred under the finger. For example,
        // with a range of 400 and a 100 px thumb, y 250 gives a fraction of 0.5, which with last
        // 98 rounds to 49, the same position that thumbTop draws.
        float fraction = (y - mThumbHeight / 2f) / range;
        fraction = Math.max(0f, Math.min(1f, fraction));
        return Math.round(fraction * last());
    }

    public interface SlideChangeListener {
        void onStart(VerticalSeekBar slideView, int progress);

        void onProgress(VerticalSeekBar slideView, int progress);

        void onStop(VerticalSeekBar slideView, int progress);
    }
}
