package alnezo;

import android.content.Context;
import android.util.Log;

import com.garrolix.core.WkLocalConfig;
import com.qihoo360.loader2.PluginInfo;

import org.belvodor.core.BLHttp;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The plugin framework's stat agent: on start it records the plugins in use, and the records go to the
 * stat server (WkLocalConfig "stathost") when the network comes up (StatNetworkListener).
 */
final class StatReporter {

    /** The application whose network changes are listened to. */
    private static Context sListening;

    static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Notes the start date once, records the plugins in use and listens for the network. */
    static synchronized void start(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!StatPrefs.hasValue(app, StatPrefs.Key.StartDate.name())) {
            StatPrefs.putLong(app, StatPrefs.Key.StartDate.name(), System.currentTimeMillis());
        }
        try {
            JSONArray plugins = new JSONArray();
            for (PluginInfo info : PluginCollector.getPlugins()) {
                plugins.put(info.name + "-" + info.n);
            }
            StatStore.add(app, new JSONObject().put("type", "plugins").put("ts", System.currentTimeMillis())
                    .put("plugins", plugins));
        } catch (Exception e) {
            log("QHStatAgent", "record failed: " + e);
        }
        if (sListening != app) {
            sListening = app;
            NetworkMonitor.register(app, new StatNetworkListener(app));
        }
    }

    static String getUploadUrl() {
        return WkLocalConfig.getInstance().getString("stathost", "https://stat.plugin.example") + "/stat/upload";
    }

    /** Sends the stored records; on success they are dropped and the send date noted. */
    static boolean upload(Context context, boolean immediate) {
        JSONArray records = StatStore.read(context);
        if (records.length() == 0) {
            return true;
        }
        Map<String, String> form = new HashMap<>();
        form.put("pkg", context.getPackageName());
        form.put("immediate", String.valueOf(immediate));
        form.put("data", records.toString());
        String text = BLHttp.postMap(getUploadUrl(), form);
        try {
            if (text != null && !text.isEmpty() && new JSONObject(text).optInt("errno", -1) == 0) {
                StatStore.removeFirst(context, records.length());
                StatPrefs.putLong(context, StatPrefs.Key.LastSendDate.name(), System.currentTimeMillis());
                log("QHStatAgent", "uploaded " + records.length());
                return true;
            }
        } catch (Exception e) {
            log("QHStatAgent", "upload failed: " + e);
        }
        return false;
    }
}
