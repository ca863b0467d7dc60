/*
 * Opens the result list's linkUrl in WebViewActivity with an empty title. It does nothing when
 * linkUrl is null or empty, so no blank page is opened.
 */
package com.fenmera.vcd;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class WebViewClickListener implements
		android.view.View.OnClickListener {

	final ResultListActivity activity;

	WebViewClickListener(ResultListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!TextUtils.isEmpty(activity.linkUrl)) {
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("titleKey", "");
			intent.putExtra("urlKey", activity.linkUrl);
			activity.startActivity(intent);
		}
	}
}
