/*
 * Shows an HTML label in a floating window at the top centre of the screen, added directly through
 * WindowManager. The static show(Context, String) only builds the view and its layout parameters.
 * The text appears once the instance method show() adds the view, and hide() removes it. isShow()
 * reports whether the view is currently attached.
 */
package com.nortaria.sjgj.monitor.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.nortaria.sjgj.base.util.LocalUtils;

import module.base.R;

/**
 * 悬浮提示视图，显示 HTML 文本
 */
public class DMToastView {

    private View view;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    boolean shown = false;

    private DMToastView(Context context, String label) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = LayoutInflater.from(context).inflate(R.layout.window_dm_toast_view, null);
        TextView tvLabel = view.findViewById(R.id.tv_label);
        tvLabel.setText(Html.fromHtml(label));

        initLayoutParams();
    }

    /**
     * Only constructs; call show() on the returned instance to display it.
     */
    public static DMToastView show(Context context, String label) {
        DMToastView view = new DMToastView(context, label);
        return view;
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.anim_dlg_common_top;
        layoutParams.type = LocalUtils.getFloatWindowType();
        // Not touchable and not focusable, so touches and keys reach the windows below; the screen
        // stays on while the view is attached.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER;
        // With TOP gravity, y moves the window 20 pixels down from the top edge.
        layoutParams.y = 20;
    }

    public void show() {
        if (windowManager != null && view != null) {
            try {
                // addView throws for a view that already has a parent, so a repeated show() call
                // detaches the view first and then re-adds it.
                if (view.getParent() != null) {
                    windowManager.removeView(view);
                }
                windowManager.addView(view, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isShow() {
        return (view != null && view.getParent() != null);
    }

    public void hide() {
        if (windowManager != null && view != null) {
            try {
                // Removing a view that is not attached throws; the catch turns hide() on an
                // already hidden toast into a logged stack trace.
                windowManager.removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
