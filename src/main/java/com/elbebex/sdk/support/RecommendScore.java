/*
 * Reads the recomapnearbysdk integer from the wksdk_recommendap remote config, returning 400 when
 * the config or key is missing or reading it throws.
 */
package com.elbebex.sdk.support;

import com.elbebex.sdk.WkApplication;
import com.elbebex.sdk.config.ConfigManager2;
import com.elbebex.sdk.core.common.BLLog;

import org.json.JSONObject;

public class RecommendScore {

	public static int getRecommendScore() {

		int score = 400;
		try {
			JSONObject json = ConfigManager2.getInstance(
					WkApplication.getAppContext()).getJson("wksdk_recommendap");
			if (json != null) {
				score = json.optInt("recomapnearbysdk", 400);
			}

		} catch (Exception e) {
			BLLog.e(e);
		}
		BLLog.d("score == " + score);
		return score;
	}
}
