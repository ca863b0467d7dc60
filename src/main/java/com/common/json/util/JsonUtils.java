package com.common.json.util;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils {
	/**
	 * The value as text, or "" when the key is missing or null, so callers can read its length.
	 */
	public static String getString(String key, JSONObject json) {
		if (json.isNull(key)) {
			return "";
		}
		return json.optString(key, "");
	}

	/**
	 * The array under the key, or null when it is missing or not an array.
	 */
	public static JSONArray getJSONArray(String key, JSONObject json) {
		return json.optJSONArray(key);
	}
}
