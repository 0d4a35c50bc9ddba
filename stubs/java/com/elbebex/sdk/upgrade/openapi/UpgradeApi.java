package com.elbebex.sdk.upgrade.openapi;

import android.content.Context;
import android.widget.Toast;

import com.garrolix.core.WkApplication;
import com.garrolix.core.WkHttp;
import com.garrolix.core.WkServer;
import com.garrolix.core.protobuf.PBResponse;
import com.halo.alpha.web.cmd.update.protobuf.PluginUpdateRequestBeanOuterClass.PluginUpdateRequestBean;
import com.halo.alpha.web.cmd.update.protobuf.PluginUpdateResponseModelOuterClass.PluginUpdateResponseModel;

import org.belvodor.android.BLPlatform;

import java.util.concurrent.Callable;

/**
 * Stand-in for the outside update SDK's entry point (not served by any registry; its update server is the
 * maker's). It asks the framework's update server (pid 03200101, the signed envelope of WkServer; the URL
 * goes through ServerSetting.rewrite in BLHttp) for a version of the app newer than the installed one, and
 * tells the user of it in a toast that names that version, the plainest form of the SDK's prompt. With none,
 * or no answer, it throws, which the caller (AppUpdateFragment) shows as its "no new version" toast. The SDK's
 * own download is not rebuilt.
 */
public final class UpgradeApi {

    private static final String PID = "03200101";

    private UpgradeApi() {
    }

    public static void checkUpgrade(String source, boolean silent, boolean manual) {
        Context context = WkApplication.getAppContext();
        String pkg = context.getPackageName();
        int current = BLPlatform.getAppVersionCode(context);
        PluginUpdateRequestBean request = PluginUpdateRequestBean.newBuilder().setPkg(pkg).setAppver(current)
                .addPlugins(PluginUpdateRequestBean.Plugin.newBuilder().setId(pkg).setCur(current)).build();
        final byte[] body = WkApplication.getServer().getRequest(PID, request.toByteArray(), true, false, "a");
        try {
            // the caller is on the main thread, where Android allows no network: a worker asks, the caller waits
            byte[] answer = WkApplication.getMasterExecutor().submit(new Callable<byte[]>() {
                @Override
                public byte[] call() {
                    return WkHttp.post(WkServer.getApparaUrl(false), body);
                }
            }).get();
            PBResponse response = answer == null ? null : WkApplication.getServer().getResponse(PID, answer, true, false, "a");
            if (response != null && response.isSuccess()) {
                for (PluginUpdateResponseModel.UpdateInfo info
                        : PluginUpdateResponseModel.parseFrom(response.getServerData()).getUpdateInfosList()) {
                    if (pkg.equals(info.getId()) && info.getTarget() > current) {
                        Toast.makeText(context, "发现新版本 " + info.getTarget(), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("update check of " + source + " failed", e);
        }
        throw new IllegalStateException("no new version for " + source);
    }
}
