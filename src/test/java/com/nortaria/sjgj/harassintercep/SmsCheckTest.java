package com.nortaria.sjgj.harassintercep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.harassintercep.model.HIPBadSMSMessage;
import com.nortaria.sjgj.harassintercep.model.HIPKeywordInfo;
import com.nortaria.sjgj.harassintercep.utils.HIPDBManager;
import com.nortaria.sjgj.harassintercep.utils.HIPSpUtil;
import com.nortaria.sjgj.harassintercep.utils.HipUtils;
import com.nortaria.sjgj.harassintercep.utils.SmsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsCheckTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static String hoursFromNow(int hours) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, hours);
        return c.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", c.get(Calendar.MINUTE));
    }

    @Test
    public void nightModeHoldsOnlyInsideTheWindowWhenSwitchedOn() {
        HIPSpUtil.setBotherDateStart(context, hoursFromNow(-1));
        HIPSpUtil.setBotherDateEnd(context, hoursFromNow(1));
        assertFalse(HipUtils.isInValidNightMode(context));
        HIPSpUtil.setSwitchStatus(context, HIPSpUtil.KEY_HIP_NIGHT_NO_BOTHER, true);
        assertTrue(HipUtils.isInValidNightMode(context));

        // a window that starts after it ends runs past midnight
        HIPSpUtil.setBotherDateStart(context, hoursFromNow(2));
        HIPSpUtil.setBotherDateEnd(context, hoursFromNow(1));
        assertTrue(HipUtils.isInValidNightMode(context));
        HIPSpUtil.setBotherDateStart(context, hoursFromNow(1));
        HIPSpUtil.setBotherDateEnd(context, hoursFromNow(2));
        assertFalse(HipUtils.isInValidNightMode(context));

        HIPSpUtil.setBotherDateEnd(context, "late");
        assertFalse(HipUtils.isInValidNightMode(context));
    }

    @Test
    public void keywordAndSenderChecksAndBlockedSmsStore() throws Exception {
        SmsUtils sms = SmsUtils.getInstance(context);
        HIPDBManager db = HIPDBManager.getInstance(context);
        int keywords = sms.getKeywordsCount();
        HIPKeywordInfo word = new HIPKeywordInfo();
        word.content = "发票";
        db.saveOrUpdate(word);
        assertEquals(keywords + 1, sms.getKeywordsCount());
        assertTrue(sms.checkKeyWord("代开发票，联系我"));
        assertFalse(sms.checkKeyWord("明天见"));
        assertTrue(sms.checkUnknownPeople("10690000"));

        HIPBadSMSMessage bad = new HIPBadSMSMessage();
        bad.address = "10690000";
        bad.body = "代开发票";
        bad.date = 1234L;
        sms.readBadSms(bad);
        List<HIPBadSMSMessage> saved = CommonDBManager.getInstance(context).getDbUtils()
                .selector(HIPBadSMSMessage.class).where("address", "=", "10690000").findAll();
        assertEquals(1, saved.size());
        assertEquals("代开发票", saved.get(0).body);
        assertFalse(saved.get(0).isReported);

        db.delete(word);
        assertFalse(sms.checkKeyWord("代开发票"));
    }
}
