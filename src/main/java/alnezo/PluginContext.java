/*
 * Gives a plugin its own Context. Class loading, resources and assets come from the plugin when
 * they are supplied. Files, cache, databases, preferences and custom folders are redirected into a
 * per-plugin folder under the host's data dir, and the folder getters cache their results under
 * one lock. A layout inflater with a custom factory builds the plugin's own View classes through
 * its class loader, caching constructors and rejected names in the LoadedPlugin record. Plugins
 * whose framework version is above 2 get the code path and ApplicationInfo from the plugin
 * package.
 */
package alnezo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;

public class PluginContext extends ContextThemeWrapper {
    private final ClassLoader classLoader;
    private final Resources resources;
    private final String pluginName;
    private final LoadedPlugin pluginData;
    /**
     * Guards the lazy setup of the files, cache and databases folders.
     */
    private final Object lock = new Object();

    private File filesDirCache;
    private File cacheDirCache;
    private File databasesDirCache;
    private LayoutInflater layoutInflater;

    public PluginContext(Context base,
            final int themeId,
            ClassLoader loader,
            Resources resources,
            String pluginName,
		    LoadedPlugin pluginData) {
        super(base, themeId);
        this.classLoader = loader;
        this.resources = resources;
        this.pluginName = pluginName;
        this.pluginData = pluginData;
    }

    @Override
    public ClassLoader getClassLoader() {
        // A null loader falls back to the base context's loader, and a null Resources does the
        // same for resources and assets.
        return classLoader != null ? classLoader : super.getClassLoader();
    }

    @Override
    public Resources getResources() {
        return resources != null ? resources : super.getResources();
    }
    
    @Override
    public AssetManager getAssets(){
        return resources != null ? resources.getAssets() : super.getAssets();
    }

    @Override
    public Object getSystemService(String name) {
        if ("layout_inflater".equals(name)) {
            if (layoutInflater == null) {
                // The factory is installed on a private clone rather than on the shared system
                // inflater. The result is cached, so later requests return the same instance.
                layoutInflater = ((LayoutInflater) super.getSystemService(name)).cloneInContext(this);
                layoutInflater.setFactory(factory);
                layoutInflater = layoutInflater.cloneInContext(this);
            }
            return layoutInflater;
        }

        return super.getSystemService(name);
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // The prefix means a plugin's "settings" becomes "plugin_settings", so it does not share a
        // file with the host's "settings".
        name = "plugin_" + name;
        return super.getSharedPreferences(name, mode);
    }
    

    @Override
    public FileInputStream openFileInput(String name) throws FileNotFoundException {
        final File f = resolveFile(getFilesDir(), name);
        return new FileInputStream(f);
    }

    @Override
    public FileOutputStream openFileOutput(String name,
            int mode) throws FileNotFoundException {
        // Without MODE_APPEND the file is truncated.
        final boolean append = (Context.MODE_APPEND & mode) != 0;
        final File f = resolveFile(getFilesDir(), name);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(f, append);
            applyMode(f.getPath(),
                    mode,
                    0);
        } catch (FileNotFoundException e) {
            // The first open fails when the folder is missing. The folder is then created with the
            // 505 permission value and the open is retried; a second failure propagates.
            final File dir = f.getParentFile();
            dir.mkdirs();

            FileUtils.setPermissions(dir.getPath(),
                    505,
                    -1,
                    -1);
            fos = new FileOutputStream(f, append);
            applyMode(f.getPath(),
                    mode,
                    0);
        }

