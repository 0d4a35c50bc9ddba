/*
 * Reads a JSON array of plugin descriptions from a bundled asset and hands each acceptable entry
 * to the collector callback's addBuiltin. A missing asset or any parse error stops loading without
 * any report. Entries delivered before the error stay delivered.
 */
package alnezo;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.loader2.PluginInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuiltinPluginLoader {
	static final void loadBuiltinPlugins(Context context, PluginCollector.Callback eventHandler) {
        InputStream in = null;
        try {
            in = context.getAssets().open("plugins-builtin.json");
            parseBuiltinJson(in, eventHandler);
        } catch (FileNotFoundException e) {

        } catch (Throwable e) {

        } finally {
            // Reached on every path, including the two swallowed exception cases.
            StreamUtils.closeQuietly(in);
        }
    }
	
	private final static void parseBuiltinJson(InputStream in,
    		PluginCollector.Callback eventHandler) throws IOException,
            JSONException {
        String jsonStr = StreamUtils.readString(in);

        final JSONArray root = new JSONArray(jsonStr);
        final int cnt = root.length();
        for (int i = 0; i < cnt; i++) {
            final JSONObject json = root.getJSONObject(i);
            if (json == null) {
                continue;
            }
            // getString throws when "name" is absent, and the caller's catch then ends the
            // remaining entries. Only an entry whose name is present but empty is skipped here.
            if (TextUtils.isEmpty(json.getString("name"))) {
                continue;
            }
            final PluginInfo info = PluginInfo.a(json);
            // Entries for which info.c() is false are dropped without notice.
            if (!info.c()) {
                continue;
            }
            eventHandler.addBuiltin(info);
        }
    }
}
