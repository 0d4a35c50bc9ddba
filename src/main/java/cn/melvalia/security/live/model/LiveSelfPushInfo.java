/*
 * Holds a smaller push configuration: a launcher name, an execution string, a day count, and
 * channel and brand lists. It is parsed from JSON the same way as LivePushInfo, with the String
 * overload handing a parsed object to the JSONObject overload, which copies each non-null key into
 * a new instance.
 */
package cn.melvalia.security.live.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveSelfPushInfo implements Serializable {
	private static final long serialVersionUID = -6994004700728681795L;

	private String launcherName;
	private String execution;
	
	private List<String> channals;
	private int days;
	private List<String> brands;
	

	public String getLauncherName() {
		return launcherName;
	}

	public String getExecution() {
		return execution;
	}

	public int getDays() {
		return days;
	}

	public List<String> getChannals() {
		return channals;
	}

	public List<String> getBrands() {
		return brands;
	}
	
	public static LiveSelfPushInfo deserialize(String json) throws JSONException {
		if (json == null || json.isEmpty()) {
			return null;
		}

		JSONObject dataJson = new JSONObject(json);
		return deserialize(dataJson);
	}
	
	public static LiveSelfPushInfo deserialize(JSONObject jo) throws JSONException {
		// Null, JSON null and empty objects all give null, so a caller cannot tell an empty object
		// from missing input.
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) {
			return null;
		}
		LiveSelfPushInfo data = new LiveSelfPushInfo();
		if (!jo.isNull("launcherName")) {
			data.launcherName = jo.optString("launcherName", null);
		}
		if (!jo.isNull("execution")) {
			data.execution = jo.optString("execution", null);
		}
		// days stays 0 when the key is absent or null; optInt also gives 0 for a value it cannot
		// read as a number.
		if(!jo.isNull("days")){
			data.days = jo.optInt("days");
		}
		
		if (!jo.isNull("channal")) {
			// Split as in LivePushInfo: "x,y" gives [x, y], trailing empty entries are dropped and
			// spaces are kept.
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
