/*
 * Holds one push configuration read from JSON: a type, a day count, dialog texts and button
 * labels, an upgrade link, package, launcher and app names, an execution string, and channel and
 * brand lists. Only the static deserialize methods fill most fields. The String overload parses
 * the text and hands the resulting object to the JSONObject overload, which copies each present
 * key into a fresh instance.
 */
package cn.melvalia.security.live.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePushInfo implements Serializable {
	private static final long serialVersionUID = -6994004700728681695L;

	/**
	 * type and days stay 0, and every String and list field stays null, when its key is missing or
	 * holds JSON null.
	 */
	private int type;
	private String upgradeLink;
	private String dlgTitle;
	private String dlgDesc;
	private String dlgBtnLabelOk;
	private String dlgBtnLabelKo;
	private String pkgName;
	private String launcherName;
	private String appName;
	private String execution;
	
	/**
	 * Filled from the comma-separated "channal" key; brands is filled from "brand".
	 */
	private List<String> channals;
	private int days;
	private List<String> brands;

	public int getType() {
		return type;
	}

	public int getDays() {
		return days;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUpgradeLink() {
		return upgradeLink;
	}

	public String getDlgTitle() {
		return dlgTitle;
	}

	public String getDlgDesc() {
		return dlgDesc;
	}

	public String getDlgBtnLabelOk() {
		return dlgBtnLabelOk;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getAppName() {
		return appName;
	}

	public String getExecution() {
		return execution;
	}

	public String getDlgBtnLabelKo() {
		return dlgBtnLabelKo;
	}

	public String getLauncherName() {
		return launcherName;
	}

	public List<String> getChannals() {
		return channals;
	}

	public List<String> getBrands() {
		return brands;
	}
	
	public static LivePushInfo deserialize(String json) throws JSONException {
		// Null or empty text gives null; malformed text makes the JSONObject constructor throw
		// JSONException.
		if (json == null || json.isEmpty()) {
			return null;
		}

		JSONObject dataJson = new JSONObject(json);
		return deserialize(dataJson);
	}
	
	public static LivePushInfo deserialize(JSONObject jo) throws JSONException {
		// An empty object such as {} also yields null, so callers get null for empty as well as
		// absent input.
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) {
			return null;
		}
		LivePushInfo data = new LivePushInfo();
		// isNull is true both for an absent key and for JSON null, so each guard leaves the field
		// at its default in either case.
		if (!jo.isNull("type")) {
			data.type = jo.optInt("type");
		}
		if (!jo.isNull("days")) {
			data.days = jo.optInt("days");
		}
		if (!jo.isNull("upgradeLink")) {
			data.upgradeLink =jo.optString("upgradeLink", null);
		}
		if (!jo.isNull("dlgTitle")) {
			data.dlgTitle = jo.optString("dlgTitle", null);
		}
		if (!jo.isNull("dlgDesc")) {
			data.dlgDesc = jo.optString("dlgDesc", null);
		}
		if (!jo.isNull("dlgBtnLabelOk")) {
			data.dlgBtnLabelOk = jo.optString("dlgBtnLabelOk", null);
		}
		if (!jo.isNull("dlgBtnLabelKo")) {
			data.dlgBtnLabelKo = jo.optString("dlgBtnLabelKo", null);
		}
		if (!jo.isNull("pkgName")) {
			data.pkgName = jo.optString("pkgName", null);
		}
		if (!jo.isNull("launcherName")) {
			data.launcherName = jo.optString("launcherName", null);
		}
		if (!jo.isNull("appName")) {
			data.appName = jo.optString("appName", null);
		}
		if (!jo.isNull("execution")) {
			data.execution = jo.optString("execution", null);
		}
		
		if (!jo.isNull("channal")) {
			// String.split on commas gives [a, b] for "a,b", keeps an empty middle entry for
			// "a,,b", drops trailing empty entries so "a,b," also gives [a, b], and gives one
			// empty entry for "". Spaces are not trimmed.
			String[] array = jo.optString("channal").split(",");
			if (array != null) {
				List<String>  list = new ArrayList<>();
				for (String item : array) {
					list.add(item);
				}
				data.channals = list;
			}
		}
		
		if (!jo.isNull("brand")) {
			String[] array = jo.optString("brand").split(",");
			if (array != null) {
				List<String>  list = new ArrayList<>();
				for (String item : array) {
					list.add(item);
				}
				data.brands = list;
			}
		}
		
		return data;
	}
		
}
