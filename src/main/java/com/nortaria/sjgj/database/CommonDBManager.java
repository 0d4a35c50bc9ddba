/*
 * Provides one shared entry point to the app's local SQLite database through the xUtils DbManager.
 * getInstance builds a single instance, and its constructor calls init to open the database at
 * schema version 2, turn on write-ahead logging each time it opens, and route upgrades to
 * handleDbUpdate. The other methods read or write through the dbManager field, using xUtils entity
 * calls or raw SQL on the apps_installed, flow_history, rp_configs and camera_mic_white_list
 * tables. Most catch and print database exceptions, so callers get a default value (false, 0, an
 * empty list, an empty entity or null) instead. isInWhiteCmList chains isSystemApp,
 * isCameraDetectPkg and a table lookup, and stops at the first match.
 */
package com.nortaria.sjgj.database;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.nortaria.sjgj.base.util.DateUtil;
import com.nortaria.sjgj.base.util.FileUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.StringUtil;
import com.nortaria.sjgj.common.CameraOrMicWhiteInfo;
import com.nortaria.sjgj.model.FlowHistoryItem;
import com.nortaria.sjgj.model.PushMessageInfo;
import com.nortaria.sjgj.model.SimpleAppInfo;
import com.nortaria.sjgj.net.sdk.api.resp.AppConfigsResp;
import com.nortaria.sjgj.net.sdk.api.resp.AppUpgradeInfo;
import com.nortaria.sjgj.utils.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import module.base.R;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class CommonDBManager extends BaseDBManager
{

    /**
     * Created lazily by getInstance and returned by every later call.
     */
    private static CommonDBManager instance;

    /**
     * Built-in package names that isCameraDetectPkg treats as matches before it looks at the
     * remote configuration.
     */
    private static final String[] cameraPkgNames = {"com.linksure.tt","com.kukool.game.ddz.platform.appstyle",
            "com.zhulang.reader","com.zhulang.reader","com.weiguan.wemeet","com.zennora.reader","com.snda.wifilocating",
            "com.zenmen.palmchat","com.nortaria.sjgj","com.tencent.mm","com.tencent.mobileqq","com.meitu.meiyancamera",
            "com.mt.mtxx.mtxx","com.meitu.wheecam","com.android.camera","com.smile.gifmaker","tv.yixia.bobo",
            "com.yixia.xiaokaxiu","com.meitu.meipailite","com.ss.android.article.video","com.yixia.videoeditor","com.ss.android.ugc.aweme",
            "com.youba.barcode","com.meizu.media.camera","com.google.android.GoogleCamera","com.huawei.camera",
            "com.sec.android.app.camera","com.oppo.camera","com.nortaria.sjgjpro"};

    /**
     * Stays null when x.getDb throws in init; most methods test this first and return a default
     * instead of querying.
     */
    private DbManager dbManager;
    /**
     * Context from the first getInstance call, used for string resources, the package manager and
     * the config lookup.
     */
    private Context context;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each building one. Only
     * the first call's context is kept; contexts passed later are ignored.
     */
    public static CommonDBManager getInstance(Context context)
    {
        if(instance == null)
        {
            synchronized (CommonDBManager.class)
            {
                if(instance == null)
                {
                    instance = new CommonDBManager(context);
                }
            }
        }
        return instance;
    }

    public CommonDBManager(Context context)
    {
        this.context = context;
        // init runs inside the constructor, so by the time getInstance returns the database is
        // open or dbManager is left null.
        init();
    }

    @Override
    public DbManager getDbUtils()
    {
        return dbManager;
    }

    @Override
    public void init()
    {
        // Declaring version 2 makes xUtils call the upgrade listener when it finds an older
        // database on disk, which is how version-1 installs gain the columns that handleDbUpdate
        // adds.
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName(getDBName())
                .setDbVersion(2)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        handleDbUpdate(db,oldVersion,newVersion);
                    }
                });
        try {
            // If opening fails, the exception is only printed and dbManager stays null.
            dbManager = x.getDb(daoConfig);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void handleDbUpdate(DbManager db,int oldVersion, int newVersion)
    {
        // Only the step from version 1 to 2 is handled; any other version pair leaves the schema
        // unchanged.
        if(oldVersion == 1 && newVersion == 2)
        {
            String sql;
            try
            {
                // SQLite adds one column per ALTER TABLE statement
                for (String column : new String[]{"switch_status", "cleaned_num", "extra_1", "extra_2", "extra_3", "extra_4"}) {
                    // The catch sits outside the loop, so if one ALTER fails (for example because
                    // the column already exists), the remaining columns in the array are not
                    // tried.
                    sql = "ALTER TABLE apps_installed ADD " + column + " INTEGER";
                    db.execNonQuery(sql);
                }
                HarwkinLogUtil.info("update db ok------------------");
            } catch (Exception e)
            {
                HarwkinLogUtil.info("update db ko------------------");
                e.printStackTrace();
            }

        }
    }

    @Override
    public void saveOrUpdate(Object obj)
    {
        // A null object or a missing database skips the call without any error; a DbException is
        // printed, not rethrown.
        if(null != obj && null != dbManager)
        {
            try
            {
                dbManager.saveOrUpdate(obj);
            } catch (DbException e)
            {
                e.printStackTrace();
            }
        }
    }

    public void delete(Object entity)
    {
        if(null != entity && null != dbManager)
        {
            try
            {
                dbManager.delete(entity);
            } catch (DbException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void save(Object obj)
    {
        // Catches Throwable rather than only DbException, so any error raised while saving is
        // printed and swallowed.
        if(null != obj && null != dbManager)
        {
            try
            {
                dbManager.save(obj);
            } catch (Throwable throwable)
            {
                throwable.printStackTrace();
            }
        }
    }

    public List<PushMessageInfo> loadMsgList()
    {
        List<PushMessageInfo> result =  null;
        // With no database, or when the query throws, the result is a new empty list.
        if(dbManager == null)
        {
            result = new ArrayList<>();
        } else
        {
            try
            {
                // The true argument selects descending order, so the newest message by date comes
                // first.
                result = dbManager.selector(PushMessageInfo.class)
                        .orderBy("date",true)
                        .findAll();
            } catch (DbException e)
            {
                e.printStackTrace();
                result = new ArrayList<>();
            }
        }
        return result;
    }

    public void addAppInstallScanInfo(String title, String pkgName, String appName)
    {
        PushMessageInfo messageInfo = new PushMessageInfo();
        // Type 1003 marks an install-scan message; read starts false, so the message begins
        // unread.
        messageInfo.type = 1003;
        if(StringUtil.isEmpty(title)){
            messageInfo.title = context.getString(R.string.label_push_msg_title_scan_security);
        }else{
            messageInfo.title = title;
        }
        messageInfo.date  = System.currentTimeMillis();
        messageInfo.read  = false;
        // Two shapes: with no title, the title and the body both come from string resources and
        // the body embeds appName; with a caller title, that title goes with a fixed body string
        // and appName is not shown.
        if(StringUtil.isEmpty(title)){
            messageInfo.body = String.format(context.getString(R.string.label_push_msg_body_app_install_scan_security), appName);
        }else{
            messageInfo.body = "存在安全隐患，请进行安全扫描";
        }

        messageInfo.extra = pkgName;
        save(messageInfo);
        // The icon is stored only after the message row has been saved, keyed by the same package
        // name that goes in extra.
        FileUtil.saveAppIconImage(context,pkgName);
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escapeSqlValue(String value)
    {
        // Doubles each single quote, which is how SQL writes a quote inside a quoted literal: it's
        // becomes it''s. Null stays null, and String.format then prints it as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    public String getAppLabelByPkgName(String pkgName)
    {
        String name = "";
        // With no database the result is an empty string, but a missing row gives null, because
        // name is reset to null before the query.
        if(dbManager == null) return name;

        name = null;
        String sql = String.format("select %s from %s where %s ='%s'",
                "label","apps_installed","pkg_name",escapeSqlValue(pkgName));
        try
        {
            Cursor cursor = dbManager.execQuery(sql);
            if(null != cursor)
            {
                if(cursor.moveToFirst())
                {
                    name = cursor.getString(0);
                }
                cursor.close();
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return name;
    }

    public List<FlowHistoryItem> getFlowHistories()
    {
        List<FlowHistoryItem> result =  null;
        if(dbManager == null)
        {
            result = new ArrayList<>();
        } else
        {
            try
            {
                result = dbManager.findAll(FlowHistoryItem.class);
            } catch (DbException e)
            {
                e.printStackTrace();
                result = new ArrayList<>();
            }
        }
        return result;
    }

    /**
     * 校验当天是否已提示过
     */
    public boolean isAlertedToday()
    {
        boolean result = false;
        // With no database this reports true, so the caller treats the day as already alerted.
        if(dbManager == null) return true;

        // The window runs from the start of today to now, both ends exclusive. With a day start of
        // 00:00 and a current time of 14:00, a flow_history row dated 09:00 makes the result true,
        // and a row from yesterday does not.
        long curTime = DateUtil.getDayStartTimer(System.currentTimeMillis());
        String sql = String.format("select * from %s where %s > '%s' and %s < '%s'",
                "flow_history",
                "date",
                ""+curTime,
                "date",
                ""+System.currentTimeMillis());
        try
        {
            Cursor cursor = dbManager.execQuery(sql);
            if(null != cursor)
            {
                if(cursor.moveToFirst())
                {
                    result = true;
                }
                cursor.close();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public List<SimpleAppInfo> loadAllAppList()
    {
        List<SimpleAppInfo> result =  null;
        if(dbManager == null)
        {
            result = new ArrayList<>();
        } else
        {
            try
            {
                result = dbManager.findAll(SimpleAppInfo.class);
            } catch (DbException e)
            {
                e.printStackTrace();
                result = new ArrayList<>();
            }
        }
        return result;
    }

    public boolean getAppCleanSwitch(String pkgName)
    {
        boolean result = false;
        // The result is false with no database, no cursor, no matching row, or any stored value
        // other than exactly 1.
        if(null == dbManager) return result;
        int tmp = 0;
        try
        {
            String sql = String.format("select switch_status from apps_installed where pkg_name = '%s'",
                    escapeSqlValue(pkgName));
            Cursor cursor = dbManager.execQuery(sql);
            if(null != cursor)
            {
                if(cursor.moveToFirst())
                {
                    tmp = cursor.getInt(0);
                } else
                {
                    tmp = 0;
                }
                cursor.close();
            } else
            {
                tmp = 0;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }

        result = tmp == 1?true:result;
        return result;
    }

    public SimpleAppInfo getAppCleanEntityByPkgName(String pkgName)
    {
        // Never returns null: when there is no database, no row or an error, the result is a fresh
        // SimpleAppInfo with default fields, so callers must tell absence apart from default
        // values.
        SimpleAppInfo result = new SimpleAppInfo();
        if(dbManager == null) return result;

        try
        {
            String sql = String.format("select * from apps_installed where pkg_name = '%s'",
                    escapeSqlValue(pkgName));

            Cursor cursor = dbManager.execQuery(sql);
            if(null != cursor)
            {
                if(cursor.moveToFirst())
                {
                    // getColumnIndex returns -1 for a column the table lacks. Each field below is
                    // set only when its column exists, so a table still missing the version-2
                    // columns loads without throwing.
                    int id_index = cursor.getColumnIndex("id");
                    int app_name_index = cursor.getColumnIndex("label");
                    int pkg_name_index = cursor.getColumnIndex("pkg_name");
                    int switch_status_index = cursor.getColumnIndex("switch_status");
                    int cleaned_num_index = cursor.getColumnIndex("cleaned_num");
                    int extra_1_index = cursor.getColumnIndex("extra_1");
                    int extra_2_index = cursor.getColumnIndex("extra_2");
                    int extra_3_index = cursor.getColumnIndex("extra_3");
                    int extra_4_index = cursor.getColumnIndex("extra_4");

                    if(id_index >= 0) result.id = cursor.getInt(id_index);
                    if(app_name_index >= 0) result.appLabel = cursor.getString(app_name_index);
                    if(pkg_name_index >= 0) result.pkgName = cursor.getString(pkg_name_index);
                    if(switch_status_index >= 0) result.switchStatus = cursor.getInt(switch_status_index);
                    if(cleaned_num_index >= 0) result.cleanedNum = cursor.getInt(cleaned_num_index);

                    if(extra_1_index >= 0) result.extraInfo1 = cursor.getString(extra_1_index);
                    if(extra_2_index >= 0) result.extraInfo2 = cursor.getString(extra_2_index);
                    if(extra_3_index >= 0) result.extraInfo3 = cursor.getString(extra_3_index);
                    if(extra_4_index >= 0) result.extraInfo4 = cursor.getString(extra_4_index);
                }
                cursor.close();
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public int getNotifyCleanSum()
    {
        int result = 0;
        if(null == dbManager) return result;

        try
        {
            // Adds cleaned_num over every app row; the cursor holds a single row containing the
            // total.
            String sql = "select sum(cleaned_num) from apps_installed";
            Cursor cursor = dbManager.execQuery(sql);
            if(null != cursor)
            {
                if(cursor.moveToFirst())
                {
                    result = cursor.getInt(0);
                }
                cursor.close();
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public int getRPSum()
    {
        int result = 0;
        if(null == dbManager) return result;

        try
        {
            // Total of num across all rp_configs rows, which updateWXRPNumInc and updateQQRPNumInc
            // each raise by one.
            String sql = "select sum(num) from rp_configs";
            Cursor cursor = dbManager.execQuery(sql);
            if(null != cursor)
            {
                if(cursor.moveToFirst())
                {
                    result = cursor.getInt(0);
                }
                cursor.close();
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public void updateWXRPNumInc()
    {
        if(null == dbManager) return;

        try
        {
            // The increment happens inside the SQL statement, so reading and writing happen in one
            // step; only rows with type 2 change.
            String sql = "update rp_configs set num = (num + 1) where type = '2' ";
            dbManager.execNonQuery(sql);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    public void updateQQRPNumInc()
    {
        if(null == dbManager) return;

        try
        {
            // Same increment as updateWXRPNumInc, applied to rows with type 1.
            String sql = "update rp_configs set num = (num + 1) where type = '1' ";
            dbManager.execNonQuery(sql);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    public boolean isWXRpOpened()
    {
        boolean result = false;
        if(null == dbManager) return result;

        int tmp = 0;
        try
        {
            // Reads the first row of type 2. Only a status of exactly 1 counts as opened; a
            // missing row or a failed query reads as closed.
            String sql = "select status from rp_configs where type = '2'";
            Cursor cursor = dbManager.execQuery(sql);
            if(null != cursor)
            {
                if(cursor.moveToFirst())
                {
                    tmp = cursor.getInt(0);
                } else
                {
                    tmp = 0;
                }
                cursor.close();
            } else
            {
                tmp = 0;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }

        result = tmp == 1;
        return result;
    }

    public boolean isQQRpOpened()
    {
        boolean result = false;
        if(null == dbManager) return result;

        int tmp = 0;
        try
        {
            // Same check as isWXRpOpened, for rows of type 1.
            String sql = "select status from rp_configs where type = '1'";
            Cursor cursor = dbManager.execQuery(sql);
            if(null != cursor)
            {
                if(cursor.moveToFirst())
                {
                    tmp = cursor.getInt(0);
                } else
                {
                    tmp = 0;
                }
                cursor.close();
            } else
            {
                tmp = 0;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }

        result = tmp == 1;
        return result;
    }

    public void openAllRPSwitch()
    {
        if(null == dbManager) return;

        try
        {
            // Sets the status of every row at once, after which isAllRPConfigOpen finds no row
            // with status 0.
            String sql = "update rp_configs set status = '1' ";
            dbManager.execNonQuery(sql);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    public void closeAllRPSwitch()
    {
        if(null == dbManager) return;

        try
        {
            String sql = "update rp_configs set status = '0' ";
            dbManager.execNonQuery(sql);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    public boolean isAllRPConfigOpen()
    {
        if(null == dbManager) return false;
        // Starts true and is cleared by any row with status 0, so an empty rp_configs table counts
        // as all open. With statuses 1, 1 and 0 the count is 1, and the result is false.
        boolean result = true;
        Cursor cursor = null;
        try
        {
            String sql = "select * from rp_configs where status = '0' ";
            cursor = dbManager.execQuery(sql);
            if(null != cursor)
            {
                if(cursor.getCount() > 0)
                {
                    result = false;
                }
                cursor.close();
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public boolean isAllRPConfigClose()
    {
        boolean result = false;
        if(null == dbManager) return result;

        // Mirror of isAllRPConfigOpen: any row with status 1 gives false, and an empty table gives
        // true.
        result = true;

        Cursor cursor = null;
        try
        {
            String sql = "select * from rp_configs where status = '1' ";
            cursor = dbManager.execQuery(sql);
            if(null != cursor)
            {
                if(cursor.getCount() > 0)
                {
                    result = false;
                }
                cursor.close();
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public void deleteTable(String tableName)
    {
        try
        {
            // Removes all rows but keeps the table and its schema.
            dbManager.execNonQuery("delete from "+tableName+"");
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    public List<AppUpgradeInfo> getAppUpgradeList()
    {
        List<AppUpgradeInfo> result = null;
        try
        {
            // Reads every stored AppUpgradeInfo; the result is replaced with an empty list only
            // when the query throws.
            result = dbManager.findAll(AppUpgradeInfo.class);
        } catch (DbException e)
        {
            e.printStackTrace();
            result = new ArrayList<>();
        }

        return result;
    }

    public boolean isInWhiteCmList(String pks,int type)
    {
        // Checks run in a fixed order and stop at the first hit: system app, then camera-detect
        // package, then whitelist row.
        boolean result = isSystemApp(pks);
        if(result){
            HarwkinLogUtil.info(pks+" is system app!");
            return result;
        }

        result = isCameraDetectPkg(pks);
        if(result){
            return result;
        }

        // Only rows with status 1 count as whitelisted here, while getCameraOrMicWhiteInfo looks
        // up rows with status 0 for the same package and type.
        String sql = String.format("select * from %s where pkg_name = '%s' and type = '%d' and status = '%d'",
                "camera_mic_white_list",
                escapeSqlValue(pks),type,1);
        Cursor cursor = null;
        try
        {
            cursor = dbManager.execQuery(sql);
            if(cursor != null)
            {
                if(cursor.moveToFirst())
                {
                    result = true;
                }
                cursor.close();
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    private boolean isCameraDetectPkg(String pkgName) {
        boolean result = false;
        // The built-in list is checked first, so its entries match even when the remote switch is
        // off or no config is stored.
        for (String item : cameraPkgNames){
            if(item.equals(pkgName)) {
                return true;
            }
        }

        // The remote list is used only when its open flag is set; a missing config, a missing
        // section, or a null or empty list all give false.
        AppConfigsResp adConfigsResp = ConfigManager.getInstance().loadAdConfig(context);
        if(adConfigsResp == null) return false;
        if(adConfigsResp.cameraDetectConfigInfo == null) return false;

        if (adConfigsResp.cameraDetectConfigInfo.open) {
            if(adConfigsResp.cameraDetectConfigInfo.pkg_names == null)return false;
            if(adConfigsResp.cameraDetectConfigInfo.pkg_names.size() <= 0)return false;

            for (String item : adConfigsResp.cameraDetectConfigInfo.pkg_names){
                if(item.equals(pkgName)){
                    return true;
                }
            }
        }
        return result;
    }

    private boolean isSystemApp(String pkgName)
    {
        boolean result = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // that case is printed and reported as not a system app.
            PackageInfo info =context.getPackageManager().getPackageInfo(pkgName, 0);
            if(info != null){
               // FLAG_SYSTEM is a single bit in flags, so any nonzero result from the mask means
               // the app is flagged as a system app.
               if((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0){
                   return true;
               }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public CameraOrMicWhiteInfo getCameraOrMicWhiteInfo(String pkg,int type)
    {
        CameraOrMicWhiteInfo info = null;
        try
        {
            // Returns the first row with status 0 for this package and type, or null when no row
            // matches or the query throws.
            info = dbManager.selector(CameraOrMicWhiteInfo.class)
                    .where("pkg_name","=",pkg)
                    .and("type","=",type)
                    .and("status", "=", "0")
                    .findFirst();
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return info;
    }

}
