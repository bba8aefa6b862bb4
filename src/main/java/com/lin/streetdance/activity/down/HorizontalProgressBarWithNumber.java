/*
 * Horizontal progress bar that lets ProgressBar draw the bar, then writes the whole-number
 * percentage centred over it. The text size is 10sp, scaled by scaledDensity, so it follows the
 * user's font-size setting.
 */
package com.lin.streetdance.activity.down;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 作用：横向进度条，中间显示百分比
 **/
public class HorizontalProgressBarWithNumber extends ProgressBar {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        mPaint.setColor(Color.parseColor("#333333"));
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division truncates: a progress of 2 out of 3 shows 66%. A max of 0 shows 0%
        // instead of dividing by zero.
        int percent = getMax() > 0 ? getProgress() * 100 / getMax() : 0;
        // descent + ascent is negative, so the baseline moves down by half the text height, which
        // centres the text vertically.
        float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
        canvas.drawText(percent + "%", getWidth() / 2f, y, mPaint);
    }
}
