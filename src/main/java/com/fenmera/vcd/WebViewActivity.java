/*
 * Shows a web page or a single image in a WebView, with the title and address taken from the
 * titleKey and urlKey extras. The back key steps through the WebView's history before leaving the
 * activity.
 */
package com.fenmera.vcd;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.fenmera.vcd.activity.BaseActivity;

import java.util.Locale;

public class WebViewActivity extends BaseActivity {

	protected WebView webView;
	protected Locale locale;

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The extras bundle is used without a null check, so callers must always send one; a null
		// or invalid URL leaves the view blank.
		Bundle bundle = this.getIntent().getExtras();
		String title = bundle.getString("titleKey");
		String url = bundle.getString("urlKey");
		if (title != null) {
			((TextView) findViewById(R.id.navbar_title)).setText(title);

		}

		webView = (WebView) findViewById(R.id.webview);
		if (url != null && URLUtil.isValidUrl(url)) {
			// A .jpg or .png anywhere in the URL, in any case, selects image mode. A URL ending in
			// banner.PNG?x=1 is wrapped in a full-width img tag, and in an anchor too if linkKey
			// is set.
			if (url.toLowerCase().contains(".jpg")
					|| url.toLowerCase().contains(".png")) {
				String linkUrl = getIntent().getExtras().getString("linkKey");
				webView.getSettings().setLoadWithOverviewMode(true);
				webView.getSettings().setBuiltInZoomControls(true);
				webView.getSettings().setUseWideViewPort(true);
				webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
				webView.setScrollbarFadingEnabled(true);
				String html = "<img src=\"" + url + "\"  width=\"100%\"/>";
				if (!TextUtils.isEmpty(linkUrl)) {
					html = "<a href='" + linkUrl + "'>" + html + "</a>";
				}

				// With a null encoding, which is anything other than base64, the markup is taken
				// as plain ASCII text.
				webView.loadData(html, "text/html", null);
				// The client is set after loading has started; taps on the anchor go through
				// UrlLoadingWebViewClient.
				webView.setWebViewClient(new UrlLoadingWebViewClient(this));
			} else {
				// Any other URL loads directly, with the same zoom and wide-viewport settings.
				webView.getSettings().setLoadWithOverviewMode(true);
				webView.getSettings().setBuiltInZoomControls(true);
				webView.getSettings().setUseWideViewPort(true);
				webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
				webView.setScrollbarFadingEnabled(true);
				webView.loadUrl(url);
			}
		}

		locale = Locale.getDefault();
	}

	@Override
	protected void onResume() {
		super.onResume();

		FlurryAgent.onPageView();
		FlurryAgent.onEvent("Web View", null);
	}

	@Override
	public void onStart() {
		super.onStart();

		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

	}

	@Override
	public void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);
	}

}
