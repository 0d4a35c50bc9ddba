/*
 * Keeps one process-wide instance that holds app identity for the patch server, passes patch
 * checks and reports to WkPatchManager, and loads plugin APK files into AraManager. create must
 * run before getInstance or getServer, which throw otherwise. asyncLoadPlugins works on the master
 * executor. It copies APKs bundled in assets into the plugin directory when the app version has
 * changed, copies APKs from external storage as well when a developer switch is on, and then loads
 * whatever the plugin directory holds. Home plugins load on that thread. The other package groups
 * run as tasks on a cyclic barrier executor, followed by a closing task that dumps the manager,
 * marks it loaded and posts a sticky message.
 */
package com.zennora.appara.upgrade;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.litesuits.android.async.SimpleTask;
import com.litesuits.android.async.TaskExecutor;
import com.garrolix.core.WkApplication;
import com.zennora.appara.upgrade.manager.WkPatchManager;
import com.zennora.appara.upgrade.model.AraFileItem;
import com.zennora.appara.upgrade.model.AraFileList;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.belvodor.android.BLConfigFactory;
import org.belvodor.android.BLSettings;
import org.belvodor.appara.AraManager;
import org.belvodor.core.BLConfig;
import org.belvodor.core.BLFile;
import org.belvodor.core.BLLog;
import org.belvodor.core.BLMeasure;
import org.belvodor.msg.Messager;
import org.belvodor.msg.MsgApplication;

public class WkApparaManager {

    /**
     * Name of the subdirectory under the plugin root that getApparaServerDir creates.
     */
    public static final String SERVER_DIR_NAME = "ara_server";
    private static WkApparaManager sInstance;
    private Context mContext;
    private WkApparaServer mServer;
    private WkPatchManager mPatchManager;

    private WkApparaManager(Context context) {
        mContext = context;
        mPatchManager = new WkPatchManager(mContext);
        mServer = new WkApparaServer();
    }

    /**
     * Fills the server model from the app's channel, version code and package name, with a fixed
     * SDK version of 5. The given id is stored as the app key, not through setDID, so the server's
     * gray value stays 0 on this path.
     */
    public void setAppInfo(String did) {
        mServer.setAppChannel(WkApplication.getServer().getChannelID());
        mServer.setAppVersion(WkApplication.getVersionCode());
        mServer.setAppKey(did);
        mServer.setAppName(mContext.getPackageName());
        mServer.setAppSdkVer(5);
    }

    /**
     * mkdir creates only the last level, so the plugin root directory must already exist. The
     * mkdir result is not checked, so the returned File may not exist.
     */
    public static File getApparaServerDir(Context context) {
        File araRoot = AraManager.getSingleton().getAraRootDir();
        File dir = new File(araRoot, SERVER_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    public static WkApparaServer getServer() {
        return getInstance().mServer;
    }

    public File getServerDir() {
        return getApparaServerDir(mContext);
    }

    public void asyncCheckPatch(boolean force) {
        mPatchManager.asynCheck(force);
    }

    public void asyncReportPatch(int reason, int patchVersion) {
        mPatchManager.asyncReport(reason, patchVersion);
    }

    public static WkApparaManager getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("WkApparaManager need init first");
        }
        return sInstance;
    }

    /**
     * Only the first call builds the instance. Later calls return it unchanged and ignore their
     * arguments, including a different did.
     */
    public static WkApparaManager create(Context context, String did) {
        if (sInstance == null) {
            synchronized (WkApparaManager.class) {
        	
            sInstance = new WkApparaManager(context);
            sInstance.setAppInfo(did);
        	
            }
        }
        return sInstance;
    }

    public void asyncLoadPlugins() {
        WkApplication.getMasterExecutor().execute(new Runnable() {
            public void run() {
                BLMeasure measure = new BLMeasure("load aras");
                measure.start();
                // The developer switch is read from a named preferences file and defaults to
                // false. External-storage APKs are copied in only when it is on.
                boolean araDebug = BLSettings.getBooleanValue(mContext, "wifikey_developer", "settings_pref_enable_ara_local", false);
                BLLog.i("ara debug is:" + araDebug);
                AraManager mgr = AraManager.getSingleton();
                // Signature checking, with two accepted values, is switched on before any file is
                // loaded.
                mgr.setCheckSignature(true);
                mgr.setCheckAraSignature(new String[]{"F3FA9770776470BF26FEF3B1774B6537", "D21A47EBD34A953E5A3266BA62ADA9A5"});
                // Order matters here: the asset and external copies must land in the plugin
                // directory first, because loadInternalAras scans only that directory.
                WkApparaManager.loadAssetsAra(mContext, mgr);
                if (araDebug) {
                    WkApparaManager.loadExternalAra(mContext, mgr);
                }
                WkApparaManager.loadInternalAras(mContext, mgr);
                measure.end();
            }
        });
    }

