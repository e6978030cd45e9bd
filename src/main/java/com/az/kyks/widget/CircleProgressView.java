/*
 * Draws a clickable skip button: a see-through dark disc, an arc that starts at the top and sweeps
 * clockwise in proportion to progress, and centred text. The setters store a value and invalidate,
 * and onDraw works out all of the geometry from the current size on every draw.
 */
package com.az.kyks.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形倒计时控件：中间写着“跳过”，外圈随进度走满，可点击
 */
public class CircleProgressView extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMaxProgress = 100;
    private int mProgress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBgPaint.setColor(Color.parseColor("#99000000"));
        mRingPaint.setColor(Color.parseColor("#FFE8554E"));
        mRingPaint.setStyle(Paint.Style.STROKE);
        // The stroke width scales with density, for example 3 dp is 9 px at density 3.
        mRingPaint.setStrokeWidth(3 * density);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(13 * density);
        setClickable(true);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    /**
     * 超过最大值时按走满显示
     */
    public void setProgress(int progress) {
        // Only the upper bound is applied, and it is checked against the max in effect at the time
        // of the call.
        mProgress = Math.min(progress, mMaxProgress);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = mRingPaint.getStrokeWidth();
        // Half the stroke is subtracted because the ring is stroked centred on its radius. For
        // example, a 100 px square with a 9 px stroke gives a radius of 50 − 4.5 = 45.5, so the
        // ring stays inside the view.
        float radius = Math.min(cx, cy) - stroke / 2;
        canvas.drawCircle(cx, cy, radius, mBgPaint);
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // A max of zero or less draws a full ring instead of dividing by zero; otherwise, for
        // example, progress 25 of 100 sweeps 90 degrees.
        float sweep = mMaxProgress <= 0 ? 360 : 360f * mProgress / mMaxProgress;
        // A start angle of -90 puts the start of the arc at twelve o'clock.
        canvas.drawArc(mRect, -90, sweep, false, mRingPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically on
        // cy.
        canvas.drawText("跳过", cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
