/*
 * Wraps a String map whose put silently skips null or empty keys and null values, while
 * empty-string values are still stored.
 */
package cn.melvalia.security.live.net.sdk.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ParameterList {
	private HashMap<String, String> params = null;

	public ParameterList() {
		this.params = new HashMap<String,String>();
	}

	public ParameterList(int size) {
		this.params = new HashMap<String,String>(size);
	}

	public final void put(String key, String value) {
		if (key == null || key.length() == 0 || value == null) {
			return;
		}

		this.params.put(key, value);
	}

	public final Set<String> keySet() {
		return this.params.keySet();
	}

	/**
	 * Returns the backing map's live view, in no defined order, which is why ApiContext sorts the
	 * entries before signing.
	 */
	public Set<Map.Entry<String, String>> entrySet() {
		return this.params.entrySet();
	}

	public final String get(String key) {
		return this.params.get(key);
	}

	public final boolean containsKey(String key) {
		return this.params.containsKey(key);
	}

	public final int size() {
		return this.params.size();
	}

}
