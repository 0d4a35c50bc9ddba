/*
 * Stand-in for the outside trash-clean SDK (not served by any registry): sums a scan result.
 */
package com.qihoo.cleandroid.sdk.i.trashclear;

import com.qihoo.cleandroid.sdk.ResultSummaryInfo;

import java.util.List;

public class TrashClearUtils {

    public static ResultSummaryInfo getResultInfo(List<TrashCategory> categories) {
        ResultSummaryInfo info = new ResultSummaryInfo();
        if (categories != null) {
            for (TrashCategory category : categories) {
                info.size += category.size;
                info.selectedSize += category.selectedSize;
                info.count += category.count;
            }
        }
        return info;
    }
}
