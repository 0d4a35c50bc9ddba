package com.nortaria.sjgj.ui.ball;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The header's layer of moving balls behind the scan figures; stop() ends their motion.
 */
public class BallLayout extends FrameLayout {

    public BallLayout(Context context) {
        super(context);
    }

    public BallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stop() {
        clearAnimation();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
    }
}
