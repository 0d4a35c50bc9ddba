package com.nortaria.sjgj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The background behind the one-key screen's header (a plain view: its ripple art is not part of the app). */
public class RippleSpreadView extends View {

    public RippleSpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
