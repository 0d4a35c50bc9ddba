/*
 * Stand-in for the outside trash-clean SDK (not served by any registry): finds and deletes an
 * app's leftover install packages and the folders an uninstalled app left on external storage.
 */
package com.qihoo.cleandroid.sdk.trashclear;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.qihoo.cleandroid.sdk.i.appclear.IClearApp;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppClearImpl implements IClearApp {

    private final Context mContext;

    public AppClearImpl(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public List<TrashInfo> scanApkTrash(List<String> pkgNames) {
        List<TrashInfo> result = new ArrayList<TrashInfo>();
        File external = Environment.getExternalStorageDirectory();
        if (external == null) {
            return result;
        }
        List<File> apks = new ArrayList<File>();
        findApks(external, 0, apks);
        for (File apk : apks) {
            PackageInfo archive = mContext.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
            if (archive != null && pkgNames.contains(archive.packageName)) {
                TrashInfo info = new TrashInfo();
                info.type = TrashClearEngine.TYPE_APK;
                info.packageName = archive.packageName;
                info.path = apk.getAbsolutePath();
                info.desc = apk.getName();
                info.size = apk.length();
                info.count = 1;
                info.isSelected = true;
                result.add(info);
            }
        }
        return result;
    }

    @Override
    public boolean clearApkTrash(List<TrashInfo> trashList) {
        return delete(trashList);
    }

    @Override
    public List<TrashInfo> scanUninstalledAppTrash(List<String> pkgNames) {
        List<TrashInfo> result = new ArrayList<TrashInfo>();
        File external = Environment.getExternalStorageDirectory();
        if (external == null) {
            return result;
        }
        for (String pkg : pkgNames) {
            for (String base : new String[]{"Android/data/", "Android/obb/"}) {
                File dir = new File(external, base + pkg);
                if (dir.exists()) {
                    long[] sizeCount = TrashClearEngine.measure(dir, 0);
                    TrashInfo info = new TrashInfo();
                    info.type = TrashClearEngine.TYPE_APP_CACHE_DIR;
                    info.packageName = pkg;
                    info.path = dir.getAbsolutePath();
                    info.desc = dir.getName();
                    info.size = sizeCount[0];
                    info.count = sizeCount[1];
                    info.isSelected = true;
                    result.add(info);
                }
            }
        }
        return result;
    }

    @Override
    public boolean clearUninstalledAppTrash(List<TrashInfo> trashList) {
        return delete(trashList);
    }

    private static boolean delete(List<TrashInfo> trashList) {
        boolean ok = true;
        for (TrashInfo info : trashList) {
            if (info.path != null) {
                ok &= TrashClearEngine.deleteTree(new File(info.path));
            }
        }
        return ok;
    }

    private static void findApks(File dir, int depth, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth < 8) {
                    findApks(file, depth + 1, out);
                }
            } else if (file.getName().toLowerCase(java.util.Locale.US).endsWith(".apk")) {
                out.add(file);
            }
        }
    }
}
