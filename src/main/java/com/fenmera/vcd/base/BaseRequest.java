/*
 * Base for GET requests sent through the shared Volley queue: fetchUrl builds a request from a
 * base URL plus params, start shows the progress bar and enqueues it, and the listeners hide the
 * bar and pass the body to handleResponse.
 */
package com.fenmera.vcd.base;

import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.fenmera.vcd.network.VolleyHolder;

import java.util.Map;

public abstract class BaseRequest {
	
	protected ProgressBar progressBar;
	
	private StringRequest pendingRequest;
	protected Map params;
	RequestQueue queue;
	
	/**
	 * VolleyHolder.requestQueue must be assigned before any subclass is constructed, otherwise
	 * this throws IllegalStateException.
	 */
	public BaseRequest() {
		if (VolleyHolder.requestQueue != null) {
			this.queue = VolleyHolder.requestQueue;
		} else {
			throw new IllegalStateException("RequestQueue not initialized");
		}
	}
	
	void setProgressVisibility(int visible) {
		if (progressBar != null) {
			progressBar.setVisibility(visible);
		}
	}
	
	// appends the params to the url as a query string
	private String buildUrl(String rawUrl) {
		// Example: base u with params {q=abc} gives u?q=abc; further keys join with & in the map's
		// iteration order, and values are appended as given.
		StringBuilder str = new StringBuilder(rawUrl);
		if (params != null) {
			boolean firstTime = true;
			for (Object key : params.keySet()) {
				if (firstTime) {
					firstTime = false;
					str.append("?");
				} else {
					str.append("&");
				}
				String param = (String) params.get(key);
				str.append(key).append("=").append(param);
			}
		}
		return str.toString();
	}
	
	/**
	 * fetchUrl must run before start or cancel, because both use the request it creates.
	 */
	public final void start() {
		setProgressVisibility(View.VISIBLE);
		this.queue.add(pendingRequest);
	}
	
	public void handleResponse(String response) {
		
	}
	
	public final void setParams(Map params) {
		this.params = params;
	}
	
	public final void cancel() {
		pendingRequest.cancel();
	}
	
	public final void fetchUrl(String rawUrl) {
		pendingRequest = new VolleyStringRequest(this, buildUrl(rawUrl), new ResponseListener(this), new RequestErrorListener(this));
	}
	
}
