/*
 * Stand-in for the outside trash-clean SDK (not served by any registry): the cleaning animation.
 * It lists the categories being cleaned and drops them one by one (a step each 150 ms), then reports
 * the end.
 */
package com.qihoo.cleandroid.sdk.trashclear;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortaria.sjgj.clean.model.CleanCategoryInfo;
import com.qihoo.cleandroid.sdk.utils.FormatUtils;

import java.util.List;

public class AllClearAnimImpl {

    public interface AnimCallback {
        void animEnd();
    }

    private static final long STEP_TIME = 150;
    private LinearLayout mLayout;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void initCleanAnimLayout(Activity activity, LinearLayout layout, List<CleanCategoryInfo> items) {
        mLayout = layout;
        layout.removeAllViews();
        layout.setOrientation(LinearLayout.VERTICAL);
        for (CleanCategoryInfo item : items) {
            TextView row = new TextView(activity);
            String title = item.trashInfo != null && item.trashInfo.desc != null ? item.trashInfo.desc : item.desc;
            row.setText(title + "  " + FormatUtils.formatTrashSize(item.selectedSize));
            row.setTextColor(Color.DKGRAY);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(40, 24, 40, 24);
            layout.addView(row);
        }
    }

    public void startAnim(final AnimCallback callback) {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if (mLayout != null && mLayout.getChildCount() > 0) {
                    mLayout.removeViewAt(0);
                    mHandler.postDelayed(this, STEP_TIME);
                } else {
                    if (mLayout != null) {
                        mLayout.setVisibility(android.view.View.GONE);
                    }
                    callback.animEnd();
                }
            }
        }, STEP_TIME);
    }
}
