package com.qihoo360.mobilesafe.ui.common.btn;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button with two looks: state 0 (grey, e.g. "stop scan" or "finish") and state 1 (green, the
 * main action). Each state has its own text colour.
 */
public class CommonBtnMulti extends Button {

    private final int[] mTextColors = {Color.DKGRAY, Color.WHITE};
    private boolean mRipperMode = true;
    private int mState;

    public CommonBtnMulti(Context context) {
        this(context, null);
    }

    public CommonBtnMulti(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateButtonState(0);
    }

    /** Whether a press shows the darker pressed colour. */
    public void setRipperMode(boolean ripperMode) {
        mRipperMode = ripperMode;
        updateButtonState(mState);
    }

    public void setButtonTextColor(int state, int color) {
        mTextColors[state] = color;
        if (state == mState) {
            setTextColor(color);
        }
    }

    public void updateButtonState(int state) {
        mState = state;
        int normal = state == 1 ? CommonButtons.GREEN : CommonButtons.GRAY;
        int pressed = !mRipperMode ? normal : (state == 1 ? CommonButtons.GREEN_PRESSED : CommonButtons.GRAY_PRESSED);
        setBackground(CommonButtons.background(normal, pressed));
        setTextColor(mTextColors[state]);
    }
}
