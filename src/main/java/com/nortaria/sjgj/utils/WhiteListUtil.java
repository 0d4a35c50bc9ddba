/*
 * Holds a fixed table of nine app entries, keyed 1 to 9 and filled by a static initializer, and
 * answers whether a package name appears among them. Each entry pairs a package name with a
 * display label and a path string, but the lookup compares package names only.
 */
package com.nortaria.sjgj.utils;

import android.util.SparseArray;

/**
 * 白名单工具类
 */

public class WhiteListUtil {
    //白名单列表
    public static SparseArray<AppEntity> LOCAL_DEFAULT_WHITE_LIST = new SparseArray<>();

    static {
        // The integer keys only number the entries; no code here looks an entry up by key.
        LOCAL_DEFAULT_WHITE_LIST.put(1, new AppEntity("com.linksure.tt", "连尚头条", ""));
        LOCAL_DEFAULT_WHITE_LIST.put(2, new AppEntity("com.kukool.game.ddz.platform.appstyle", "竖屏斗地主", ""));
        LOCAL_DEFAULT_WHITE_LIST.put(3, new AppEntity("com.zhulang.reader", "逐浪小说", ".zhulang_novel"));
        LOCAL_DEFAULT_WHITE_LIST.put(4, new AppEntity("com.weiguan.wemeet", "章鱼视频", ""));
        LOCAL_DEFAULT_WHITE_LIST.put(5, new AppEntity("com.zennora.reader", "连尚读书", "WKReader"));
        LOCAL_DEFAULT_WHITE_LIST.put(6, new AppEntity("com.snda.wifilocating", "WiFi万能钥匙", "WifiMasterKey"));
        LOCAL_DEFAULT_WHITE_LIST.put(7, new AppEntity("com.zenmen.palmchat", "连信", "com.zenmen.im"));
        LOCAL_DEFAULT_WHITE_LIST.put(8, new AppEntity("com.nortaria.sjgj", "神奇手机管家", ".wifihub"));
        LOCAL_DEFAULT_WHITE_LIST.put(9, new AppEntity("com.nortaria.sjgjpro", "神奇手机管家专业版", ".wifihub"));
    }

    /**
     * 某一个应用是否在白名单列表中
     *
     * @param pkg
     * @return
     */
    public static boolean isInWhiteList(String pkg) {
        // Linear scan with an exact, case-sensitive match; a null pkg never equals a stored name,
        // so it returns false. The list is public and mutable, so entries added at runtime are
        // matched as well.
        for (int i = 0; i < LOCAL_DEFAULT_WHITE_LIST.size(); i++) {
            int key = LOCAL_DEFAULT_WHITE_LIST.keyAt(i);
            AppEntity appEntity = LOCAL_DEFAULT_WHITE_LIST.get(key);
            if (appEntity.packageName.equals(pkg)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Plain holder with public fields and no checks; isInWhiteList reads only packageName.
     */
    public static class AppEntity {
        public String packageName;
        public String desc;
        public String path;

        public AppEntity(String packageName, String desc, String path) {
            this.packageName = packageName;
            this.desc = desc;
            this.path = path;
        }
    }
}
