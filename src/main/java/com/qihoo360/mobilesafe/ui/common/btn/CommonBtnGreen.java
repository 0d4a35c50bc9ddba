package com.qihoo360.mobilesafe.ui.common.btn;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Green action button (grey when disabled).
 */
public class CommonBtnGreen extends Button {

    public CommonBtnGreen(Context context) {
        this(context, null);
    }

    public CommonBtnGreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(CommonButtons.background(CommonButtons.GREEN, CommonButtons.GREEN_PRESSED));
        setTextColor(Color.WHITE);
    }
}
