/*
 * Volley StringRequest fixed to GET, which keeps a reference to the BaseRequest that created it.
 */
package com.fenmera.vcd.base;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

final class VolleyStringRequest extends StringRequest {
	
	final BaseRequest request;
	
	VolleyStringRequest(BaseRequest request, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url, listener, errorListener);
		this.request = request;
	}
	
}
