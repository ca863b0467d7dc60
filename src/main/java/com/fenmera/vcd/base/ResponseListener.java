/*
 * On success, hides the progress bar first, then passes the response body to the owning request's
 * handleResponse.
 */
package com.fenmera.vcd.base;

import android.view.View;

import com.android.volley.Response;

final class ResponseListener implements Response.Listener<String> {
	
	final BaseRequest request;
	
	ResponseListener(BaseRequest request) {
		this.request = request;
	}
	
	@Override
	public final void onResponse(String response) {
		request.setProgressVisibility(View.INVISIBLE);
		request.handleResponse(response);
	}
	
}
