package com.elbebex.sdk.connect.magickey.trace;

import com.elbebex.sdk.WkApplication;
import com.elbebex.sdk.core.common.BLLog;

import org.belvodor.core.BLHttp;

/** Sends one TraceItem to the trace server (POST /wifi/trace, the item's fields as a form). */
public class TraceReportTask implements Runnable {

    private final TraceItem item;

    public TraceReportTask(TraceItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        String body = BLHttp.postMap(WkApplication.getServer().url("/wifi/trace"), item.toMap());
        BLLog.d("trace report:" + body);
    }
}
