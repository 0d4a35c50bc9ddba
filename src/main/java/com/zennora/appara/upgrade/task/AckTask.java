/*
 * Sends one feedback request per task to the appara URL. getParams builds a protobuf message with
 * the app version, package, SDK version, stage type and one feedback entry per report item. The
 * server helper wraps this message under PID "03200102", posts it, unwraps the reply and reads its
 * boolean result. That result is only logged. UpgradeTask uses type 1, and ApparaPatchService uses
 * types 2 and 3.
 */
package com.zennora.appara.upgrade.task;

import android.os.AsyncTask;

import com.google.protobuf.InvalidProtocolBufferException;
import com.halo.alpha.web.cmd.update.protobuf.PluginFeedbackRequestOuterClass;
import com.halo.alpha.web.cmd.update.protobuf.PluginFeedbackResponseOuterClass;
import com.garrolix.core.WkApplication;
import com.garrolix.core.WkHttp;
import com.garrolix.core.WkServer;
import com.garrolix.core.protobuf.PBResponse;
import com.zennora.appara.upgrade.model.ReportItem;

import java.util.List;

import org.belvodor.android.BLPlatform;
import org.belvodor.core.BLLog;

/**
 * Reports plugin download, install and load results to the server.
 */
public class AckTask extends AsyncTask<Void, Void, Void> {
    /**
     * The list is stored as given, without a copy, and is read later on the background thread in
     * doInBackground and getParams.
     */
    private List<ReportItem> reportItems;
    private int type;
    private static final String PID = "03200102";

    public AckTask(int type, List<ReportItem> items) {
        this.type = type;
        this.reportItems = items;
    }

    protected Void doInBackground(Void... bs) {
        // A null or empty list sends no request at all.
        if (reportItems == null || reportItems.isEmpty()) {
            return null;
        }

        boolean res = false;

        byte[] request = WkApplication.getServer().getRequest(PID, getParams(), true, false, "a");
        // A null or empty reply is treated as no answer: res stays false and nothing is logged.
        byte[] resultBytes = WkHttp.post(WkServer.getApparaUrl(false), request);
        if (resultBytes != null && resultBytes.length != 0) {
            final PBResponse response = WkApplication.getServer().getResponse(PID, resultBytes, true, false, "a");
            try {
                PluginFeedbackResponseOuterClass.PluginFeedbackResponse model = PluginFeedbackResponseOuterClass.PluginFeedbackResponse.parseFrom(response.getServerData());
                if (model != null) {
                    res = model.getResult();
                }
            } catch (InvalidProtocolBufferException e) {
                // A reply that does not parse leaves res false; the failure is only printed.
                e.printStackTrace();
            }
            // The server result is only logged; there is no retry, and onPostExecute does nothing
            // beyond the default.
            BLLog.d("ack:res:" + res + ",type:" + type + ",patchItems:" + reportItems.toString());
        }

        return null;
    }

    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
    }

    private byte[] getParams() {
        PluginFeedbackRequestOuterClass.PluginFeedbackRequest.Builder builder = PluginFeedbackRequestOuterClass.PluginFeedbackRequest.newBuilder();
        // App version
        builder.setAppver(BLPlatform.getAppVersionCode(WkApplication.getAppContext()));
        // App package name
        builder.setPkg(WkApplication.getAppContext().getPackageName());
        // SDK version
        builder.setSdkver(5);
        // download:1; install:2; load:3
        builder.setType(type);
        // Adds one Feedback per report in list order. The meaning of mReason depends on the stage:
        // type 1 carries UpgradeTask's codes, and types 2 and 3 carry ApparaPatchService's codes.
        for (ReportItem patch : reportItems) {
            PluginFeedbackRequestOuterClass.PluginFeedbackRequest.Feedback.Builder feedBuilder = PluginFeedbackRequestOuterClass.PluginFeedbackRequest.Feedback.newBuilder();
            feedBuilder.setId(patch.mAraPkg);
            feedBuilder.setBase(patch.mBaseVersionCode);
            feedBuilder.setCur(patch.mCurVersionCode);
            feedBuilder.setTarget(patch.mTargetVersionCode);
            // result code, 1 is success
            feedBuilder.setResult(patch.mReason);
            builder.addFeedback(feedBuilder);
        }
        return builder.build().toByteArray();
    }
}
