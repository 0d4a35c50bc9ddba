package com.nortaria.sjgj.harassintercep.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.harassintercep.model.HIPCallInfo;
import com.nortaria.sjgj.harassintercep.model.HIPKeywordInfo;

import org.xutils.DbManager;

import java.util.List;

/**
 * The interception feature's rows in the app's database (keywords, blocked SMS, the call-log
 * cache hip_call_caches) and its look-ups in the phone's contacts and call log.
 */
public class HIPDBManager {
    private static HIPDBManager instance;
    private final Context context;

    public static HIPDBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HIPDBManager.class) {
                if (instance == null) {
                    instance = new HIPDBManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private HIPDBManager(Context context) {
        this.context = context;
    }

    private DbManager db() {
        return CommonDBManager.getInstance(context).getDbUtils();
    }

    public void saveOrUpdate(Object entity) {
        CommonDBManager.getInstance(context).saveOrUpdate(entity);
    }

    public void delete(Object entity) {
        CommonDBManager.getInstance(context).delete(entity);
    }

    public List<HIPKeywordInfo> loadKeywordsList() {
        try {
            return db().selector(HIPKeywordInfo.class).findAll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The contact name saved for the number, or null when no contact has it.
     */
    public String getPerson(String number) {
        if (number == null || number.length() == 0) {
            return null;
        }
        Cursor c = null;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            c = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Copies the phone's call log into hip_call_caches, one row per number (its latest call), and
     * records that the log is synced. False when the log can't be read.
     */
    public boolean initCallLogInfos() {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE,
                            CallLog.Calls.TYPE, CallLog.Calls.DURATION},
                    null, null, CallLog.Calls.DATE + " DESC");
            if (c == null) {
                return false;
            }
            DbManager db = db();
            while (c.moveToNext()) {
                String number = c.getString(0);
                if (number == null || number.length() == 0) {
                    continue;
                }
                HIPCallInfo info = db.selector(HIPCallInfo.class).where("number", "=", number).findFirst();
                if (info != null) {
                    continue;
                }
                info = HIPCallInfo.transformCallInfo(number);
                info.name = c.getString(1);
                info.date = c.getLong(2);
                info.type = c.getLong(3);
                info.duration = c.getLong(4);
                db.save(info);
            }
            HIPSpUtil.syncCallLog(context);
            return true;
        } catch (Exception e) {
            HarwkinLogUtil.info("initCallLogInfos#" + e);
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
