/*
 * Stand-in for the deep-scan SDK's scan service (outside SDK, not served; the virus engine is not rebuilt).
 * It scans installed packages for real (APK, signature and classes.dex MD5s) and matches them against a
 * local definitions file, files/deepscan/virus.def, one "<package name or APK md5> <risk class> <name>" a
 * line. No definitions file: everything is clean. Runs in the app's process; callbacks come on its worker.
 */
package com.qihoo.security.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DeepScanService extends Service {

    public static final String DEFINITIONS = "deepscan/virus.def";

    private Engine mEngine;

    @Override
    public void onCreate() {
        super.onCreate();
        mEngine = new Engine(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mEngine;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEngine.executor.shutdownNow();
    }

    public static void scanPackage(IDeepScan scan, String packageName) throws RemoteException {
        scan.scan(Collections.singletonList(packageName));
    }

    /** The callers of the list, installed-apps and whole-device scans take no RemoteException: a failed call is logged. */
    public static void scanPackageList(IDeepScan scan, List<String> packages) {
        try {
            scan.scan(packages);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void scanInstalledApps(IDeepScan scan) {
        scanPackageList(scan, null);
    }

    public static void scanAll(IDeepScan scan) {
        scanPackageList(scan, null);
    }

    static class Engine extends IDeepScan.Stub {
        final Context context;
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        final List<IScanCallback> callbacks = new CopyOnWriteArrayList<>();
        final Map<String, String> options = new HashMap<>();
        final Map<String, String[]> definitions = new HashMap<>();
        volatile boolean stopped;
        volatile boolean paused;

        Engine(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public boolean registerCallback(IScanCallback callback) {
            return callback != null && (callbacks.contains(callback) || callbacks.add(callback));
        }

        @Override
        public boolean unregisterCallback(IScanCallback callback) {
            return callbacks.remove(callback);
        }

        @Override
        public int init() {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    loadDefinitions();
                    for (IScanCallback c : callbacks) {
                        try {
                            c.onReady();
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
            return 0;
        }

        @Override
        public void setOption(String key, String value) {
            options.put(key, value);
        }

        @Override
        public void scan(final List<String> packages) {
            stopped = false;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    runScan(packages);
                }
            });
        }

        @Override
        public void pause() {
            paused = true;
        }

        @Override
        public void resume() {
            paused = false;
        }

        @Override
        public void stop() {
            stopped = true;
        }

        @Override
        public void reset() {
            stopped = false;
            paused = false;
        }

        void loadDefinitions() {
            definitions.clear();
            File file = new File(context.getFilesDir(), DEFINITIONS);
            if (!file.isFile()) {
                return;
            }
            try (BufferedReader in = new BufferedReader(new FileReader(file))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] parts = line.trim().split("\\s+", 3);
                    if (parts.length >= 2 && !parts[0].startsWith("#")) {
                        definitions.put(parts[0].toLowerCase(), parts);
                    }
                }
            } catch (Exception ignored) {
            }
        }

        void runScan(List<String> packages) {
            PackageManager pm = context.getPackageManager();
            List<String> names = new ArrayList<>();
            if (packages != null) {
                names.addAll(packages);
            } else {
                for (PackageInfo pi : pm.getInstalledPackages(0)) {
                    names.add(pi.packageName);
                }
            }
            List<ScanResult> results = new ArrayList<>();
            for (int i = 0; i < names.size() && !stopped; i++) {
                while (paused && !stopped) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                ScanResult r = scanOne(pm, names.get(i));
                results.add(r);
                ScanProgress p = new ScanProgress();
                p.total = names.size();
                p.progress = i + 1;
                p.result = r;
                for (IScanCallback c : callbacks) {
                    try {
                        c.onProgress(p);
                    } catch (Exception ignored) {
                    }
                }
            }
            for (IScanCallback c : callbacks) {
                try {
                    if (stopped) {
                        c.onStop();
                    }
                    c.onFinished(results, stopped);
                } catch (Exception ignored) {
                }
            }
        }

        ScanResult scanOne(PackageManager pm, String packageName) {
            ScanResult r = new ScanResult();
            ScanResult.ApkInfo apk = new ScanResult.ApkInfo();
            apk.packageName = packageName;
            r.fileInfo.apkInfo = apk;
            try {
                PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                apk.versionName = pi.versionName;
                apk.versionCode = pi.versionCode;
                apk.timestamp = pi.lastUpdateTime;
                apk.isInstalled = true;
                r.fileInfo.filePath = pi.applicationInfo == null ? null : pi.applicationInfo.sourceDir;
                if (pi.signatures != null && pi.signatures.length > 0) {
                    apk.sigHash = md5(pi.signatures[0].toByteArray());
                }
                File file = r.fileInfo.filePath == null ? null : new File(r.fileInfo.filePath);
                if (file != null && file.isFile()) {
                    try (InputStream in = new FileInputStream(file)) {
                        apk.fileHash = md5(in);
                    }
                    try (ZipFile zip = new ZipFile(file)) {
                        ZipEntry dex = zip.getEntry("classes.dex");
                        if (dex != null) {
                            try (InputStream in = zip.getInputStream(dex)) {
                                apk.dexHash = md5(in);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception e) {
                apk.isInstalled = false;
            }
            String[] def = definitions.get(packageName.toLowerCase());
            if (def == null && apk.fileHash != null) {
                def = definitions.get(hex(apk.fileHash));
            }
            if (def != null) {
                r.state = ScanResult.STATE_RISK;
                try {
                    r.riskClass = Integer.parseInt(def[1]);
                } catch (NumberFormatException e) {
                    r.riskClass = 800;
                }
                r.fileInfo.trojanName = def.length > 2 ? def[2] : null;
                r.fileInfo.level = r.riskClass / 100;
                apk.maliceRank = r.fileInfo.level;
            }
            return r;
        }

        static byte[] md5(byte[] data) throws Exception {
            return MessageDigest.getInstance("MD5").digest(data);
        }

        static byte[] md5(InputStream in) throws Exception {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
            return md.digest();
        }

        static String hex(byte[] b) {
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        }
    }
}
