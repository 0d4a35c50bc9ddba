package alnezo;

import android.content.Context;

import com.qihoo360.loader2.PluginInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Tidies the plugin folder before it is scanned: of several files of one plugin, only the newest stays. */
final class PluginDirPreprocessor {

    static void process(Context context, File dir, PluginCollector.Callback eventHandler) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Map<String, PluginInfo> newest = new HashMap<>();
        for (File f : files) {
            PluginInfo info = f.isFile() ? PluginInfo.a(f) : null;
            if (info == null) {
                continue;
            }
            PluginInfo kept = newest.get(info.name);
            if (kept == null) {
                newest.put(info.name, info);
            } else if (kept.n < info.n) {
                new File(kept.path).delete();
                newest.put(info.name, info);
            } else {
                f.delete();
            }
        }
    }
}
