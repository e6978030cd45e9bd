/*
 * Draws a status strip at the bottom of a canvas: the current time as "HH:mm" near the left edge,
 * with a battery icon right after it. All drawing happens inside the constructor, so each new
 * instance paints once onto the canvas it is given, using the battery level and display height it
 * was built with. The text paint is created first because the battery's size and position are
 * measured from it: three character widths for length, text size for height, and the time's width
 * for its left edge.
 */
package com.az.kyks.module.book.widget.page.body;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.az.kyks.utils.ScreenUtils;
import com.az.kyks.utils.StringUtils;

public class TimeBody {
    private static final int DEFAULT_TIP_SIZE = 12;

    private Canvas canvas;
    private Paint mTipPaint;
    private int mTextColor;
    private int mDisplayHeight;
    private Paint mBatteryPaint;
    private int mBatteryLevel;
    private int tipMarginHeight;

    public TimeBody(Canvas canvas, int textColor, int displayHeight, int batteryLevel) {
        this.canvas = canvas;
        mTextColor = textColor;
        mDisplayHeight = displayHeight;
        mBatteryLevel = batteryLevel;
        // Gap kept between the bottom of the display and the bottom of both the text and the
        // battery.
        tipMarginHeight = ScreenUtils.dpToPx(3);
        initPaint();
        onDraw();
    }

    private void initPaint() {
        mTipPaint = new Paint();
        mTipPaint.setColor(mTextColor);
        mTipPaint.setTextAlign(Paint.Align.LEFT);
        mTipPaint.setTextSize(ScreenUtils.spToPx(DEFAULT_TIP_SIZE));
        mTipPaint.setAntiAlias(true);
        mTipPaint.setSubpixelText(true);

        mBatteryPaint = new Paint();
        mBatteryPaint.setColor(mTextColor);
        mBatteryPaint.setAntiAlias(true);
        mBatteryPaint.setDither(true);
    }

    private void onDraw() {
        // Subtracts the font's descent below the baseline so that descenders end tipMarginHeight
        // above the display bottom. For example, a height of 1000, a bottom of 8 and a margin of 9
        // give a baseline of 983.
        float baseline = mDisplayHeight - mTipPaint.getFontMetrics().bottom - tipMarginHeight;
        String time = StringUtils.dateConvert(System.currentTimeMillis(), "HH:mm");
        float tipLeft = ScreenUtils.dpToPx(10);
        canvas.drawText(time, tipLeft, baseline, mTipPaint);

        //绘制电池电量边框
        int y = mDisplayHeight - tipMarginHeight;
        // batteryWidth is the battery body's horizontal length (three character widths), and
        // batteryHeight is how far the body reaches up from y.
        int batteryWidth = (int) mTipPaint.measureText("xxx");
        int batteryHeight = (int) mTipPaint.getTextSize();
        int headHeight = ScreenUtils.dpToPx(6);
        int headWidth = ScreenUtils.dpToPx(2);
        // The time starts at 10dp, so adding 14dp to its width leaves a 4dp gap between the text
        // and the battery.
        int batteryLeft = (int) (mTipPaint.measureText(time) + ScreenUtils.dpToPx(14));
        // The body runs from batteryHeight above y down to 2dp above y.
        Rect mRect = new Rect(batteryLeft, y - batteryHeight, batteryLeft + batteryWidth, y - ScreenUtils.dpToPx(2));
        int margin = 1;
        mBatteryPaint.setStyle(Paint.Style.STROKE);
        mBatteryPaint.setStrokeWidth(1);
        canvas.drawRect(mRect, mBatteryPaint);
        //绘制电池电量
        float level = (mRect.width() - margin * 2 - 1) * (mBatteryLevel / 100.0f);
        RectF rectLevel = new RectF(batteryLeft + margin + 1, y - batteryHeight + margin + 1, level + (batteryLeft + margin + 1), y - ScreenUtils.dpToPx(2) - margin - 1);
        mBatteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectLevel, mBatteryPaint);//填充电池电量
        //绘制电池头部
        int headTop = y - (batteryHeight + headHeight) / 2;
        // The head is headWidth wide and starts at the body's right edge.
        Rect mHeadRect = new Rect(batteryLeft + batteryWidth, headTop, headWidth + batteryLeft + batteryWidth, headHeight + headTop - ScreenUtils.dpToPx(2));
        mBatteryPaint.setStyle(Paint.Style.FILL);//填充
        canvas.drawRect(mHeadRect, mBatteryPaint);
    }
}
