/*
 * Throttles patch checks. asynCheck reads the last check time from the "common" settings, treats
 * -1 as a permanent off switch, and otherwise runs an UpgradeTask when forced or when at least
 * mInterval has passed. mUpgradeCallback receives the task's result, and code 1 hands the
 * downloaded patch list to ApparaPatchService.
 */
package com.zennora.appara.upgrade.manager;

import android.content.Context;

import com.zennora.appara.upgrade.model.PatchItem;
import com.zennora.appara.upgrade.service.ApparaPatchService;
import com.zennora.appara.upgrade.task.UpgradeTask;

import java.util.ArrayList;

import org.belvodor.android.BLSettings;
import org.belvodor.core.BLCallback;
import org.belvodor.core.BLLog;

public class WkPatchManager {

    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    private static final long DEFAULT_CHECK_INTERVAL = 60l * 60l * 1000l;

    private long mInterval = DEFAULT_CHECK_INTERVAL;

    private Context mContext;

    public WkPatchManager(Context context) {
        mContext = context;
    }

    public void asynCheck(boolean force) {
        long lastCheckTime = BLSettings.getLongValue(mContext, "common", "patch_last_check", 0l);
        // The -1 flag blocks checks even when force is true, because it is tested before force.
        if (lastCheckTime == -1l) {
            BLLog.d("get patch is disabled, with never check flag!");
        } else {
            long current = System.currentTimeMillis();
            long interval = current - lastCheckTime;
            BLLog.d("interval:" + interval);
            if (force || interval >= mInterval) {
                // The time is saved before the task starts, so a check that fails still waits a
                // full interval before the next unforced attempt.
                BLSettings.setLongValue(mContext, "common", "patch_last_check", current);
                new UpgradeTask(mUpgradeCallback).execute(new String[0]);
            } else {
                // Example: with 600,000 ms elapsed, this logs a remaining wait of (3,600,000 -
                // 600,000) / 1000 = 3000 s.
                BLLog.d("get patch should wait interval %ss", (mInterval - interval) / 1000l);
            }
        }
    }

    public void asyncReport(final int reason, final int version) {
    }

    /**
     * The task calls this back with a result code, and only code 1 is acted on.
     */
    private BLCallback mUpgradeCallback = new BLCallback() {

        @Override
        public void run(int code, String msg, Object extras) {
            // 1: patches downloaded
            if (code == 1) {
                // Code 1 carries the downloaded patch items in extras; a null or empty list starts nothing.
                ArrayList<PatchItem> list = (ArrayList<PatchItem>) extras;
                if (list != null && list.size() > 0) {
                    ApparaPatchService.startPatchService(mContext, list);
                }
            }
        }
    };

}
