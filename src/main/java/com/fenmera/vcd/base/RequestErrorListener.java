/*
 * Hides the owning request's progress bar when Volley reports a failure; the error itself is not
 * passed on.
 */
package com.fenmera.vcd.base;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RequestErrorListener implements Response.ErrorListener {
	
	final BaseRequest request;
	
	RequestErrorListener(BaseRequest request) {
		this.request = request;
	}
	
	@Override
	public final void onErrorResponse(VolleyError err) {
		request.setProgressVisibility(View.INVISIBLE);
	}
	
}
