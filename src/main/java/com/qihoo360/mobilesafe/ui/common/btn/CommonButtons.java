package com.qihoo360.mobilesafe.ui.common.btn;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Plain backgrounds of the common buttons: one colour for enabled, a darker one for pressed and a
 * grey one for disabled.
 */
final class CommonButtons {

    static final int GREEN = Color.parseColor("#1DB965");
    static final int GREEN_PRESSED = Color.parseColor("#158C4C");
    static final int BLUE = Color.parseColor("#2D8CF0");
    static final int BLUE_PRESSED = Color.parseColor("#1F6BBA");
    static final int GRAY = Color.parseColor("#E0E0E0");
    static final int GRAY_PRESSED = Color.parseColor("#BDBDBD");
    static final int DISABLED = Color.parseColor("#CCCCCC");

    private CommonButtons() {
    }

    static StateListDrawable background(int normal, int pressed) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, shape(DISABLED));
        states.addState(new int[]{android.R.attr.state_pressed}, shape(pressed));
        states.addState(new int[]{}, shape(normal));
        return states;
    }

    private static GradientDrawable shape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(8);
        return shape;
    }
}
