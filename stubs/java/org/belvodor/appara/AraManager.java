package org.belvodor.appara;

import android.content.Context;
import android.content.Intent;

import org.belvodor.appara.model.AraInfo;
import org.belvodor.core.BLLog;
import org.belvodor.core.BLMessageDigest;
import org.belvodor.msg.MsgApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stand-in for the plugin host (not rebuilt): it keeps the registry and the checks, and runs no plugin code.
 * Registry of the app's plugins (aras): APK files named "<package>-<version>.apk" in the ara app folder.
 * Loading checks the file (an APK with a manifest) and, when signature checking is on, that its signing
 * certificate's MD5 is one of the accepted ones, then registers it; a newer version replaces an older one.
 */
public class AraManager {

    private static AraManager sInstance;

    private final Map<String, AraInfo> mPlugins = new LinkedHashMap<>();
    private boolean mCheckSignature;
    private String[] mAcceptedSignatures = new String[0];
    private volatile boolean mHasLoad;

    public static synchronized AraManager getSingleton() {
        if (sInstance == null) {
            sInstance = new AraManager();
        }
        return sInstance;
    }

    public File getAraRootDir() {
        return dir(MsgApplication.getAppContext().getDir("appara", Context.MODE_PRIVATE));
    }

    public File getAraAppDir() {
        return dir(new File(getAraRootDir(), "app"));
    }

    public File getAraConfigDir() {
        return dir(new File(getAraRootDir(), "config"));
    }

    private static File dir(File f) {
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    public void setCheckSignature(boolean check) {
        mCheckSignature = check;
    }

    public void setCheckAraSignature(String[] md5s) {
        mAcceptedSignatures = md5s == null ? new String[0] : md5s.clone();
    }

    /** Checks and registers the plugin file; throws when the file is missing, not an APK or not accepted. */
    public void loadAraFile(File file) throws Exception {
        if (file == null || !file.isFile()) {
            throw new IOException("no ara file " + file);
        }
        String name = file.getName();
        int dash = name.lastIndexOf('-');
        if (!name.endsWith(".apk") || dash <= 0) {
            throw new IllegalArgumentException("bad ara name " + name);
        }
        String pkg = name.substring(0, dash);
        int version = Integer.parseInt(name.substring(dash + 1, name.length() - 4));
        String cert = readSignature(file);
        if (mCheckSignature && (cert == null || !Arrays.asList(mAcceptedSignatures).contains(cert))) {
            throw new SecurityException("signature not accepted: " + name);
        }
        synchronized (mPlugins) {
            AraInfo old = mPlugins.get(pkg);
            if (old == null || old.getVersionCode() <= version) {
                mPlugins.put(pkg, new AraInfo(pkg, version, file));
            }
        }
        BLLog.d("ara loaded:" + name);
    }

    /**
     * The MD5 (upper-case hex) of the certificate that signs the APK's manifest; null for an unsigned
     * file. Throws when the file is not an APK.
     */
    static String readSignature(File file) throws IOException {
        try (JarFile jar = new JarFile(file, true)) {
            JarEntry manifest = jar.getJarEntry("AndroidManifest.xml");
            if (manifest == null) {
                throw new IOException("not an apk: " + file.getName());
            }
            byte[] buf = new byte[8192];
            try (InputStream in = jar.getInputStream(manifest)) {
                while (in.read(buf) > 0) {
                    // read fully so that the certificates are verified
                }
            }
            Certificate[] certs = manifest.getCertificates();
            if (certs == null || certs.length == 0) {
                return null;
            }
            try {
                return BLMessageDigest.toHex(java.security.MessageDigest.getInstance("MD5").digest(certs[0].getEncoded()));
            } catch (Exception e) {
                return null;
            }
        }
    }

    public Collection<AraInfo> getPlugins() {
        synchronized (mPlugins) {
            return new ArrayList<>(mPlugins.values());
        }
    }

    public AraInfo findPluginByPackageName(String pkg) {
        synchronized (mPlugins) {
            return mPlugins.get(pkg);
        }
    }

    public boolean uninstallPluginByPkg(String pkg) {
        synchronized (mPlugins) {
            return mPlugins.remove(pkg) != null;
        }
    }

    /**
     * Points a service intent at the plugin that serves it. The plugins' code is not run here, so the
     * intent stays as it is and the app's own service takes it.
     */
    public Intent replaceServiceIntent(Context context, Intent intent) {
        return intent;
    }

    public void setHasLoad() {
        mHasLoad = true;
    }

    public boolean hasLoad() {
        return mHasLoad;
    }

    public void dump() {
        BLLog.d("aras:" + getPlugins());
    }
}
