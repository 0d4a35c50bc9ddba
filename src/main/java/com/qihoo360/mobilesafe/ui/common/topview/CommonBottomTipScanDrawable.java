package com.qihoo360.mobilesafe.ui.common.topview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Background of the header's bottom line while scanning: a light band that sweeps from left to
 * right until stopLoading.
 */
public class CommonBottomTipScanDrawable extends Drawable implements Animatable, Runnable {

    private static final long FRAME_TIME = 16;
    private static final long SWEEP_TIME = 1200;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRunning;
    private long mStartTime;

    public CommonBottomTipScanDrawable() {
        mPaint.setColor(Color.argb(60, 255, 255, 255));
    }

    public void startLoading() {
        start();
    }

    public void stopLoading() {
        stop();
    }

    @Override
    public void start() {
        if (!mRunning) {
            mRunning = true;
            mStartTime = SystemClock.uptimeMillis();
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_TIME);
        }
    }

    @Override
    public void stop() {
        mRunning = false;
        unscheduleSelf(this);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void run() {
        invalidateSelf();
        if (mRunning) {
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_TIME);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mRunning) {
            return;
        }
        Rect bounds = getBounds();
        float fraction = ((SystemClock.uptimeMillis() - mStartTime) % SWEEP_TIME) / (float) SWEEP_TIME;
        int bandWidth = bounds.width() / 4;
        int left = bounds.left + (int) ((bounds.width() + bandWidth) * fraction) - bandWidth;
        canvas.drawRect(left, bounds.top, left + bandWidth, bounds.bottom, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
