/*
 * Prepares a merchant search GET request whose URL depends on the device's default locale.
 */
package com.fenmera.vcd.api;

import com.fenmera.vcd.ApiUrls;
import com.fenmera.vcd.base.BaseRequest;

import java.util.HashMap;
import java.util.Locale;

public class MoreResultLoader extends BaseRequest {

	/**
	 * Only builds the request; start() must be called afterwards to send it.
	 */
	public final void search(HashMap<String, String> rawQueryParams) {
		super.setParams(rawQueryParams);
		String url = ApiUrls.buildUrl(ApiUrls.getLanguageIndex(Locale.getDefault()), "api/merchantSearch");
		super.fetchUrl(url);
	}

}
