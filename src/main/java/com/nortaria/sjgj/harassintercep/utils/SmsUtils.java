/*
 * Checks SMS content and senders against data held by HIPDBManager: keyword matching, the keyword
 * count, and whether a sender is a known contact; it also stores intercepted messages. One shared
 * instance keeps the Context from its first creation and hands it to HIPDBManager on every call.
 */
package com.nortaria.sjgj.harassintercep.utils;

import android.content.Context;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.harassintercep.model.HIPBadSMSMessage;
import com.nortaria.sjgj.harassintercep.model.HIPKeywordInfo;

import java.util.List;

import module.base.utils.StringUtil;

public class SmsUtils {
    private static SmsUtils instance;
    private Context context;

    /**
     * The context passed on the first call is kept for good, and later arguments are ignored.
     */
    public static SmsUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (SmsUtils.class) {
                if (instance == null) {
                    instance = new SmsUtils(context);
                }
            }
        }
        return instance;
    }

    SmsUtils(Context context) {
        this.context = context;
    }

    public enum ENUM_HIP_TYPE {
        NONE, KEYWORD, UNKNOWN_PEOPLE, CONTACT, SMART, BLACK
    }

    /**
     * Reloads the keyword list on each call and returns true at the first stored keyword found
     * anywhere in content as a substring. content must not be null, because nothing here catches
     * the exception that contains would raise.
     */
    public boolean checkKeyWord(String content) {
        List<HIPKeywordInfo> keyword2check = HIPDBManager.getInstance(context).loadKeywordsList();

        if (keyword2check == null || keyword2check.size() == 0) {
            HarwkinLogUtil.info("keywords list is empty~~~~~~~~~");
            return false;
        }

        for (HIPKeywordInfo item : keyword2check) {
            if (content.contains(item.content)) {
                return true;
            }
        }
        return false;
    }

    public int getKeywordsCount() {
        int count = 0;

        // Loads the full keyword list only to take its size; a null list gives 0.
        List<HIPKeywordInfo> allBlacks = HIPDBManager.getInstance(context).loadKeywordsList();
        if (allBlacks == null || allBlacks.size() == 0) {
            return count;
        }
        count = allBlacks.size();
        return count;
    }

    public boolean checkUnknownPeople(String smsSender) {
        // A sender whose stored contact name comes back null or empty counts as unknown.
        String result = HIPDBManager.getInstance(context).getPerson(smsSender);
        if (StringUtil.isEmpty(result)) {   //没有联系人
            return true;
        }
        return false;

    }

    /**
     * 处理被拦截的短信信息
     */
    public void readBadSms(HIPBadSMSMessage message) {
        HIPDBManager.getInstance(context).saveOrUpdate(message);
    }
}
