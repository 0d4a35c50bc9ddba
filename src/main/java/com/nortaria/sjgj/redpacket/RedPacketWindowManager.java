package com.nortaria.sjgj.redpacket;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nortaria.sjgj.redpacket.view.RedPacketHintView;

/** Keeps at most one red-packet alert (RedPacketHintView) in an overlay window. Java callers use {@code Companion}. */
public class RedPacketWindowManager {

    public static final Companion Companion = new Companion();

    private static WindowManager sWindowManager;
    private static View sHintView;

    public static final class Companion {
        private Companion() {
        }

        public void createRPHintWindow(Context context, RPHintInfo info) {
            RedPacketWindowManager.createRPHintWindow(context, info);
        }

        public void removeRPHintWindow() {
            RedPacketWindowManager.removeRPHintWindow();
        }
    }

    public static synchronized void createRPHintWindow(Context context, RPHintInfo info) {
        removeRPHintWindow();
        Context app = context.getApplicationContext();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        View view = new RedPacketHintView(app, info);
        try {
            wm.addView(view, lp);
            sWindowManager = wm;
            sHintView = view;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void removeRPHintWindow() {
        if (sWindowManager != null && sHintView != null) {
            try {
                sWindowManager.removeView(sHintView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sWindowManager = null;
        sHintView = null;
    }
}
