package com.nortaria.sjgj.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar that fills in proportion to progress / max progress. State 0 is idle (empty bar), other states
 * show the progress.
 */
public class DownloadProgressButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mState;
    private int mMaxProgress = 100;
    private float mProgress;

    public DownloadProgressButton(Context context) {
        super(context);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(int state) {
        mState = state;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(mMaxProgress, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        if (mState != 0 && mMaxProgress > 0) {
            mPaint.setColor(Color.parseColor("#2D8CF0"));
            canvas.drawRect(0, 0, getWidth() * mProgress / mMaxProgress, getHeight(), mPaint);
        }
    }
}
