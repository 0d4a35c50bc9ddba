/*
 * Stand-in for the outside trash-clean SDK (not served by any registry): the engine behind IClear.
 * It walks this device's storage for four kinds of junk and deletes what is selected:
 *   31 background apps (running user processes; "cleaning" stops them),
 *   32 app caches (this app's cache folders and Android/data/<pkg>/cache of installed apps, grouped
 *      per app with the folders in bundle "subList", type 322),
 *   34 install packages (*.apk files on external storage),
 *   36 junk files (temp and log files on external storage and in this app's files).
 */
package com.qihoo.cleandroid.sdk.trashclear;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.processclear.ProcessClearHelper;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrashClearEngine implements IClear {

    public static final int TYPE_PROCESS = 31;
    public static final int TYPE_APP_CACHE = 32;
    public static final int TYPE_APP_CACHE_DIR = 322;
    public static final int TYPE_APK = 34;
    public static final int TYPE_JUNK_FILE = 36;

    private static final int MAX_DEPTH = 8;

    private final Context mContext;
    private final List<Registration> mRegistrations = new CopyOnWriteArrayList<Registration>();
    private volatile List<TrashCategory> mCategories = Collections.emptyList();
    private volatile boolean mScanning;
    private volatile boolean mCancelled;

    private static class Registration {
        ICallbackScan scan;
        ICallbackClear clear;
        Handler handler;
    }

    public TrashClearEngine(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void registerCallback(ICallbackScan scanCallback, ICallbackClear clearCallback, Handler handler) {
        Registration r = new Registration();
        r.scan = scanCallback;
        r.clear = clearCallback;
        // Only the handler's thread is used: callers may hand in a handler that handles its own messages.
        r.handler = new Handler(handler != null ? handler.getLooper() : Looper.getMainLooper());
        mRegistrations.add(r);
    }

    @Override
    public void unregisterCallback(ICallbackScan scanCallback, ICallbackClear clearCallback) {
        for (Registration r : mRegistrations) {
            if (r.scan == scanCallback && r.clear == clearCallback) {
                mRegistrations.remove(r);
            }
        }
    }

    @Override
    public void onCheckedChanged(TrashInfo info) {
        setSelected(info, !info.isSelected);
        for (TrashCategory category : mCategories) {
            for (TrashInfo group : category.trashInfoList) {
                List<TrashInfo> subList = subList(group);
                if (subList != null && subList.contains(info)) {
                    boolean any = false;
                    for (TrashInfo sub : subList) {
                        any |= sub.isSelected;
                    }
                    group.isSelected = any;
                }
            }
        }
        updateTotals(mCategories);
    }

    public List<TrashCategory> getCategoryList() {
        return mCategories;
    }

    public boolean isScanning() {
        return mScanning;
    }

    public void cancel() {
        mCancelled = true;
    }

    // ---- scan ----

    /** Runs a whole scan on the calling (background) thread; results go to the callbacks. */
    public void scan() {
        mScanning = true;
        mCancelled = false;
        postScan(new ScanCall() {
            public void call(ICallbackScan cb) {
                cb.onStart();
            }
        });
        List<TrashCategory> result = new ArrayList<TrashCategory>();
        int[] types = {TYPE_PROCESS, TYPE_APP_CACHE, TYPE_APK, TYPE_JUNK_FILE};
        String[] names = {"后台软件", "软件缓存", "多余安装包", "垃圾文件"};
        for (int i = 0; i < types.length && !mCancelled; i++) {
            final int index = i;
            final String name = names[i];
            postScan(new ScanCall() {
                public void call(ICallbackScan cb) {
                    cb.onProgressUpdate(index, 4, name);
                }
            });
            TrashCategory category = new TrashCategory();
            category.type = types[i];
            category.desc = names[i];
            switch (types[i]) {
                case TYPE_PROCESS:
                    scanProcesses(category);
                    break;
                case TYPE_APP_CACHE:
                    scanAppCaches(category);
                    break;
                default:
                    scanFiles(category);
                    break;
            }
            updateTotals(Collections.singletonList(category));
            result.add(category);
            for (final TrashInfo info : category.trashInfoList) {
                final TrashCategory c = category;
                postScan(new ScanCall() {
                    public void call(ICallbackScan cb) {
                        cb.onFoundJunk(c.type, c.size, c.selectedSize, info);
                    }
                });
            }
            final TrashCategory done = category;
            postScan(new ScanCall() {
                public void call(ICallbackScan cb) {
                    cb.onSingleTaskEnd(done.type, done.size, done.selectedSize);
                }
            });
        }
        mCategories = result;
        final boolean interrupted = mCancelled;
        postScan(new ScanCall() {
            public void call(ICallbackScan cb) {
                mScanning = false;
                cb.onAllTaskEnd(interrupted);
            }
        });
        if (mRegistrations.isEmpty()) {
            mScanning = false;
        }
    }

    private void scanProcesses(TrashCategory category) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = mContext.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null || process.pkgList.length == 0) {
                continue;
            }
            String pkg = process.pkgList[0];
            ApplicationInfo ai = applicationInfo(pm, pkg);
            if (pkg.equals(mContext.getPackageName()) || ai == null || (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            long size = 0;
            android.os.Debug.MemoryInfo[] memory = am.getProcessMemoryInfo(new int[]{process.pid});
            if (memory != null && memory.length > 0 && memory[0] != null) {
                size = memory[0].getTotalPss() * 1024L;
            }
            TrashInfo info = new TrashInfo();
            info.type = TYPE_PROCESS;
            info.packageName = pkg;
            info.desc = pm.getApplicationLabel(ai).toString();
            info.size = size;
            info.count = 1;
            info.isSelected = true;
            category.trashInfoList.add(info);
        }
    }

    private void scanAppCaches(TrashCategory category) {
        PackageManager pm = mContext.getPackageManager();
        File external = Environment.getExternalStorageDirectory();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        for (ApplicationInfo ai : apps) {
            if (mCancelled) {
                return;
            }
            List<File> dirs = new ArrayList<File>();
            if (ai.packageName.equals(mContext.getPackageName())) {
                dirs.add(mContext.getCacheDir());
                dirs.add(mContext.getExternalCacheDir());
            } else if (external != null) {
                dirs.add(new File(external, "Android/data/" + ai.packageName + "/cache"));
            }
            ArrayList<TrashInfo> subList = new ArrayList<TrashInfo>();
            long total = 0;
            long count = 0;
            for (File dir : dirs) {
                if (dir == null || !dir.isDirectory()) {
                    continue;
                }
                long[] sizeCount = measure(dir, 0);
                if (sizeCount[0] <= 0) {
                    continue;
                }
                TrashInfo sub = new TrashInfo();
                sub.type = TYPE_APP_CACHE_DIR;
                sub.packageName = ai.packageName;
                sub.path = dir.getAbsolutePath();
                sub.desc = "缓存文件";
                sub.size = sizeCount[0];
                sub.count = sizeCount[1];
                sub.isSelected = true;
                subList.add(sub);
                total += sub.size;
                count += sub.count;
            }
            if (subList.isEmpty()) {
                continue;
            }
            TrashInfo group = new TrashInfo();
            group.type = TYPE_APP_CACHE;
            group.packageName = ai.packageName;
            group.desc = pm.getApplicationLabel(ai).toString();
            group.size = total;
            group.count = count;
            group.isSelected = true;
            group.bundle = new Bundle();
            group.bundle.putParcelableArrayList("subList", subList);
            category.trashInfoList.add(group);
        }
    }

    private void scanFiles(TrashCategory category) {
        List<File> roots = new ArrayList<File>();
        File external = Environment.getExternalStorageDirectory();
        if (external != null) {
            roots.add(external);
        }
        if (category.type == TYPE_JUNK_FILE) {
            roots.add(mContext.getFilesDir());
        }
        for (File root : roots) {
            walk(root, 0, category);
        }
    }

    private void walk(File dir, int depth, TrashCategory category) {
        File[] files = dir.listFiles();
        if (files == null || mCancelled) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth < MAX_DEPTH) {
                    walk(file, depth + 1, category);
                }
                continue;
            }
            String name = file.getName().toLowerCase(Locale.US);
            if (category.type == TYPE_APK && name.endsWith(".apk")) {
                TrashInfo info = fileInfo(file, TYPE_APK);
                PackageManager pm = mContext.getPackageManager();
                PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
                if (archive != null) {
                    info.packageName = archive.packageName;
                }
                info.isSelected = false;
                category.trashInfoList.add(info);
            } else if (category.type == TYPE_JUNK_FILE
                    && (name.endsWith(".tmp") || name.endsWith(".temp") || name.endsWith(".log"))) {
                category.trashInfoList.add(fileInfo(file, TYPE_JUNK_FILE));
            }
        }
    }

    private static TrashInfo fileInfo(File file, int type) {
        TrashInfo info = new TrashInfo();
        info.type = type;
        info.path = file.getAbsolutePath();
        info.desc = file.getName();
        info.size = file.length();
        info.count = 1;
        info.isSelected = true;
        return info;
    }

    // ---- clean ----

    /** Deletes the given entries on the calling (background) thread; progress goes to the callbacks. */
    public void clear(List<TrashInfo> selectList) {
        postClear(new ClearCall() {
            public void call(ICallbackClear cb) {
                cb.onStart();
            }
        });
        final int max = selectList.size();
        boolean success = true;
        for (int i = 0; i < max; i++) {
            final TrashInfo info = selectList.get(i);
            success &= clearOne(info);
            final int progress = i + 1;
            postClear(new ClearCall() {
                public void call(ICallbackClear cb) {
                    cb.onProgressUpdate(progress, max, info);
                }
            });
        }
        removeCleared(selectList);
        final boolean ok = success;
        postClear(new ClearCall() {
            public void call(ICallbackClear cb) {
                cb.onFinish(ok);
            }
        });
    }

    private boolean clearOne(TrashInfo info) {
        if (info.type == TYPE_PROCESS) {
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            am.killBackgroundProcesses(info.packageName);
            ProcessClearHelper.setClearTime(mContext, System.currentTimeMillis());
            return true;
        }
        if (info.path == null) {
            return false;
        }
        File file = new File(info.path);
        if (info.type == TYPE_APP_CACHE_DIR) {
            return deleteContents(file);
        }
        return deleteTree(file);
    }

    private void removeCleared(List<TrashInfo> cleared) {
        for (TrashCategory category : mCategories) {
            for (int i = category.trashInfoList.size() - 1; i >= 0; i--) {
                TrashInfo info = category.trashInfoList.get(i);
                List<TrashInfo> subList = subList(info);
                if (subList != null) {
                    subList.removeAll(cleared);
                    long size = 0;
                    for (TrashInfo sub : subList) {
                        size += sub.size;
                    }
                    info.size = size;
                    if (subList.isEmpty()) {
                        category.trashInfoList.remove(i);
                    }
                } else if (cleared.contains(info)) {
                    category.trashInfoList.remove(i);
                }
            }
        }
        updateTotals(mCategories);
    }

    // ---- helpers ----

    static List<TrashInfo> subList(TrashInfo info) {
        return info.bundle == null ? null : info.bundle.<TrashInfo>getParcelableArrayList("subList");
    }

    private static void setSelected(TrashInfo info, boolean selected) {
        info.isSelected = selected;
        List<TrashInfo> subList = subList(info);
        if (subList != null) {
            for (TrashInfo sub : subList) {
                sub.isSelected = selected;
            }
        }
    }

    /** The entries to delete: selected single entries and the selected folders of app groups. */
    public List<TrashInfo> getSelectedList() {
        List<TrashInfo> result = new ArrayList<TrashInfo>();
        for (TrashCategory category : mCategories) {
            for (TrashInfo info : category.trashInfoList) {
                List<TrashInfo> subList = subList(info);
                if (subList != null) {
                    for (TrashInfo sub : subList) {
                        if (sub.isSelected && !sub.isInWhiteList) {
                            result.add(sub);
                        }
                    }
                } else if (info.isSelected && !info.isInWhiteList) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    private static void updateTotals(List<TrashCategory> categories) {
        for (TrashCategory category : categories) {
            long size = 0;
            long count = 0;
            long selectedSize = 0;
            long selectedCount = 0;
            for (TrashInfo info : category.trashInfoList) {
                size += info.size;
                count++;
                List<TrashInfo> subList = subList(info);
                if (subList != null) {
                    for (TrashInfo sub : subList) {
                        if (sub.isSelected) {
                            selectedSize += sub.size;
                            selectedCount++;
                        }
                    }
                } else if (info.isSelected) {
                    selectedSize += info.size;
                    selectedCount++;
                }
            }
            category.size = size;
            category.count = count;
            category.selectedSize = selectedSize;
            category.selectedCount = selectedCount;
        }
    }

    private static ApplicationInfo applicationInfo(PackageManager pm, String pkg) {
        try {
            return pm.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** {bytes, files} under a folder. */
    static long[] measure(File file, int depth) {
        if (file.isFile()) {
            return new long[]{file.length(), 1};
        }
        long[] total = {0, 0};
        File[] files = file.listFiles();
        if (files != null && depth <= MAX_DEPTH) {
            for (File child : files) {
                long[] sub = measure(child, depth + 1);
                total[0] += sub[0];
                total[1] += sub[1];
            }
        }
        return total;
    }

    static boolean deleteContents(File dir) {
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File child : files) {
                ok &= deleteTree(child);
            }
        }
        return ok;
    }

    static boolean deleteTree(File file) {
        if (file.isDirectory()) {
            deleteContents(file);
        }
        return file.delete() || !file.exists();
    }

    private interface ScanCall {
        void call(ICallbackScan cb);
    }

    private interface ClearCall {
        void call(ICallbackClear cb);
    }

    private void postScan(final ScanCall call) {
        for (final Registration r : mRegistrations) {
            if (r.scan != null) {
                r.handler.post(new Runnable() {
                    public void run() {
                        call.call(r.scan);
                    }
                });
            }
        }
    }

    private void postClear(final ClearCall call) {
        for (final Registration r : mRegistrations) {
            if (r.clear != null) {
                r.handler.post(new Runnable() {
                    public void run() {
                        call.call(r.clear);
                    }
                });
            }
        }
    }
}