        return fos;
    }

    @Override
    public boolean deleteFile(String name) {
        final File f = resolveFile(getFilesDir(),
                name);
        return f.delete();
    }

    @Override
    public File getFilesDir() {
        synchronized (lock) {
            if (filesDirCache == null) {
                final File root = getPluginRootDir();
                final File dir = new File(root,
                        "files");
                filesDirCache = dir;
            }

            // The else branch checks existence again because mkdirs also returns false when the
            // folder appeared in the meantime. Only a folder that still does not exist yields
            // null.
            if (!filesDirCache.exists()) {
                if (filesDirCache.mkdirs()) {
                    FileUtils.setPermissions(filesDirCache.getPath(),
                            505,
                            -1,
                            -1);
                } else if (!filesDirCache.exists()) {
                    return null;
                }
            }
        }
        return filesDirCache;
    }

    @Override
    public File getCacheDir() {
        synchronized (lock) {
            if (cacheDirCache == null) {
                final File root = getPluginRootDir();
                final File dir = new File(root,
                        "cache");
                cacheDirCache = dir;
            }

            if (!cacheDirCache.exists()) {
                if (cacheDirCache.mkdirs()) {
                    FileUtils.setPermissions(cacheDirCache.getPath(),
                            505,
                            -1,
                            -1);
                } else if (!cacheDirCache.exists()) {
                    return null;
                }
            }

        }
        return cacheDirCache;
    }

    @Override
    public File getDatabasePath(String name) {
        // Passes false, so the databases folder is not created here.
        return getDatabaseFile(name, false);
    }

    @Override
    public File getFileStreamPath(String name) {
        return resolveFile(getFilesDir(),
                name);
    }

    @Override
    public File getDir(String name,
            int mode) {
        // Example: "cache" maps to app_cache under the plugin root. The mode, on top of 505, is
        // applied only when the folder is newly made, and a name containing a path separator
        // throws.
        name = "app_" + name;
        final File root = getPluginRootDir();
        final File dir = resolveFile(root,
                name);
        if (!dir.exists()) {
            dir.mkdirs();

            String path = dir.getPath();
            applyMode(path,
                    mode,
                    505);
        }

        return dir;
    }

    private File getDatabasesDir() {
        synchronized (lock) {
            if (databasesDirCache == null) {
                final File root = getPluginRootDir();
                databasesDirCache = new File(root,
                        "databases");
            }

            // 插件根目录不可用时得到的是相对路径，改用 /data/system
            if (databasesDirCache.getPath().equals("databases")) {
                databasesDirCache = new File("/data/system");
            }

            return databasesDirCache;
        }
    }

    private File getDatabaseFile(String name,
            boolean allocate) {
        File f, dir;
        // An empty name throws at charAt. For an absolute name such as "/a/b.db", dirPath is "/a"
        // and fileName is "/b.db", which gives the file /a/b.db. A relative name must not contain
        // a separator.
        if (name.charAt(0) == File.separatorChar) {
            String dirPath = name.substring(0, name.lastIndexOf(File.separatorChar));
            dir = new File(dirPath);
            String fileName = name.substring(name.lastIndexOf(File.separatorChar));
            f = new File(dir, fileName);
        } else {
            dir = getDatabasesDir();
            f = resolveFile(dir,
                    name);
        }

        // The folder is created only when allocate is true and it is not already a directory.
        if (allocate && !dir.isDirectory() && dir.mkdirs()) {
            FileUtils.setPermissions(dir.getPath(),
                    505,
                    -1,
                    -1);
        }

        return f;
    }

    private final File resolveFile(File dir,
            String name) {
        // Rejects multi-element names such as "a/b" with IllegalArgumentException, so only a
        // single path element is ever joined to dir.
        if (name.indexOf(File.separatorChar) >= 0) {
            throw new IllegalArgumentException("File " + name + " contains a path separator");
        }
        return new File(dir, name);
    }

    private final void applyMode(String path,
            int mode,
            int defaultPerm) {
        // The requested mode only adds bits: MODE_WORLD_READABLE ORs in 4 and MODE_WORLD_WRITEABLE
        // ORs in 2, on top of defaultPerm and 0x1b0. Example: defaultPerm 0 with
        // MODE_WORLD_READABLE gives 0x1b4.
        int perm = defaultPerm | 0x1b0;
        if ((mode & Context.MODE_WORLD_READABLE) != 0) {
            perm |= 4;
        }
        if ((mode & Context.MODE_WORLD_WRITEABLE) != 0) {
            perm |= 2;
        }
        FileUtils.setPermissions(path,
                perm,
                -1,
                -1);
    }

    /**
     * Builds plugins_v3_data/<pluginName> under PluginPaths.getDataDir, creating each missing
     * level and setting its permissions. Returns null if either level cannot be created. The
     * plugin name passes through resolveFile, so a name containing a separator throws.
     */
    private final File getPluginRootDir() {

        final Context base = getBaseContext();
        final File hostRootDir = PluginPaths.getDataDir(base);
        final File root = new File(hostRootDir, "plugins_v3_data");
        if (!root.exists()) {
            if (root.mkdirs()) {
                applyMode(root.getPath(),
                        0,
                        505);
            } else {
                return null;
            }
        }

        final File dir = resolveFile(root,
                pluginName);
        if (!dir.exists()) {
            if (dir.mkdirs()) {
                applyMode(dir.getPath(),
                        0,
                        505);
            } else {
                return null;
            }
        }

        return dir;
    }

    /**
     * The inflater consults this for every tag; a null result makes it fall back to its own view
     * creation.
     */
    LayoutInflater.Factory factory = new LayoutInflater.Factory() {
        @Override
        public View onCreateView(String name,
                Context context,
                AttributeSet attrs) {
            // search attr android:name
            String clsName;
            clsName = attrs.getAttributeValue(Constants.XMLNS_ANDROID,
                    Constants.ATTR_NAME);

            View v = null;
            if (clsName != null) {
                v = createView(clsName,
                        context,
                        attrs);
            }

            if (v != null) {
                return v;
            }

            // Example: a "TextView" tag has no dot, so it is tried with the package prefix, while
            // a dotted name such as "com.x.MyView" is tried as written.
            if (name.indexOf('.') < 0) {
                // is system supported xml tag.
                v = createView(Constants.ANDROID_PACKAGE_PREFIX + name,
                        context,
                        attrs);
                if (v != null) {
                    return v;
                }
            } else {
                // maybe in fragment
                v = (View) createView(name,
                        context,
                        attrs);
                if (v != null) {
                    return v;
                }
            }

            return v;
        }
    };

    private final View createView(String name,
            Context context,
            AttributeSet attrs) {
        // A name rejected once stays rejected, so the class lookup runs at most once for each
        // name.
        if (pluginData.ignoredViewClasses.contains(name)) {
            return null;
        }

        Constructor constructor = pluginData.viewConstructors.get(name);
        if (constructor == null) {
            Class<?> clazz = null;
            boolean canLoad = false;
            try {
                clazz = getClassLoader().loadClass(name);
                // 保证clazz不为空, 并且不是ViewStub类型, 并且是该插件加载的.
                canLoad = (clazz != null && clazz != ViewStub.class && View.class.isAssignableFrom(clazz) && clazz.getClassLoader() == getClassLoader());
            } catch (ClassNotFoundException e) {
            }

            // Classes not defined by the plugin's own loader, including framework views, end up
            // here and are left to the inflater's default handling.
            if (!canLoad) {
                pluginData.ignoredViewClasses.add(name);
                return null;
            }

            try {
                // A View class without a (Context, AttributeSet) constructor fails inflation
                // instead of being ignored.
                constructor = clazz.getConstructor(Context.class,
                        AttributeSet.class);
                pluginData.viewConstructors.put(name,
                        constructor);
            } catch (Exception e) {
                final InflateException ie = new InflateException(attrs.getPositionDescription() + ": Error inflating mobilesafe class " + name);
                ie.initCause(e);
                throw ie;
            }
        }

        try {
            // Each call builds a new view from the cached constructor, and a constructor error is
            // wrapped in InflateException together with the XML position.
            View view = (View) constructor.newInstance(context,
                    attrs);
            return view;
        } catch (Exception e) {
            final InflateException ie = new InflateException(attrs.getPositionDescription() + ": Error inflating mobilesafe class " + name);
            ie.initCause(e);
            throw ie;
        }
    }

    // -------------------------------------------------------------
    // 插件版本相关API
    // -------------------------------------------------------------

    @Override
    public String getPackageName() {
        return super.getPackageName();
    }

    @Override
    public Context getApplicationContext() {
        if (pluginData.pluginPackage.getVersion() <= 2) {
            return super.getApplicationContext();
        } else {
            return super.getApplicationContext();
        }
    }

    @Override
    public ComponentName startService(Intent service) {
        if (pluginData.pluginPackage.getVersion() <= 2) {
            return super.startService(service);
        } else {
            return super.startService(service);
        }
    }

    @Override
    public boolean stopService(Intent name) {
        if (pluginData.pluginPackage.getVersion() <= 2) {
            return super.stopService(name);
        } else {
            return super.stopService(name);
        }
    }

      
    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        if (pluginData.pluginPackage.getVersion() <= 2) {
            return super.bindService(service, conn, flags);
        } else {
            return super.bindService(service, conn, flags);
        }
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        if (pluginData.pluginPackage.getVersion() <= 2) {
            super.unbindService(conn);
        } else {
            // For versions above 2, any Throwable from unbinding, such as for a connection that
            // was never registered, is swallowed; versions up to 2 let it propagate.
            try {
                super.unbindService(conn);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public String getPackageCodePath() {
        // Versions up to 2 report the host's code path, while later versions report the plugin's
        // own apkPath.
        if (pluginData.pluginPackage.getVersion() <= 2) {
            return super.getPackageCodePath();
        }

        return pluginData.apkPath;
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        // In the same way, versions above 2 get the plugin package's ApplicationInfo instead of
        // the host's.
        if (pluginData.pluginPackage.getVersion() <= 2) {
            return super.getApplicationInfo();
        } else {
            return pluginData.pluginPackage.getApplicationInfo();
        }
    }
}
