/*
 * Turns the stored clean status into a display string. formatCleanString reads the status as an
 * int under "clean_status", matches it against CLEAN_STATUS ordinals, and builds the text from
 * string resources or further stored values.
 */
package com.nortaria.sjgj.common;

import android.content.Context;

import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.WifiFormatUtils;

import module.base.R;

public class WifiParameters {
    /**
     * Status is stored by ordinal, so reordering or inserting constants changes what already-saved
     * values mean.
     */
    public enum CLEAN_STATUS {
        FIRST_INSTALL, // 第一次安装
        NEED_CLEAN, // 需要清理
        CLEANED,// 已经清理
        WELL,// 垃圾很少
        WILL_CLEAN;// 将会需要清理
    }

    public static String formatCleanString(Context pContext) {
        String tResultString = "";
        // With nothing stored, the default is FIRST_INSTALL's ordinal 0, which gives the
        // first-install label.
        int tCleaStatus = BaseSPUtils.getInt(pContext, "clean_status", CLEAN_STATUS.FIRST_INSTALL.ordinal());
        if (tCleaStatus == CLEAN_STATUS.FIRST_INSTALL.ordinal()) {
            tResultString = pContext.getString(R.string.label_clear_status_firstin);
        } else if (tCleaStatus == CLEAN_STATUS.NEED_CLEAN.ordinal()) {
            // The stored "clean_file_size" string is returned as-is, with no formatting here.
            tResultString = BaseSPUtils.getString(pContext, "clean_file_size");
        } else if (tCleaStatus == CLEAN_STATUS.CLEANED.ordinal()) {
            long tCleanSize = BaseSPUtils.getLong(pContext, "recent_clean_size");
            // A zero cleaned size shows the same no-rubbish label as WELL.
            if (tCleanSize == 0) {
                tResultString = pContext.getString(R.string.label_clean_status_no_runbbish);
            } else {
                // The first two elements of the returned array are joined ahead of the
                // finished-clean label.
                String[] tSizes = WifiFormatUtils.getFormatSizeSource(tCleanSize);
                tResultString = tSizes[0] + tSizes[1] + pContext.getString(R.string.label_clean_status_finish_clean);
            }

        } else if (tCleaStatus == CLEAN_STATUS.WELL.ordinal()) {
            tResultString = pContext.getString(R.string.label_clean_status_no_runbbish);
        } else if (tCleaStatus == CLEAN_STATUS.WILL_CLEAN.ordinal()) {
            tResultString = pContext.getString(R.string.label_clear_status_others);
        }
        // An ordinal matching no branch leaves the empty string.
        return tResultString;
    }


}
