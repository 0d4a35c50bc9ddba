package cn.melvalia.security.live.net.security;

import java.security.Key;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class TokenUtil {
	private static final String AESTYPE = "AES/ECB/PKCS5Padding";// AES是加密方式
																	// ECB是工作模式
																	// PKCS5Padding是填充模式

	private static String encryptAES(String key, String cleartext) {
		byte[] result = null;
		try {

			Key k = TokenUtil.generateKey(key);
			Cipher cipher = Cipher.getInstance(AESTYPE);
			cipher.init(Cipher.ENCRYPT_MODE, k);
			result = cipher.doFinal(cleartext.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String(Base64.encode(result));

	}

	/**
	 * AES加密时所使用的密钥生成算法 .
	 * 
	 * @return Key 返回加密时的密钥
	 * @throws Exception
	 *             如果出错则抛出异常
	 */
	private static Key generateKey(String appkey) throws Exception {
		Key key = null;
		try {
			key = new SecretKeySpec(getKeyBytes(appkey), "AES");
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return key;
	}

	/**
	 * AES加密时所使用的密钥生成算法 .
	 * 
	 * @param key
	 *            String 加密字串
	 * @return byte[] 返回加密时的密钥
	 */
	public static byte[] getKeyBytes(String key) {
		int baseLength = 16;
		byte[] keyBytes = new byte[baseLength];
		byte[] temp = key.getBytes();
		int length = key.getBytes().length;
		for (int i = 0; i < Math.min(length, baseLength); ++i) {
			keyBytes[i] = temp[i];
		}
		// 不足16字节时用空格补齐
		if (length < baseLength) {
			for (int i = length; i < baseLength; ++i) {
				keyBytes[i] = 0x20;
			}
		}
		return keyBytes;
	}

	public static String createToken(String mkHost, String mkAppId,
			String mkPackageName, String mkAesKey) {
		String result = "";
		try {
			String mkTime = getDateStrByLong(System.currentTimeMillis());
			String mkAuth = createDigest(mkAppId);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("mkhost", mkHost);
			jsonObject.put("mkappid", mkAppId);
			jsonObject.put("mkpackagename", mkPackageName);
			jsonObject.put("mktime", mkTime);
			result = encryptAES(mkAesKey, jsonObject.toString()) + "/" + mkAuth;
		} catch (Exception e) {
		}

		return result;
	}

	public static String createDigest(String mkAppId) {
		String result = "";
		try {
			MessageDigest messageDigest;
			messageDigest = MessageDigest.getInstance("SHA-1");
			messageDigest.update(mkAppId.getBytes());
			result = Base64.encode(messageDigest.digest());
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 将毫秒时间戳格式化为 yyyy-MM-dd HH:mm:ss
	 *
	 * @param strDate
	 *            毫秒时间戳
	 */
	public static String getDateStrByLong(long strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(strDate));

	}

	/**
	 * 判断是否可以转换成功
	 *
	 * @param inStrDate 传入的时间
	 */
	public static boolean isValidTime(String inStrDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setLenient(false);
		DateFormat df = sdf;
		Date d = null;
		try {
			ParsePosition pos = new ParsePosition(0);
			d = df.parse(inStrDate, pos);
			if (d == null || pos.getIndex() != inStrDate.length()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

}