    /**
     * A "version" file in the config directory records the vcode and vname of the app build that
     * last copied, plus one stored version number per plugin package. Copying happens when the
     * file is missing, when either value differs from the running app, or on every start in a
     * debuggable build.
     */
    private static void loadAssetsAra(Context context, AraManager mgr) {
        File versionFile = new File(mgr.getAraConfigDir(), "version");
        int vcode = 0;
        boolean needCopy = false;
        if (versionFile.exists()) {
            BLConfig config = BLConfigFactory.getProperty(versionFile);
            vcode = config.getInt("vcode", vcode);
            String vname = config.getString("vname", "");
            if (vcode != MsgApplication.getVersionCode()) {
                needCopy = true;
            } else if (!vname.equals(MsgApplication.getVersionName())) {
                needCopy = true;
            }
        } else {
            needCopy = true;
        }
        if (WkApplication.isDebugable()) {
            needCopy = true;
        }
        if (needCopy) {
            try {
                AssetManager am = context.getAssets();
                String[] files = am.list("ara");
                // The version file is rewritten only when the assets "ara" folder lists at least
                // one file. An exception part way through skips the remaining files and the
                // commit.
                if (files != null && files.length > 0) {
                    BLConfig config = BLConfigFactory.getProperty(versionFile);
                    config.setInt("vcode", MsgApplication.getVersionCode());
                    config.setString("vname", MsgApplication.getVersionName());
                    int len = files.length;
                    for (int i = 0; i < len; i++) {
                        String file = files[i];
                        BLLog.i(file);
                        // Each asset name is parsed into a package and a version, and the stored
                        // number for that package decides the action. A newer asset (say 3 against
                        // a stored 2) overwrites the file. An equal version is recopied only when
                        // the target is missing or differs in size. An older version is skipped.
                        AraFileItem item = new AraFileItem(file);
                        String pkg = item.getPackageName();
                        int version = item.getVersion();
                        int existsVersion = config.getInt(pkg, 0);
                        if (version > existsVersion) {
                            BLLog.i("ara version diff");
                            InputStream is = am.open("ara/" + file);
                            File out = new File(mgr.getAraAppDir(), file);
                            BLFile.copy(is, new FileOutputStream(out));
                            config.setInt(pkg, item.getVersion());
                        } else if (version == existsVersion) {
                            InputStream is = am.open("ara/" + file);
                            File out = new File(mgr.getAraAppDir(), file);
                            // The stream's available() count is used as the asset's size in this
                            // comparison.
                            if (!out.exists() || out.length() != ((long) is.available())) {
                                BLLog.i("ara version same, but size diff");
                                BLFile.copy(is, new FileOutputStream(out));
                                config.setInt(pkg, item.getVersion());
                            } else {
                                is.close();
                            }
                        }
                    }
                    config.commit();
                }
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
    }

    private static void loadExternalAra(Context context, AraManager mgr) {
        // Only top-level .apk files in the external "appara" folder are considered.
        File extAppDir = new File(Environment.getExternalStorageDirectory(), "appara");
        if (extAppDir != null && extAppDir.exists()) {
            File[] files = extAppDir.listFiles(new FileFilter() {
                public boolean accept(File pathname) {
                    return pathname.isFile() && pathname.getName().endsWith(".apk");
                }
            });
            if (files != null && files.length > 0) {
                for (File f : files) {
                    BLLog.d(f.getAbsolutePath());
                    File target = new File(mgr.getAraAppDir(), f.getName());
                    // A file is copied unless the target already exists with the same length and a
                    // modification time no older than the source. For example, a same-size source
                    // modified after the target is copied again.
                    if (!(target.exists() && target.length() == f.length() && f.lastModified() <= target.lastModified())) {
                        BLLog.d("copy %s to %s", f.getAbsolutePath(), target.getAbsolutePath());
                        BLFile.channelCopy(f, target);
                    }
                }
            }
        }
    }

    private static void loadInternalAras(Context context, final AraManager mgr) {
        // The listing covers only .apk files directly in the plugin directory, and a null result
        // skips all loading, including the final messages.
        File[] files = mgr.getAraAppDir().listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                return pathname.isFile() && pathname.getName().endsWith(".apk");
            }
        });
        if (files != null) {
            BLMeasure measure = new BLMeasure("filterDuplicate");
            measure.start();
            // Two AraFileList objects are built from the same array: one gives the home group, the
            // other gives the remaining groups, each a list of items that loadPlugins treats as
            // versions of one package.
            ArrayList<AraFileItem> homelist = new AraFileList(files).getHome();
            Collection<ArrayList<AraFileItem>> otherApps = new AraFileList(files).getOtherApps();
            measure.end();
            WkApparaManager.loadPlugins(homelist, mgr);
            // This sticky message is posted after the home group has loaded and before any other
            // group starts.
            Messager.sendSticky(158000005, 0);
        	// Each remaining group becomes one task put on the barrier executor. The task passed
        	// to start is the closing step that follows them.
        	TaskExecutor.CyclicBarrierExecutor executor = TaskExecutor.newCyclicBarrierExecutor();
            Iterator it = otherApps.iterator();
            while (it.hasNext()) {
                final ArrayList<AraFileItem> arrayList = (ArrayList) it.next();
                executor.put(new SimpleTask<Integer>() {
                    @Override
                    protected Integer doInBackground() {
                        WkApparaManager.loadPlugins(arrayList, mgr);
                        return null;
                    }
                });
               
            }

            executor.start(new SimpleTask<Integer>() {

                @Override
                protected Integer doInBackground() {

                    // The dump, the loaded flag and the second sticky message happen only in this
                    // closing task.
                    mgr.dump();
                    mgr.setHasLoad();
                    Messager.sendSticky(158000001, 0);
                    return null;
                
                }
               
                
             });

        }
    }

    /**
     * Receives the items for one package and takes the package name from the first item, so an
     * empty list would throw at get(0). It tries each version in list order and stops at the first
     * file that loads.
     */
    private static void loadPlugins(List<AraFileItem> araFiles, AraManager mgr) {
        if (araFiles != null) {
            int loadIndex = -1;
            AraFileItem oneItem = araFiles.get(0);
            String pkg = oneItem.getPackageName();
            BLLog.d("araFile:" + oneItem);
            BLMeasure measure = new BLMeasure(pkg);
            measure.start();
            File appDir = mgr.getAraAppDir();
            for (AraFileItem f : araFiles) {
                BLLog.d("home araFile:" + f);
                try {
                    // File names follow the package-version pattern, for example package com.a at
                    // version 3 gives "com.a-3.apk".
                    mgr.loadAraFile(new File(appDir, String.format("%s-%s.apk", new Object[]{pkg, Integer.valueOf(f.getVersion())})));
                    loadIndex = araFiles.indexOf(f);
                    break;
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }
            // When no version loads, every file of the package is deleted. The version recorded in
            // the version file is then recopied from assets and loaded; for a stored 4 that is
            // "com.a-4.apk". Any failure in this fallback is only logged.
            if (loadIndex == -1) {
                for (AraFileItem f : araFiles) {
                    new File(appDir, String.format("%s-%s.apk", new Object[]{pkg, Integer.valueOf(f.getVersion())})).delete();
                }
                try {
                    File vfile = new File(mgr.getAraConfigDir(), "version");
                    BLConfig config = BLConfigFactory.getProperty(vfile);
                    String file = String.format("%s-%s.apk", new Object[]{pkg, Integer.valueOf(config.getInt(pkg, 0))});
                    InputStream is = WkApplication.getAppContext().getAssets().open("ara/" + file);
                    File target = new File(mgr.getAraAppDir(), file);
                    BLFile.copy(is, new FileOutputStream(target));
                    mgr.loadAraFile(new File(appDir, file));
                } catch (Exception e) {
                    BLLog.e(e);
                }
            } else {
                // After a successful load, every other version file of the package is deleted, so
                // only the loaded one stays on disk.
                for (AraFileItem f : araFiles) {
                    if (araFiles.indexOf(f) != loadIndex) {
                        new File(appDir, String.format("%s-%s.apk", new Object[]{pkg, Integer.valueOf(f.getVersion())})).delete();
                    }
                }
            }
            measure.end();
        }
    }
}
