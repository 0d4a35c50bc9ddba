/*
 * Builds the common request parameters sent with each API call. getPublicParamMap adds app,
 * channel and device values to the caller's ParameterList, or to a new one. It encrypts everything
 * except "pid" with AES into "ed", then adds plain fields and an MD5 "sign" computed over those
 * plain fields in key order. An ApiContext instance itself only holds a context, an app id and a
 * language.
 */
package cn.melvalia.security.live.net.sdk.client;

import android.content.Context;

import cn.melvalia.security.live.common.AppConfig;
import cn.melvalia.security.live.net.sdk.client.util.AESHelper;
import cn.melvalia.security.live.net.security.MD5Utils;
import cn.melvalia.security.live.utils.LiveSPUtils;

import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import module.base.utils.StringUtil;

import org.json.JSONObject;

public class ApiContext {
	public Context 					mContext;
	public String 					appId;
	public String 					lang;

	public ApiContext(Context context, String appid) {
		this.mContext = context;
		this.appId = appid;
	}

	public static HashMap<String, String> getPublicParamMap(final ParameterList params, Context context,String pid) {
		String verName = LocalUtils.getVersion(context);
		String verCode = String.valueOf(LocalUtils.getVersionCode(context));
		String lang = "cn";
		String channal = AppConfig.getCHANNAL();
		String origChannal = LiveSPUtils.getOrgChannalName(context);
		String imei = NetworkUtil.getIMEI(context);
		String mac = NetworkUtil.getMacAddress(context);
		// Quote characters are removed from the BSSID before use.
		String bssid = NetworkUtil.getConnectedBSSID(context).replace("\"", "");
		String ssid = NetworkUtil.getConnectedSSID(context);
		String net = NetworkUtil.getNetworkType(context);
		String timestamp = String.valueOf(System.currentTimeMillis());
		// A given list is filled in place, so the caller's params gain these entries as well.
		ParameterList ps;
		if (params == null)
			ps = new ParameterList(2);
		else
			ps = params;

		if (!StringUtil.isEmpty(verName)) {
			ps.put("verName", verName);
		}
		if (!StringUtil.isEmpty(verCode)) {
			ps.put("verCode", verCode);
		}
		if (!StringUtil.isEmpty(lang)) {
			ps.put("lang", lang);
		}
		if (!StringUtil.isEmpty(channal)) {
			ps.put("chanId", channal);
		}
		if (!StringUtil.isEmpty(origChannal)) {
			ps.put("origChanId", origChannal);
		}
		// Put without an empty check; ParameterList.put still drops it when null.
		ps.put("imei", imei);
		if (!StringUtil.isEmpty(mac)) {
			ps.put("mac", mac);
		}
		if (!StringUtil.isEmpty(ssid)) {
			ps.put("capSsid", ssid);
		}
		if (!StringUtil.isEmpty(bssid)) {
			ps.put("capBssid", bssid);
		}
		if (!StringUtil.isEmpty(net)) {
			ps.put("netModel", net);
		}
		if (!StringUtil.isEmpty(timestamp)) {
			ps.put("ts", timestamp);
		}
		HashMap<String, String> pList = new HashMap<String, String>();
		// Any exception stops the build and returns whatever pList holds so far, possibly without
		// "ed" or "sign".
		try {
			Set<Map.Entry<String, String>> set = ps.entrySet();
			Iterator<Map.Entry<String, String>> iterator = set.iterator();
			JSONObject json = new JSONObject();
			while (iterator.hasNext()) {
				Map.Entry<String, String> en =  iterator
						.next();
				String keyS = en.getKey();
				String valueS = en.getValue();
				// pid 不放入加密数据
				if (!"pid".equals(keyS)) {
					json.put(keyS, valueS);
				}
			}
			pList.put(
					"ed",
					AESHelper.encryptAES(json.toString(),
							AppConfig.getAesKey(), AppConfig.getAesIv()));
			// Sent in the clear; if no "pid" was supplied, the map stores a null value here.
			pList.put("pid", ps.get("pid"));
			pList.put("appId", AppConfig.getAPPID());
			pList.put("et", "a");
			pList.put("st", "m");
			pList.put("dhid", LocalUtils.getDHID(context));
			pList.put("verCode", String.valueOf(LocalUtils.getVersionCode(context)));
			// Sorting by String.compareTo orders the keys as appId, dhid, ed, et, pid, st,
			// verCode, so the signed text is their values in that order followed by
			// AppConfig.getMD5(); a null pid is appended as the text "null".
			List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(
					pList.entrySet());
			// 按键排序后拼接值并签名
			Collections.sort(infoIds,
					new Comparator<Map.Entry<String, String>>() {
						@Override
						public int compare(Map.Entry<String, String> o1,
								Map.Entry<String, String> o2) {
							return (o1.getKey()).compareTo(o2.getKey());
						}
					});
			StringBuffer sign = new StringBuffer();
			for (Map.Entry<String, String> entry : infoIds) {
				sign.append(entry.getValue());
			}
			sign.append(AppConfig.getMD5());
			if (!StringUtil.isEmpty(sign.toString())) {
				pList.put("sign", MD5Utils.toMD5(sign.toString()));
			}
			// Added after signing, so chanId and lang are not covered by the sign.
			pList.put("chanId", AppConfig.getCHANNAL());
			pList.put("lang", "cn");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return pList;
	}
}
