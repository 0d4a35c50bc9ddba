/*
 * Decides whether night do-not-disturb is active: the stored "night_not_bother" switch must be on
 * and the current hour and minute must fall inside the start and end times read from HIPSpUtil.
 */
package com.nortaria.sjgj.harassintercep.utils;

import android.content.Context;

import com.nortaria.sjgj.base.util.DateUtil;
import com.nortaria.sjgj.base.util.StringUtil;

import java.util.Calendar;

public class HipUtils {

    public static boolean isInValidNightMode(Context context) {
        try {
            if (HIPSpUtil.getSwitchStatus(context, "night_not_bother") && isInBotherTime(context)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isInBotherTime(Context context) throws Exception {
        String mCurrentDateStart = HIPSpUtil.getBotherDateStart(context);
        String mCurrentDateEnd = HIPSpUtil.getBotherDateEnd(context);

        // Each time string is parsed into [hour, minute], the same layout as now below. A null
        // result for either one makes the method throw, and isInValidNightMode catches that and
        // returns false.
        int[] dateStart = StringUtil.formatDate2Int(mCurrentDateStart);
        int[] dateEnd = StringUtil.formatDate2Int(mCurrentDateEnd);

        Calendar ca = Calendar.getInstance();
        int[] now = new int[]{ca.get(Calendar.HOUR_OF_DAY), ca.get(Calendar.MINUTE)};

        boolean isInside;

        if (dateStart == null || dateEnd == null)
            throw new Exception("Date Set Error");
        if (dateStart[0] > dateEnd[0] || (dateStart[0] == dateEnd[0] && dateStart[1] > dateEnd[1])) {   //开始时间大于结束时间，即：以天为周期
            // Example: with a 22:00–07:00 window, at 23:30 the first test holds and at 06:00 the
            // second, while at 12:00 neither does, giving false. Whether the boundary minutes
            // themselves count depends on DateUtil.isLater.
            isInside = DateUtil.isLater(now, dateStart) || !DateUtil.isLater(now, dateEnd);
        } else {
            isInside = DateUtil.isLater(now, dateStart) && !DateUtil.isLater(now, dateEnd);
        }
        return isInside;
    }
}
