/*
 * Holds a RequestQueue given at construction and exposes no methods.
 */
package com.fenmera.vcd.remote.client;

import com.android.volley.RequestQueue;

public final class VolleyApiClient {
    private final RequestQueue requestQueue;

    public VolleyApiClient(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }
}
