package com.nortaria.sjgj.ui.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that moves to a new value over a given time. getCurProgress is the
 * value it is moving to, so several steps in a row add up even while the bar still moves.
 */
public class BestProgressBar extends ProgressBar {
    private int curProgress;
    private ValueAnimator animator;

    public interface OnProgressEndListener {
        void onProgressEnd(int progress);
    }

    public BestProgressBar(Context context) {
        this(context, null);
    }

    public BestProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
        curProgress = 0;
        setProgress(0);
    }

    public void setNormalProgress(int progress) {
        curProgress = progress;
        setProgress(progress);
    }

    public int getCurProgress() {
        return curProgress;
    }

    /**
     * Moves the bar to progress (at most the max) over duration ms; the listener, if any, is told
     * when it gets there.
     */
    public void setCurProgress(int progress, long duration, final OnProgressEndListener listener) {
        if (animator != null) {
            animator.cancel();
        }
        curProgress = Math.min(progress, getMax());
        animator = ValueAnimator.ofInt(getProgress(), curProgress);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null && !canceled) {
                    listener.onProgressEnd(curProgress);
                }
            }
        });
        animator.start();
    }
}
