package com.nortaria.sjgj.harassintercep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nortaria.sjgj.harassintercep.model.HIPBlackUserInfo;
import com.nortaria.sjgj.harassintercep.model.HIPCallInfo;
import com.nortaria.sjgj.harassintercep.model.HIPCommonUserInfo;
import com.nortaria.sjgj.harassintercep.model.HIPWhiteUserInfo;
import com.nortaria.sjgj.harassintercep.utils.HIPUserListManager;
import com.qihoo.blockdroid.sdk.BlockCallSdkResult;
import com.qihoo.blockdroid.sdk.QHSDKContext;
import com.qihoo.blockdroid.sdk.i.ICallApp;
import com.qihoo.blockdroid.sdk.i.SimId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HIPUserListManagerTest {
    private final HIPUserListManager manager = HIPUserListManager.getInstance();

    private static <T extends HIPCommonUserInfo> T user(T u, String phone, String name) {
        u.phone = phone;
        u.name = name;
        return u;
    }

    @Test
    public void listsAddUpdateCountAndRemove() {
        int black = manager.getBlackListCount();
        int white = manager.getWhiteListCount();
        HIPBlackUserInfo spam = user(new HIPBlackUserInfo(), "13800000001", "spam");
        HIPWhiteUserInfo mum = user(new HIPWhiteUserInfo(), "13900000002", "mum");
        manager.addUser(spam);
        manager.addUser(mum);
        manager.addUser(user(new HIPBlackUserInfo(), "13800000001", "spam again"));

        assertTrue(manager.isInBlackList("13800000001"));
        assertFalse(manager.isInWhiteList("13800000001"));
        assertTrue(manager.isInWhiteList("13900000002"));
        assertEquals(black + 1, manager.getBlackListCount());
        assertEquals(white + 1, manager.getWhiteListCount());
        assertEquals("spam again", manager.loadBlackList().get(black).name);

        // an update to the other type moves the number to the other list
        manager.updateUser(spam, user(new HIPWhiteUserInfo(), "13800000001", "courier"));
        assertFalse(manager.isInBlackList("13800000001"));
        assertEquals(white + 2, manager.loadWhiteList().size());
        assertEquals("courier", manager.loadWhiteList().get(white + 1).name);

        manager.removeUser(mum);
        manager.removeUser(user(new HIPWhiteUserInfo(), "13800000001", "courier"));
        assertEquals(white, manager.getWhiteListCount());
        assertEquals(black, manager.getBlackListCount());
    }

    @Test
    public void markedNumberIsFoundByTheLookupAndUnmarked() {
        manager.markCallNumber("AD", "02012345678");
        manager.markCallNumber("AD", "02012345678");
        HIPCallInfo info = manager.getCallMarkInfo("02012345678");
        assertEquals("AD", info.markType);
        assertEquals(1, info.markCount);

        manager.markCallNumber("", null); // no number: nothing is marked
        manager.cancelMarkNumber("AD", "02012345678");
        info = manager.getCallInfo("02012345678");
        assertNull(info.markType);
        assertEquals("02012345678", info.number);
    }

    @Test
    public void callAppQueryBlocksBlacklistUnlessWhitelisted() throws Exception {
        ICallApp callApp = QHSDKContext.getCallApp();
        manager.addUser(user(new HIPBlackUserInfo(), "01088881234", "ad"));
        BlockCallSdkResult r = callApp.query("010-8888 1234", SimId.SIM_2, ICallApp.CallType.PHONE_IN);
        assertEquals(1, r.blockValue);
        assertEquals(1, r.simId);
        assertEquals("010-8888 1234", r.number);
        assertEquals(1, manager.getCallMarkInfo("01088881234").blockValue);

        manager.addUser(user(new HIPWhiteUserInfo(), "01088881234", "boss"));
        assertEquals(0, callApp.queryWithoutNetwork("01088881234", SimId.SIM_1).blockValue);
        // the batch query skips empty entries
        List<BlockCallSdkResult> batch = callApp.query(Arrays.asList(null,
                new ICallApp.CallNumber("", SimId.SIM_1, ICallApp.CallType.PHONE_OUT),
                new ICallApp.CallNumber("01088881234", SimId.SIM_1, ICallApp.CallType.PHONE_OUT)));
        assertEquals(1, batch.size());
        assertEquals(0, batch.get(0).blockValue);

        // a hidden caller (no number) is answered; a mark kept with and without separators counts once
        assertEquals(0, callApp.query(null, SimId.SIM_1, ICallApp.CallType.PHONE_IN).blockValue);
        manager.markCallNumber("AD", "010-8888 1234");
        manager.markCallNumber("AD", "01088881234");
        assertEquals(1, callApp.query("010-8888 1234", SimId.SIM_1, ICallApp.CallType.PHONE_IN).markInfos.size());
    }
}
