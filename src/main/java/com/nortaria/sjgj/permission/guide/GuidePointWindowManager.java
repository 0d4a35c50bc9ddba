package com.nortaria.sjgj.permission.guide;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nortaria.sjgj.permission.view.PMGuideView;

/**
 * Keeps at most one permission guide (PMGuideView) over the screen, in an overlay window: created when a
 * settings page is opened, removed when the app's screen comes back. Java callers go through {@code Companion}.
 */
public class GuidePointWindowManager {

    public static final Companion Companion = new Companion();

    private static WindowManager sWindowManager;
    private static View sGuideView;

    public static final class Companion {
        private Companion() {
        }

        public void createPMGuideWindow(Context context, PMGuideHintInfo info) {
            GuidePointWindowManager.createPMGuideWindow(context, info);
        }

        public void removePMGuideWindow() {
            GuidePointWindowManager.removePMGuideWindow();
        }
    }

    public static synchronized void createPMGuideWindow(Context context, PMGuideHintInfo info) {
        removePMGuideWindow();
        Context app = context.getApplicationContext();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        View view = new PMGuideView(app, info);
        try {
            wm.addView(view, lp);
            sWindowManager = wm;
            sGuideView = view;
        } catch (Exception e) {
            // no overlay permission: the settings page opens without the guide
            e.printStackTrace();
        }
    }

    public static synchronized void removePMGuideWindow() {
        if (sWindowManager != null && sGuideView != null) {
            try {
                sWindowManager.removeView(sGuideView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sWindowManager = null;
        sGuideView = null;
    }

}
