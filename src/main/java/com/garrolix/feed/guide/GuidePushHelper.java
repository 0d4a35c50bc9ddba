package com.garrolix.feed.guide;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.garrolix.feed.R;
import com.garrolix.feed.core.config.abtest.ABTestHelper;
import com.garrolix.feed.core.config.abtest.PushGuide;

import org.belvodor.android.BLUtils;

/**
 * The guide that asks the user to turn notifications on. It shows once the user has read a news
 * detail, when notifications are off, firstDays after the first feed visit and then every loopDays
 * (the A/B server's push-guide group; 0 first days = never).
 */
public class GuidePushHelper {
    private static final long DAY = 24L * 3600 * 1000;
    private static boolean sHasShownDetail;

    public static void setHasShownDetail(boolean shown) {
        sHasShownDetail = shown;
    }

    public static boolean tryShowGuideOpenPush(final Context context) {
        ABTestHelper.updateAbTestConfig(false);
        long now = System.currentTimeMillis();
        long first = ABTestHelper.getLong("push_guide_first_visit", 0);
        if (first == 0) {
            ABTestHelper.putLong("push_guide_first_visit", now);
            first = now;
        }
        PushGuide guide = PushGuide.get();
        if (!sHasShownDetail || guide.getFirstDays() <= 0
                || NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        long last = ABTestHelper.getLong("push_guide_last_shown", 0);
        boolean due = last == 0 ? now - first >= guide.getFirstDays() * DAY
                : guide.getLoopDays() > 0 && now - last >= guide.getLoopDays() * DAY;
        if (!due) {
            return false;
        }
        ABTestHelper.putLong("push_guide_last_shown", now);
        new AlertDialog.Builder(context)
                .setMessage(R.string.feed_push_guide)
                .setPositiveButton(R.string.browser_btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        BLUtils.safeStartActivity(context, intent);
                    }
                })
                .setNegativeButton(R.string.browser_btn_cancel, null)
                .show();
        return true;
    }
}
