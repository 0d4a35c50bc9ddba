/*
 * Rebuilds the plugin list: built-in plugins from assets come first, then the app_plugins_v3
 * folder is preprocessed and its files are scanned. Valid files are reported through addInstalled.
 * Empty files, files that yield no PluginInfo and files failing info.c() are collected and deleted
 * after the scan, and a failed delete is ignored.
 */
package alnezo;

import android.content.Context;

import com.qihoo360.loader2.PluginInfo;

import java.io.File;
import java.util.HashSet;

public class PluginDirCleaner {
	static final void refreshPlugins(Context context, PluginCollector.Callback eventHandler) {
        BuiltinPluginLoader.loadBuiltinPlugins(context, eventHandler);
        
        File dir  = PluginPaths.getAppDir(context, "plugins_v3", 0);

        PluginDirPreprocessor.process(context, dir, eventHandler);
        
        // 遍历插件的目录
        final HashSet<File> garbageFiles = new HashSet<File>();
        scanPluginDir(dir, eventHandler, garbageFiles);

        for (File f : garbageFiles) {
            if (!f.delete()) {
                
            }
        }
        garbageFiles.clear();
	}
	
	private final static void scanPluginDir(File pluginDir, PluginCollector.Callback eventHandler, HashSet<File> garbageFiles) {
        // listFiles returns null when the folder is missing or unreadable, and then nothing is
        // reported.
        final File[] files = pluginDir.listFiles();
        if (files == null) {
            return;
        }

        for (File f : files) {
            // Subfolders are neither reported nor deleted.
            if (f.isDirectory()) {
                continue;
            }

            if (f.length() <= 0) {
                // 长度为0的插件直接忽略删除
                if (garbageFiles != null) {
                    garbageFiles.add(f);
                }
                continue;
            }

            final PluginInfo info = PluginInfo.a(f);
            if (info == null) {
                // 不合法的plugin 直接删除
                if (garbageFiles != null) {
                    garbageFiles.add(f);
                }
                continue;
            }

            if (!info.c()) {
                if (garbageFiles != null) {
                    garbageFiles.add(f);
                }
                continue;
            }

            eventHandler.addInstalled(info);
        }
    }

}
