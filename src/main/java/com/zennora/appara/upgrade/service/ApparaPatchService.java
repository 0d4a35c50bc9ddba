/*
 * Runs plugin update work on the IntentService worker thread, one intent at a time. Each intent
 * carries a JSON list of patch items in its "patch" extra, and the static startPatchService
 * overloads all fill that extra. handlePatch turns each item into an apk in the ara app directory:
 * mode 2 applies a binary diff to a bundled base asset, mode 1 copies a downloaded full file, and
 * mode 3 restores the bundled base apk. The per-item result codes are sent through AckTask as type
 * 2. Each successful target is then loaded with signature checking on and uninstalled again, and
 * those load results are sent as type 3.
 */
package com.zennora.appara.upgrade.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.zennora.appara.upgrade.bsdiff.BSPatch;
import com.zennora.appara.upgrade.model.PatchItem;
import com.zennora.appara.upgrade.model.ReportItem;
import com.zennora.appara.upgrade.task.AckTask;
import com.zennora.appara.upgrade.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.belvodor.android.BLUtils;
import org.belvodor.appara.AraManager;
import org.belvodor.core.BLFile;
import org.belvodor.core.BLLog;

public class ApparaPatchService extends IntentService {
    public ApparaPatchService() {
        // The platform builds services through the no-argument constructor, and this one gives the
        // worker thread an empty name.
        super("");
    }

    public ApparaPatchService(String name) {
        super(name);
    }

    /** Successful result that patch*/
    public static final int RES_SUCCESS = 1;

    /** Unknown error, e.g. null item or unsupported mode */
    public static final int RES_ERROR_UNKNOWN = 100;

    /** Input list was empty */
    public static final int RES_ERROR_LIST_EMPTY = 101;

    /** Target path name was already exist*/
    public static final int RES_ERROR_TARGET_FILE_EXIST = 102;

    /** For the reason of base file error or stream exception, etc. */
    public static final int RES_ERROR_PATCH_FILE_EXCEPTION = 103;

    /** For the reason of base file error or stream exception, etc. */
    public static final int RES_ERROR_ROLLBACK_FILE_EXCEPTION = 104;

    /** Rollback base file copy to target file failed*/
    public static final int RES_ERROR_ROLLBACK_FILE_COPY_FAILED = 105;

    /**
     * Returns true only when the name has no directory part, because getName keeps just the last
     * path segment: "com.x-5.apk" passes, while "../com.x-5.apk" or "a/b.apk" fail. The names
     * built from item fields are checked with it before they are used to open assets or create
     * files.
     */
    private static boolean isPlainFileName(String name) {
        return name.equals(new File(name).getName());
    }

