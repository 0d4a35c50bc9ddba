package com.nortaria.sjgj.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.PushUtil;
import com.nortaria.sjgj.common.AdjustSmsInfo;
import com.nortaria.sjgj.common.HIPParamters;
import com.nortaria.sjgj.common.WifiParameters;
import com.nortaria.sjgj.constants.AppConstants;
import com.nortaria.sjgj.model.Feture;
import com.nortaria.sjgj.model.PushInfo;
import com.nortaria.sjgj.model.PushMessageInfo;
import com.nortaria.sjgj.util.WiFiUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushRequestCarriesTheSixteenCategories() throws Exception {
        AppConstants.APPID = "SJGJDC";
        BaseSPUtils.save("default", app, "push_client_id", "dh-1");
        JSONObject request = new JSONObject(PushUtil.generatePushRequest(app));
        JSONArray msg = new JSONArray(request.getString("msg"));
        assertEquals(16, msg.length());
        assertEquals("ACTD", msg.getJSONObject(0).getString("category"));
        assertEquals("dh-1", request.getString("dhid"));
        assertEquals("SJGJDC", request.getString("appid"));
    }

    private static JSONObject feature(String tag, String type, String first) throws Exception {
        return new JSONObject().put("tag", tag).put("name", tag).put("icon", "http://x/" + tag + ".png").put("type", type)
                .put("flag", "new").put("isFirstPosition", first).put("updateDt", "1").put("url", "sjgj://" + tag);
    }

    @Test
    public void featureGridIsBuiltFromTheCachedListAndCut() throws Exception {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
        assertNull(WiFiUtil.getFetureLists(app, pref, true));
        JSONArray list = new JSONArray();
        String[] types = {"2405", "2406", "2413", "2421", "2407", "2404", "2416", "2408", "2415"};
        for (int i = 0; i < types.length; i++) {
            list.put(feature("t" + i, types[i], i == 4 ? "y" : "n"));
        }
        list.put(feature("bad", "9999", "n"));
        BaseSPUtils.save(app, "file_cache_sys_main_list_config", list.toString());
        List<Feture> all = WiFiUtil.getFetureLists(app, pref, false);
        assertEquals(9, all.size());
        assertEquals("t4", all.get(0).getTag());
        List<Feture> cut = WiFiUtil.getFetureLists(app, pref, true);
        assertEquals(9, cut.size());
        assertEquals("more", cut.get(8).getTag());
    }

    @Test
    public void pushPayloadBecomesAMessage() throws Exception {
        PushInfo info = PushInfo.deserialize("{\"10\":1,\"11\":1003,\"12\":7,\"13\":1700000000000,"
                + "\"20\":{\"21\":\"Title\",\"22\":\"Body\",\"23\":\"sjgj://x\",\"25\":\"tag\",\"26\":\"http://x/i.png\"}}");
        PushMessageInfo msg = info.convert2PushMessageInfo();
        assertEquals(1003, msg.type);
        assertEquals("Title", msg.title);
        assertEquals("Body", msg.body);
        assertEquals(1700000000000L, msg.date);
    }

    @Test
    public void labelsAndSmsConfigsAreRead() throws Exception {
        assertEquals(app.getString(com.nortaria.sjgj.R.string.label_hip_mode_smart),
                HIPParamters.formatMode(app, HIPParamters.MODE.SMART.ordinal()));
        assertEquals(app.getString(com.nortaria.sjgj.R.string.label_switch_status_off), HIPParamters.formatSwitchStatus(app, false));
        assertEquals(app.getString(com.nortaria.sjgj.R.string.label_clear_status_firstin), WifiParameters.formatCleanString(app));
        AdjustSmsInfo sms = AdjustSmsInfo.deserialize("{\"liuliang\":{\"msg\":\"CXLL\",\"code\":\"10086\",\"type\":1,\"total\":1024}}");
        assertEquals("10086", sms.liuLiangSmsInfo.code);
        assertEquals("1024", sms.liuLiangSmsInfo.total);
        assertNull(sms.duanxinSmsInfo);
        assertNull(AdjustSmsInfo.deserialize("{}"));
    }
}
