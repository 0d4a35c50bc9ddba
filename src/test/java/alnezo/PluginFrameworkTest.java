package alnezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.qihoo360.loader2.PluginInfo;

import localserver.FrameworkEndpoints;
import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginFrameworkTest {

    private Application app;

    @Before
    public void setUp() {
        LocalServer.start();
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
        FrameworkEndpoints.stats.clear();
        app = RuntimeEnvironment.getApplication();
    }

    private File pluginFile(String name, String content) throws Exception {
        File f = new File(PluginPaths.getAppDir(app, "plugins_v3", 0), name);
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return f;
    }

    @Test
    public void startListsPluginsDropsInvalidFilesAndSendsStatsWhenTheNetworkComesUp() throws Exception {
        File old = pluginFile("blockdroid-1.jar", "v1");
        File current = pluginFile("blockdroid-2.jar", "v2");
        File empty = pluginFile("wifi-3.jar", "");
        File junk = pluginFile("notes.txt", "x");

        PluginCollector.init(app);

        List<PluginInfo> plugins = PluginCollector.getPlugins();
        assertEquals(1, plugins.size());
        assertEquals("blockdroid", plugins.get(0).name);
        assertEquals(2, plugins.get(0).n);
        assertTrue(current.exists());
        assertFalse(old.exists());
        assertFalse(empty.exists());
        assertFalse(junk.exists());

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        com.nortaria.sjgj.net.NetManagerTest.await(() -> !FrameworkEndpoints.stats.isEmpty());
        JsonObject record = FrameworkEndpoints.stats.get(0);
        assertEquals("blockdroid-2", record.getAsJsonArray("plugins").get(0).getAsString());
        com.nortaria.sjgj.net.NetManagerTest.await(() -> StatPrefs.hasValue(app, StatPrefs.Key.LastSendDate.name()));
        assertTrue(StatStore.isEmpty(app));
    }

    @Test
    public void builtinListAloneIsUsedWithoutInstalledFiles() {
        PluginCollector.refresh(app);
        List<PluginInfo> plugins = PluginCollector.getPlugins();
        assertEquals(1, plugins.size());
        assertTrue(plugins.get(0).builtin);
        assertEquals("blockdroid", plugins.get(0).name);
    }

    @Test
    public void pluginContextKeepsThePluginsFilesApartAndNamesItsApk() throws Exception {
        PackageInfo pi = new PackageInfo();
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.metaData = new Bundle();
        pi.applicationInfo.metaData.putInt("com.qihoo360.framework.ver", 3);
        LoadedPlugin loaded = new LoadedPlugin(new PluginPackage(pi), "/data/plugins/blockdroid-2.jar");
        Context context = new PluginContext(app, 0, null, null, "blockdroid", loaded);

        File files = context.getFilesDir();
        assertEquals(new File(PluginPaths.getDataDir(app), "plugins_v3_data/blockdroid/files"), files);
        context.openFileOutput("state", 0).close();
        assertTrue(new File(files, "state").exists());
        assertEquals("/data/plugins/blockdroid-2.jar", context.getPackageCodePath());
        assertEquals(pi.applicationInfo, context.getApplicationInfo());
        assertEquals(app.getResources(), context.getResources());
        context.getSharedPreferences("s", 0).edit().putInt("k", 1).commit();
        assertEquals(1, app.getSharedPreferences("plugin_s", 0).getInt("k", 0));
    }
}
