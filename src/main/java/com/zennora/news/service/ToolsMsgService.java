/*
 * Subclasses the base message service without overriding anything, adding only a static helper
 * that starts it and logs start failures.
 */
package com.zennora.news.service;

import android.content.Context;
import android.content.Intent;

import org.belvodor.core.BLLog;

public class ToolsMsgService extends org.belvodor.service.MsgService {

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, ToolsMsgService.class);
        try {
            context.startService(intent);
        } catch (Throwable e) {
            BLLog.e("" + e);
        }
    }
}
