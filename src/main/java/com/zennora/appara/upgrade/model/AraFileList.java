/*
 * Groups APK files by package name, keeping only names that AraFileItem parses as valid. Each
 * package's list is sorted newest version first. The launcher package can be read on its own, and
 * getOtherApps returns every other package's list.
 */
package com.zennora.appara.upgrade.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class AraFileList {

    private Comparator<AraFileItem> mDownByVersion = new Comparator<AraFileItem>() {
        @Override
        public int compare(AraFileItem o1, AraFileItem o2) {
            // Descending order: versions 128, 130 and 129 sort to 130, 129, 128, so index 0 is the
            // newest.
            return o1.getVersion() > o2.getVersion() ? -1 : (o1.getVersion() == o2.getVersion() ? 0 : 1);
        }
    };

    private HashMap<String, ArrayList<AraFileItem>> mMap = new HashMap<>();

    public AraFileList(File[] files) {
        // Files that do not parse are dropped here and never appear in any list.
        filterDuplicate(files);
    }

    private void filterDuplicate(File[] files) {
        for (File file : files) {
            AraFileItem item = new AraFileItem(file);
            if (item.isValid()) {
                ArrayList<AraFileItem> list;
                if (mMap.containsKey(item.getPackageName())) {
                    list = mMap.get(item.getPackageName());
                } else {
                    list = new ArrayList<>();
                    mMap.put(item.getPackageName(), list);
                }
                if (list != null) {
                    list.add(item);
                }
            }
        }

        for (ArrayList<AraFileItem> list : mMap.values()) {
            // Sorting runs once, after every file is grouped, so each list is ordered when the
            // constructor returns.
            Collections.sort(list, mDownByVersion);
        }
    }

    public ArrayList<AraFileItem> getHome() {
        // Returns null when no valid launcher APK was found.
        return mMap.get("com.garrolix.launcher");
    }

    /**
     * Returns a live view of the map's values, so later changes to the map show through it.
     */
    public Collection<ArrayList<AraFileItem>> getList() {
        return mMap.values();
    }

    public Collection<ArrayList<AraFileItem>> getOtherApps() {
        // The launcher entry is removed from the map itself, so getHome returns null after this
        // call.
        mMap.remove("com.garrolix.launcher");
        return mMap.values();
    }

}
