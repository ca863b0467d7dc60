/*
 * Keeps link navigation inside the WebView: each requested URL is loaded into the same WebView,
 * and returning true reports that the app has handled the request.
 */
package com.fenmera.vcd;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlLoadingWebViewClient extends WebViewClient
{
    final WebViewActivity activity;

    UrlLoadingWebViewClient(WebViewActivity webviewactivity)
    {
        super();
        activity = webviewactivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        webview.loadUrl(url);
        return true;
    }
}
