package com.nortaria.sjgj.ui.shine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame around the one-key screen's icon (a plain layout: its shine art is not part of the app). */
public class ShineLayout extends FrameLayout {

    public ShineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
