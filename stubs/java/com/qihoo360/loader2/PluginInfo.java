/*
 * Stand-in for the outside plugin loader's PluginInfo (com.qihoo360.loader2, not served by a registry):
 * a plugin's name, version (n) and file; only the members the app calls, under their short names.
 * a(JSONObject) reads a builtin entry {"name", "version", "path"}; a(File) reads a plugin file named
 * "<name>-<version>.jar" (null for any other name); c() tells whether the info is usable.
 */
package com.qihoo360.loader2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.io.File;

public class PluginInfo implements Parcelable {

    public String name;
    /** The plugin's version; plugins sort by it. */
    public long n;
    public String path;
    public boolean builtin;

    public PluginInfo(String name, long version, String path, boolean builtin) {
        this.name = name;
        this.n = version;
        this.path = path;
        this.builtin = builtin;
    }

    public PluginInfo(Parcel in) {
        name = in.readString();
        n = in.readLong();
        path = in.readString();
        builtin = in.readInt() != 0;
    }

    public static PluginInfo a(JSONObject json) {
        return new PluginInfo(json.optString("name"), json.optLong("version"), json.optString("path"), true);
    }

    public static PluginInfo a(File file) {
        String fileName = file.getName();
        int dash = fileName.lastIndexOf('-');
        if (!fileName.endsWith(".jar") || dash <= 0) {
            return null;
        }
        try {
            long version = Long.parseLong(fileName.substring(dash + 1, fileName.length() - 4));
            return new PluginInfo(fileName.substring(0, dash), version, file.getPath(), false);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Usable: it has a name, a version above 0 and a path; an installed one's file exists. */
    public boolean c() {
        return name != null && !name.isEmpty() && n > 0 && path != null && !path.isEmpty()
                && (builtin || new File(path).isFile());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(n);
        dest.writeString(path);
        dest.writeInt(builtin ? 1 : 0);
    }

    @Override
    public String toString() {
        return name + "-" + n + (builtin ? " (builtin)" : "");
    }
}
