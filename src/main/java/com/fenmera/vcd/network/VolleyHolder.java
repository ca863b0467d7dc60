/*
 * Process-wide Volley queue and image loader; BaseRequest reads requestQueue at construction.
 */
package com.fenmera.vcd.network;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public final class VolleyHolder {
	public static RequestQueue requestQueue;
	public static ImageLoader imageLoader;
}
