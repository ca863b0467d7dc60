/*
 * Switches the merchant list to the offer filter. It logs the event, turns the pay-now toggle off
 * and the offer toggle on, then reloads the first page with the current queryParams.
 */
package com.fenmera.vcd;

import android.view.View;

import com.flurry.android.FlurryAgent;

final class OfferFilterClickListener implements
		android.view.View.OnClickListener {

	final ResultListActivity activity;

	OfferFilterClickListener(ResultListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		FlurryAgent.onEvent("Merchant Result List - Offer Filter Clicked", null);
		activity.payNowToggle.setChecked(false);
		activity.offerToggle.setChecked(true);
		ResultListActivity.loadFirstPage(activity, activity.queryParams);
	}
}
