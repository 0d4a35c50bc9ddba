/*
 * Runs a message service that submits daily analytics and starts the push SDK when it is created.
 * Each start command is counted in a static counter. Intents carrying a "source" extra trigger
 * analytics events and a keep-alive report. On the first start from any source other than
 * "mainui", an app badge message may also be sent. The static startSelf helpers launch the
 * service, optionally tagging the source. Push credentials come from the default secret config and
 * server identifiers, with nulls replaced by empty strings through getString.
 */
package com.zennora.news.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.elbebex.wifilocating.push.Push;
import com.elbebex.wifilocating.push.WkPushOption;
import com.garrolix.analytics.AnalyticsAgent;
import com.garrolix.analytics.manager.DailyManager;
import com.garrolix.core.WkApplication;
import com.garrolix.core.WkRemoteConfig;
import com.garrolix.core.WkServer;
import com.garrolix.core.WkSettings;
import com.garrolix.core.manager.WkSecretFactory;
import com.garrolix.core.model.WkSecretConfig;
import com.garrolix.feed.core.constant.WkFeedMessageId;
import com.garrolix.feed.report.ReportHelper;

import org.belvodor.appara.AraManager;
import org.belvodor.core.BLLog;
import org.belvodor.msg.Messager;
import org.json.JSONObject;

public class MsgService extends org.belvodor.service.MsgService {

    /**
     * Static, so it counts every onStartCommand call for the life of the process, not per service
     * instance; a value of 1 marks the first start.
     */
    private static int mStartID = 0;

    @Override
    protected boolean needIncreasePriority() {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per service creation, before the push SDK is set up.
        DailyManager.getInstance(this).sumbitDaily();

        startPushSDK();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Incremented before the try, so a start whose handling throws is still counted.
        ++mStartID;
        try {
            // The base result is returned only when nothing in the try throws; otherwise the
            // exception is logged and START_STICKY is returned.
            int ret = super.onStartCommand(intent, flags, startId);
            if (intent != null) {
                String source = intent.getStringExtra("source");
                BLLog.d("source:" + source);
                if (source != null) {
                    // The badge check and event "cw01" apply only to the first start in this
                    // process; later starts log "cw11".
                    if (mStartID == 1) {
                        if (!source.equals("mainui")) {
                            // badgeInterval is configured in hours
                            long lastAppStartTime = WkSettings.getLongValue("appStart", 0L);
                            int hours = WkRemoteConfig.getInstance().getInt("badgeInterval", 2);
                            // The int hours is multiplied by a long constant, so the product is
                            // computed as a long; the default of 2 hours gives 7,200,000 ms.
                            long lowerLimit = hours * 3600000L;
                            // If "appStart" was never stored, the default 0 makes the elapsed time
                            // exceed any interval, so the badge is sent.
                            if (System.currentTimeMillis() - lastAppStartTime >= lowerLimit) {
                                Messager.send(WkFeedMessageId.MSG_APP_BADGE, 1, 0);
                            }
                        }
                        AnalyticsAgent.getInstance().onEventOffline("cw01",
                                source);
                    } else {
                        AnalyticsAgent.getInstance().onEventOffline("cw11",
                                source);
                    }
                    // Sent for every start that has a source, together with the running start
                    // count.
                    ReportHelper.reportKeepAlive(source, mStartID);
                }
            }
            return ret;
        } catch (Throwable e) {
            BLLog.e("" + e);
        }
        return Service.START_STICKY;
    }

    /**
     * Starts the service without a source, so onStartCommand skips the badge check and analytics;
     * failures from startService are logged, not thrown.
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, MsgService.class);
        try {
            context.startService(intent);
        } catch (Throwable e) {
            BLLog.e("" + e);
        }
    }

    /**
     * The source extra added here is what drives the badge check, analytics events and keep-alive
     * report in onStartCommand.
     */
    public static void startSelf(Context context, String source) {
        Intent intent = new Intent(context, MsgService.class);
        intent.putExtra("source", source);
        try {
            context.startService(intent);
        } catch (Throwable e) {
            BLLog.e("" + e);
        }
    }

    /**
     * Only acts when the server has a DHID; it passes the JSON from convertPushOption under "ikpo"
     * to an in-package push service intent.
     */
    private void startPush() {
        try {
            WkServer server = WkApplication.getServer();
            if (server.hasDHID()) {
                WkSecretConfig config = WkSecretFactory.getDefaultConfig();
                Intent intent = new Intent("wifi.intent.action.PUSH_SERVICE");
                intent.setPackage(getPackageName());
                intent.putExtra("ikpo",
                        convertPushOption(
                                config,
                                server.getChannelID(),
                                server.getOrgChannelID(),
                                server.getDHID(),
                                server.getUHID()));
                intent.putExtra("PUSH_START_TYPE", "PUSH_START_TYPE_START");
                AraManager.getSingleton().replaceServiceIntent(this,intent);
                startService(intent);
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    private void startPushSDK() {
        BLLog.i("init push sdk");
        try {
            WkServer server = WkApplication.getServer();
            // Without a DHID the SDK is not started at all; DHID and UHID are passed through
            // as-is, while the other fields fall back to "".
            if (server.hasDHID()) {
                WkSecretConfig config = WkSecretFactory.getDefaultConfig();
                WkPushOption option = new WkPushOption();
                option.setAppId(getString(config.mAppId, ""));
                option.setAesiv(getString(config.mAESIV, ""));
                option.setAeskey(getString(config.mAESKey, ""));
                option.setMd5key(getString(config.mMD5Key, ""));
                option.setChannel(getString(server.getChannelID(), ""));
                option.setOrigChanId(getString(server.getOrgChannelID(), ""));
                option.setDHID(server.getDHID());
                option.setUHID(server.getUHID());

                Push.start(getApplicationContext(), option);
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public static String convertPushOption(WkSecretConfig config, String channelID,
                                           String orgID, String dhid, String uhid) {
        // Returns null when config is null or when building the JSON throws.
        if (config != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("p1", getString(config.mAppId, ""));
                object.put("p2", getString(config.mAESKey, ""));
                object.put("p3", getString(config.mAESIV, ""));
                object.put("p4", getString(config.mMD5Key, ""));
                object.put("p5", getString(channelID, ""));
                object.put("p6", getString(orgID, ""));
                object.put("p7", getString(dhid, ""));
                object.put("p8", getString(uhid, ""));
                return object.toString();
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
        return null;
    }

    /**
     * For example, getString(null, "") gives "" and getString("a", "") gives "a".
     */
    public static String getString(String str, String defaultValue) {
        return str == null ? defaultValue : str;
    }
}