    /** Writes the apk for the patch item into the ara app directory and returns a result code. */
    private int handlePatch(PatchItem item) {
        // This default code is what the early returns give when the target file already exists;
        // every other path sets its own code.
        int res = RES_ERROR_TARGET_FILE_EXIST;
        BLLog.d("PatchItem:" + item);
        if (item == null) {
            return RES_ERROR_UNKNOWN;
        }
        if (item.mMode == 2) {
            // Names follow "<pkg>-<versionCode>.apk", so package "com.x" with base 5 and target 7
            // gives "com.x-5.apk" and "com.x-7.apk". The base name is read from the "ara/" asset
            // folder, and the target name is written into the ara app directory.
            String base = String.format("%s-%d.apk", item.mAraPkg, item.mBaseVersionCode);
            String target = String.format("%s-%d.apk", item.mAraPkg, item.mTargetVersionCode);
            if (!isPlainFileName(base) || !isPlainFileName(target)) {
                return RES_ERROR_UNKNOWN;
            }
            File targetFile = new File(AraManager.getSingleton().getAraAppDir(), target);
            // An existing target is never overwritten; the item reports 102 instead.
            if (targetFile.exists()) {
                return res;
            }
            AssetManager am = getApplicationContext().getAssets();
            InputStream baseStream = null;
            InputStream patchStream = null;
            try {
                baseStream = am.open("ara/" + base);
                patchStream = new FileInputStream(item.mPatchFile);
                // The code that BSPatch.patchFast returns becomes the item's result unchanged, so
                // any value other than 1 is passed on as it is.
                res = BSPatch.patchFast(baseStream, patchStream, targetFile);
                baseStream.close();
                patchStream.close();
                if (res == RES_SUCCESS) {
                    return RES_SUCCESS;
                }
                return res;
            } catch (IOException e) {
                BLLog.e(e);
                return RES_ERROR_PATCH_FILE_EXCEPTION;
            } finally {
                // These closes cover the case where opening or patching throws before the explicit
                // closes above run.
                Utils.closeQuietly(baseStream);
                Utils.closeQuietly(patchStream);
            }
        } else if (item.mMode == 1) {
            // In mode 1 the patch file is a complete apk, and it is copied to the target name
            // without any diff step.
            String target = String.format("%s-%d.apk", item.mAraPkg, item.mTargetVersionCode);
            String path = item.mPatchFile;
            if (!isPlainFileName(target)) {
                return RES_ERROR_UNKNOWN;
            }
            File f = new File(AraManager.getSingleton().getAraAppDir(), target);
            if (f.exists()) {
                return res;
            }
            // If the downloaded file is missing, control falls through to RES_ERROR_UNKNOWN at the
            // end of the method.
            if (BLFile.exists(path)) {
                BLFile.channelCopy(new File(path), f);
                return RES_SUCCESS;
            }
        } else if (item.mMode == 3) {
            // Mode 3 writes the bundled base apk under its base name and does no existence check;
            // FileOutputStream truncates any file that already has that name.
            String base = String.format("%s-%d.apk", item.mAraPkg, item.mBaseVersionCode);
            if (!isPlainFileName(base)) {
                return RES_ERROR_UNKNOWN;
            }
            AssetManager am = getApplicationContext().getAssets();
            InputStream baseStream = null;
            try {
                baseStream = am.open("ara/" + base);
                File targetFile = new File(AraManager.getSingleton().getAraAppDir(), base);
                boolean copyRes = BLFile.copy(baseStream, new FileOutputStream(targetFile));
                // The boolean from the copy maps to 1 or 105. An IOException from opening the
                // asset or creating the output stream gives 104 instead.
                res = copyRes ? RES_SUCCESS : RES_ERROR_ROLLBACK_FILE_COPY_FAILED;
                return res;
            } catch (IOException e) {
                BLLog.e(e);
                return RES_ERROR_ROLLBACK_FILE_EXCEPTION;
            } finally {
                Utils.closeQuietly(baseStream);
            }
        }
        // This is reached for any mode other than 1, 2 or 3, and for mode 1 when the patch file
        // does not exist.
        return RES_ERROR_UNKNOWN;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            BLLog.e("intent is null");
            return;
        }
        // Intents without a "patch" extra do nothing, and so do lists that decode to null or
        // empty.
        if (intent.hasExtra("patch")) {
            ArrayList<PatchItem> array = PatchItem.decodeJSONArray(intent.getStringExtra("patch"));
            if (array == null || array.size() == 0) {
                return;
            }

            // The process priority is raised only when there is at least one item to process.
            increasingPriority();

            final List<ReportItem> reportItems = new ArrayList<>();
            for (PatchItem item : array) {
                // The elapsedRealtime difference gives each item's cost in milliseconds, which is
                // shown and logged with its result code.
                long s = SystemClock.elapsedRealtime();
                int patchRes = handlePatch(item);
                long t = SystemClock.elapsedRealtime() - s;
                String msg = String.format("patch res:%s, cost:%s ms", patchRes, t);
                BLUtils.show(this, msg);
                BLLog.i(msg);
                // Each report copies the item and stores the handlePatch code in mReason, giving
                // one report per item in list order.
                ReportItem report = new ReportItem(item);
                report.mReason = patchRes;
                reportItems.add(report);
            }

            // The AckTask is posted to the main looper so that execute is called from the main
            // thread rather than from this worker thread.
            Handler mainThread = new Handler(Looper.getMainLooper());
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    new AckTask(2, reportItems).execute();
                }
            });

            // Try loading each successfully patched file with signature checks, then unload it
            final List<ReportItem> loadReports = new ArrayList<>();
            // Only items whose patch result was 1 are load-checked, and each gets its own report
            // copy so the install report is left as it was.
            for (final ReportItem item : reportItems) {
                if (item.mReason == RES_SUCCESS) {
                    final ReportItem loadItem = new ReportItem(item);
                    String target = String.format("%s-%d.apk", item.mAraPkg, item.mTargetVersionCode);
                    try {
                        // Signature checking is switched on, and the accepted certificate list is
                        // set, before each load.
                        AraManager.getSingleton().setCheckSignature(true);
                        String[] certs = new String[]{"F3FA9770776470BF26FEF3B1774B6537", "D21A47EBD34A953E5A3266BA62ADA9A5"};
                        AraManager.getSingleton().setCheckAraSignature(certs);
                        // Any exception from loading marks the item 1001; a successful load is
                        // marked 1, the same value as RES_SUCCESS.
                        AraManager.getSingleton().loadAraFile(new File(AraManager.getSingleton().getAraAppDir(), target));
                        loadItem.mReason = RES_LOAD_SUCCESS;
                    } catch (Exception e) {
                        loadItem.mReason = RES_LOAD_FAILED;
                        BLLog.e(e);
                    }
                    // The plugin is uninstalled by package name after every attempt, whether the
                    // load worked or not, so this check does not leave it loaded.
                    AraManager.getSingleton().uninstallPluginByPkg(item.mAraPkg);
                    loadReports.add(loadItem);
                }
            }
            // The load report is posted even when it is empty, because AckTask itself returns
            // early on an empty list.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new AckTask(3, loadReports).execute();
                }
            });
        }

    }

    /** Tries to raise the process priority by running as a foreground service. */
    private void increasingPriority() {
        try {
            Notification notification = new Notification();
            // Both branches call startForeground with the same id and a blank Notification; from
            // API 18 the service also starts InnerService.
            if (Build.VERSION.SDK_INT < 18) {
                startForeground(8388616, notification);
            } else {
                startForeground(8388616, notification);
                Intent innerIntent = new Intent(this, ApparaPatchService.InnerService.class);
                startService(innerIntent);
            }
        } catch (Throwable e) {
            // Any Throwable is logged and ignored, so patching goes ahead without the raised
            // priority.
            BLLog.e("try to increase patch process priority error:" + e);
        }
    }

    private static final int RES_LOAD_SUCCESS = 1;

    private static final int RES_LOAD_FAILED = 1001;
    /**
     * Starts the patch service with a JSON-encoded patch list.
     *
     * @param context
     * @param patch
     */
    public static void startPatchService(Context context, final String patch) {
        // The string must be JSON that PatchItem.decodeJSONArray accepts; anything that decodes to
        // null or empty makes the service do nothing.
        Intent intent = new Intent(context, ApparaPatchService.class);
        intent.putExtra("patch", patch);
        context.startService(intent);
    }

    /**
     * Wraps a single item in a one-element list and serializes it through the list overload.
     */
    public static void startPatchService(Context context, final PatchItem item) {
        ArrayList<PatchItem> l = new ArrayList<>();
        l.add(item);
        startPatchService(context, l);
    }

    public static void startPatchService(Context context, final ArrayList<PatchItem> items) {
        Intent intent = new Intent(context, ApparaPatchService.class);
        intent.putExtra("patch", PatchItem.toJSONString(items));
        context.startService(intent);
    }

    /**
     * On create it calls startForeground with the same id as the outer service and then stops
     * itself at once; onDestroy removes its foreground notification.
     */
    public static class InnerService extends Service {
        @Override
        public void onCreate() {
            super.onCreate();
            try {
                startForeground(8388616, new Notification());
            } catch (Throwable e) {
                BLLog.e("InnerService set service for push exception:" + e);
            }
            stopSelf();
        }

        @Override
        public void onDestroy() {
            stopForeground(true);
            super.onDestroy();
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
