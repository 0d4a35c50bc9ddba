package cn.melvalia.security.live.net.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.melvalia.security.live.model.LiveSelfPushInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class TokenUtilTest {

    @Test
    public void tokenCarriesTheEncryptedRequestAndTheAppDigest() throws Exception {
        String all = TokenUtil.createToken("host.test", "app1", "com.a.b", "shortkey");
        // "<Base64 of the request>/<Base64 of the SHA-1 digest>" (the digest's Base64 is 28 characters)
        String[] token = {all.substring(0, all.length() - 29), all.substring(all.length() - 28)};
        assertEquals('/', all.charAt(all.length() - 29));

        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // a key under 16 bytes is padded with spaces
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("shortkey        ".getBytes("UTF-8"), "AES"));
        JSONObject json = new JSONObject(new String(c.doFinal(android.util.Base64.decode(token[0], 0)), "UTF-8"));
        assertEquals("host.test", json.getString("mkhost"));
        assertEquals("com.a.b", json.getString("mkpackagename"));
        assertEquals(true, TokenUtil.isValidTime(json.getString("mktime")));
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest("app1".getBytes("UTF-8"));
        assertEquals(android.util.Base64.encodeToString(sha1, android.util.Base64.NO_WRAP), token[1]);
    }

    @Test
    public void selfPushInfoSplitsItsLists() throws Exception {
        LiveSelfPushInfo info = LiveSelfPushInfo.deserialize("{\"days\":3,\"channal\":\"a,,b\",\"brand\":\"x\"}");
        assertEquals(3, info.getDays());
        assertEquals(Arrays.asList("a", "", "b"), info.getChannals());
        assertEquals(Arrays.asList("x"), info.getBrands());
        assertNull(LiveSelfPushInfo.deserialize("{}"));
    }
}
