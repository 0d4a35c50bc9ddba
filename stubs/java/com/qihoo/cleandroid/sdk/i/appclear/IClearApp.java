/*
 * Stand-in for the outside trash-clean SDK (not served by any registry): junk tied to one app, its
 * leftover install packages and what stays behind after it is uninstalled.
 */
package com.qihoo.cleandroid.sdk.i.appclear;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.util.List;

public interface IClearApp {
    /** Install packages (*.apk) on external storage of the given package names. */
    List<TrashInfo> scanApkTrash(List<String> pkgNames);

    boolean clearApkTrash(List<TrashInfo> trashList);

    /** Folders that uninstalled packages left on external storage (Android/data, Android/obb). */
    List<TrashInfo> scanUninstalledAppTrash(List<String> pkgNames);

    boolean clearUninstalledAppTrash(List<TrashInfo> trashList);
}
