/*
 * Builds the server URLs the app requests. The fixed endpoint strings are computed once from
 * baseUrl in the static block. The language-aware builders put the base first, then a locale
 * segment picked by the index that getLanguageIndex returns, then the path. Search and detail URLs
 * append a query string made from a key/value map, in the map's iteration order, with keys and
 * values inserted as given.
 */
package com.fenmera.vcd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public final class ApiUrls {

	public static final String bannerJsonUrl;
	public static final String cityUrl;
	public static final String merchantSearchUrlFormat;
	public static final String videoUrl;

	// The server's address: the vcd.offers.url system property, else the offers portal.
	public static final String baseUrl = System.getProperty("vcd.offers.url", "https://www.offers-portal.example");

	static {
		bannerJsonUrl = baseUrl + "/banner_admin/json.php";
		cityUrl = baseUrl + "/api/getCity";
		// Unlike the other endpoints, this format has a %s right after baseUrl, so String.format
		// puts its argument between the base and /api/merchantSearch.
		merchantSearchUrlFormat = baseUrl + "%s/api/merchantSearch";
		videoUrl = baseUrl + "/api/getVideo";
	}

	// 0: English, 1: Traditional Chinese, 2: Simplified Chinese
	public static int getLanguageIndex(Locale locale) {
		// Any language other than zh or en stays at 0. For zh, only the country CN gives 2, so
		// zh_TW and zh_HK both give 1.
		int i = 0;
		if (locale.getLanguage().equalsIgnoreCase("zh"))
			i = locale.getCountry().equalsIgnoreCase("cn") ? 2 : 1;
		else if (locale.getLanguage().equalsIgnoreCase("en"))
			i = 0;
		return i;
	}

	public static String getCategoryUrl(int languageIndex) {
		return buildUrl(languageIndex, "api/cat");
	}

	public static String buildUrl(int languageIndex, String path) {
		// Index 0 gets no locale segment and 2 gets zh_CN. Every other value, including unexpected
		// ones, falls through to zh_HK.
		if (languageIndex == 0)
			return baseUrl + "/" + path;
		if (languageIndex == 2)
			return baseUrl + "/zh_CN/" + path;
		else
			return baseUrl + "/zh_HK/" + path;
	}

	public static String buildSearchUrl(int languageIndex, HashMap params) {
		return buildUrl(languageIndex, "api/offerSearch") + buildQueryString(params);
	}

	private static String buildQueryString(HashMap params) {
		String query = "";
		if (params != null) {
			boolean first = true;
			String key;
			// The loop's update step appends key=value after the body has added the separator. So
			// {page=1, count=25} yields ?page=1&count=25 or the reverse, depending on HashMap
			// order. A null or empty map gives an empty string.
			for (Iterator iterator = params.keySet().iterator(); iterator.hasNext(); query = query + key
					+ "=" + (String) params.get(key)) {
				key = (String) iterator.next();
				if (first) {
					first = false;
					query = query + "?";
				} else {
					query = query + "&";
				}
			}
		}
		return query;
	}

	public static String buildDetailUrl(int languageIndex, HashMap params) {
		return buildUrl(languageIndex, "api/detail") + buildQueryString(params);
	}
}
