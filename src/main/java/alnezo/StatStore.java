package alnezo;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** The stat records waiting for upload (files/qh_stat.json). */
final class StatStore {

    private static File file(Context context) {
        return new File(context.getFilesDir(), "qh_stat.json");
    }

    static synchronized JSONArray read(Context context) {
        File f = file(context);
        if (!f.isFile()) {
            return new JSONArray();
        }
        try (InputStream in = new FileInputStream(f)) {
            return new JSONArray(StreamUtils.readString(in));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    static synchronized void add(Context context, JSONObject record) {
        JSONArray all = read(context);
        all.put(record);
        write(context, all);
    }

    static synchronized void write(Context context, JSONArray records) {
        try (OutputStream out = new FileOutputStream(file(context))) {
            out.write(records.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            StatReporter.log("QHStatAgent", "store failed: " + e);
        }
    }

    /** Drops the first count records (those uploaded). */
    static synchronized void removeFirst(Context context, int count) {
        JSONArray all = read(context);
        JSONArray rest = new JSONArray();
        for (int i = count; i < all.length(); i++) {
            rest.put(all.opt(i));
        }
        write(context, rest);
    }

    static boolean isEmpty(Context context) {
        return read(context).length() == 0;
    }
}
