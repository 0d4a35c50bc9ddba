/*
 * Keeps the push-guide first-show and repeat day counts in one shared instance. get loads them
 * from the "ab_test" store on first use, toPushGuide overwrites them from a server entry, and
 * setValue writes them to storage. Because loaded is never cleared, whichever of get or
 * toPushGuide runs first decides, and a stored value never replaces a parsed one.
 */
package com.garrolix.feed.core.config.abtest;

import android.text.TextUtils;

import com.garrolix.feed.core.util.FLog;
import com.garrolix.feed.core.util.StrUtil;
import com.garrolix.feed.core.util.WKUtil;

public class PushGuide {

    private int firstDays;
    private int loopDays;

    private final static PushGuide instance = new PushGuide();

    public static synchronized PushGuide get() {
        if (!loaded) {
            loaded = true;
            instance.firstDays = ABTestHelper.getInt("first_show_push_guide_days", 0);
            instance.loopDays = ABTestHelper.getInt("loop_show_push_guide_days", 0);
            FLog.write(1, "PushGuide", "SetValue When Get");
        }
        return instance;
    }

    private static volatile boolean loaded = false;

    public static synchronized void toPushGuide(ABTestBean bean) {
        FLog.write(1, "PushGuide", "SetValue When Response: " + bean);
        loaded = true;
        // Sets loaded even on early return, so a later get keeps the in-memory values.
        if (bean == null || !ABTestHelper.A.equalsIgnoreCase(bean.getAbValue())) {
            return;
        }
        String value = bean.getReservedValue();
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String[] values = value.split(",");
        if (WKUtil.isEmpty(values)) {
            return;
        }
        // "3,7" gives firstDays 3 and loopDays 7; "-2" gives 0 and 0, as negatives clamp and a
        // missing second value leaves loopDays at 0. StrUtil.toInt is given 0 as its fallback.
        int first_days = StrUtil.toInt(values[0], 0);
        PushGuide pushGuide = new PushGuide();
        pushGuide.firstDays = Math.max(first_days, 0);
        if(values.length > 1) {
            int loop_days = StrUtil.toInt(values[1], 0);
            pushGuide.loopDays = Math.max(loop_days, 0);
        }
        instance.firstDays = pushGuide.firstDays;
        instance.loopDays = pushGuide.loopDays;
    }

    private PushGuide() {
    }

    public int getFirstDays() {
        return firstDays;
    }

    public int getLoopDays() {
        return loopDays;
    }

    /**
     * A null argument sets both to 0, in the instance and in storage.
     */
    public static void setValue(PushGuide pushGuide) {
        if (pushGuide == null) {
            ABTestHelper.putInt("first_show_push_guide_days", 0);
            ABTestHelper.putInt("loop_show_push_guide_days", 0);
            instance.firstDays = 0;
            instance.loopDays = 0;
            return;
        }
        // Writes storage only; the instance is not updated from the argument, which parseValue
        // makes harmless by passing get().
        ABTestHelper.putInt("first_show_push_guide_days", pushGuide.getFirstDays());
        ABTestHelper.putInt("loop_show_push_guide_days", pushGuide.getLoopDays());
    }
}
