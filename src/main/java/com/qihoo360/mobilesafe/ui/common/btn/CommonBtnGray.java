package com.qihoo360.mobilesafe.ui.common.btn;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Grey secondary button.
 */
public class CommonBtnGray extends Button {

    public CommonBtnGray(Context context) {
        this(context, null);
    }

    public CommonBtnGray(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(CommonButtons.background(CommonButtons.GRAY, CommonButtons.GRAY_PRESSED));
        setTextColor(Color.DKGRAY);
    }
}
