/*
 * Stores and serves recommended-app entries (RecommandADInfo) in the shared CommonDBManager
 * database, matching rows by their pkg_name column. saveOrUpdateRecommandInfo accepts only
 * complete, unexpired entries for apps that are not installed. loadRecommandAdInfos drops entries
 * that are installed, downloaded or expired, and orders the rest by when each was last shown.
 * updateShowDate records each showing with a daily counter, and updateADStatus stores a download
 * state.
 */
package com.nortaria.sjgj.database;

import android.content.Context;

import com.nortaria.sjgj.base.util.DateUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.StringUtil;
import com.nortaria.sjgj.download.model.DownloadState;
import com.nortaria.sjgj.net.sdk.api.resp.RecommandADInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.ex.DbException;

public final class RecommandADManager {

    private static RecommandADManager instance;

    /**
     * The whole check runs under the class lock on every call, so only one instance is built; the
     * first call's context is the one kept.
     */
    public static RecommandADManager getInstance(Context context) {
        synchronized (RecommandADManager.class) {

            if (instance == null) {

                instance = new RecommandADManager(context);
            }
        }

        return instance;
    }

    /**
     * The shared CommonDBManager; every query here goes through its getDbUtils, which returns null
     * if that database failed to open.
     */
    public CommonDBManager mDbManager;

    RecommandADManager(Context context) {
        this.context = context;
        if (mDbManager == null) {
            mDbManager = CommonDBManager.getInstance(context);
        }
    }

    private Context context;


    public void saveOrUpdateRecommandInfo(RecommandADInfo item) {

        // An entry is rejected when any required text is empty, the app is already installed, or
        // dateExpired is positive and not later than now; a dateExpired of 0 or less means the
        // entry never expires.
        boolean check = (null == item || null == mDbManager || StringUtil.isEmpty(item.appPkgName) || StringUtil.isEmpty
                (item.appDownloadUrl) || StringUtil.isEmpty(item.appName) || StringUtil.isEmpty
                (item.appContent) || StringUtil.isEmpty(item.appIconUrl) || LocalUtils.isAppInstalled
                (context, item.appPkgName)|| (item.dateExpired > 0 && item.dateExpired <= System.currentTimeMillis()));

        if (check) {
            return;
        }

        try {

            RecommandADInfo localInfo = mDbManager.getDbUtils().selector(RecommandADInfo.class)
                    .where("pkg_name", "=", item.appPkgName)
                    .findFirst();

            // A package not yet stored is inserted with save; a package already stored goes
            // through saveOrUpdate instead.
            if (localInfo == null) {

                mDbManager.getDbUtils().save(item);
            } else {

                mDbManager.getDbUtils().saveOrUpdate(item);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<RecommandADInfo> loadRecommandAdInfos() {


        List<RecommandADInfo> result = new ArrayList<>();

        try {
            // A row is read only if its expired_date is later than now or is 0 or less. The loop then drops blank
            // packages, apps already installed, downloads that are finished or installed, and
            // items past dateExpired.
            List<RecommandADInfo> lastInfos = mDbManager.getDbUtils().selector(RecommandADInfo.class)
                    .where("expired_date", ">", System.currentTimeMillis())
                    .or("expired_date", "<=", 0)
                    .orderBy("update_date", true)
                    .findAll();

            if (null != lastInfos) {

                for (RecommandADInfo item : lastInfos) {
                    boolean inLocal = StringUtil.isEmpty(item.appPkgName) || LocalUtils.isAppInstalled
                            (context, item.appPkgName) || item.status == DownloadState.FINISHED.value() || item
                            .status == DownloadState.INSTALLED.value()|| (item.dateExpired > 0 && item.dateExpired <=
                            System.currentTimeMillis());

                    if (!inLocal) {
                        result.add(item);
                    }
                }

                if (null != result && result.size() > 0) {
                    // Sorts by showDate ascending, so the entry shown least recently comes first:
                    // a showDate of 50 sorts before 100. Equal dates keep their query order
                    // because Collections.sort is stable.
                    Collections.sort(result, new Comparator() {

                        @Override
                        public int compare(Object lhs, Object rhs) {

                            return compareByShowDate((RecommandADInfo) lhs, (RecommandADInfo) rhs);
                        }

                        public int compareByShowDate(RecommandADInfo lhs, RecommandADInfo rhs) {

                            return lhs.showDate < rhs.showDate ? -1 : (lhs.showDate == rhs.showDate ? 0 : 1);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any failure returns null rather than an empty list, so callers must handle both.
            result = null;
            e.printStackTrace();
        }

        return result;
    }

    public void updateADStatus(String pkgName, int status) {

        if (StringUtil.isEmpty(pkgName)) return;

        try {

            RecommandADInfo info = mDbManager.getDbUtils().selector(RecommandADInfo.class)
                    .where("pkg_name", "=", pkgName)
                    .findFirst();

            // An unknown package is ignored; no row is created.
            if (null != info) {

                info.status = status;
                mDbManager.getDbUtils().saveOrUpdate(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no row matches or the query throws.
     */
    public RecommandADInfo getRecommandAdInfo(String pkgName) {
        RecommandADInfo info = null;
        try {
            info = mDbManager.getDbUtils().selector(RecommandADInfo.class).where("pkg_name", "=",
                    pkgName).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return info;
    }

    public void deleteRecommandAdInfo(RecommandADInfo info) {
        if (null != info) {
            try {
                // A DbException here is swallowed without being printed.
                mDbManager.getDbUtils().delete(info);
            } catch (DbException e) {
            }
        }
    }

    public void updateShowDate(String pkgName) {
        if (StringUtil.isEmpty(pkgName)) return;

        try {
            RecommandADInfo info = mDbManager.getDbUtils().selector(RecommandADInfo.class)
                    .where("pkg_name", "=", pkgName)
                    .findFirst();

            if (null != info) {

                // Compares day starts rather than raw times, so the count resets only when the
                // last showing fell on an earlier day. A showCount of 3 from yesterday becomes 1
                // today, while another showing on the same day turns 3 into 4.
                if (DateUtil.getDayStartTimer(System.currentTimeMillis()) > DateUtil.getDayStartTimer(info.showDate)) {
                    info.showCount = 0;
                }

                info.showDate = System.currentTimeMillis();
                info.showCount++;
                mDbManager.getDbUtils().saveOrUpdate(info);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
