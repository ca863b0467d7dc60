/*
 * Switches the merchant list to the pay-now filter. It unchecks the offer toggle, checks the
 * pay-now toggle, logs the event and reloads the first page. The two toggles act as a pair with
 * one on and one off, mirroring the offer filter listener.
 */
package com.fenmera.vcd;

import android.view.View;

import com.flurry.android.FlurryAgent;

final class PayNowFilterClickListener
    implements android.view.View.OnClickListener
{

    final ResultListActivity activity;

    PayNowFilterClickListener(ResultListActivity resultlistactivity)
    {
        activity = resultlistactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // Both toggles are set before loadFirstPage, which gets the unchanged queryParams.
        activity.offerToggle.setChecked(false);
        activity.payNowToggle.setChecked(true);
        FlurryAgent.onEvent("Merchant Result List - PayNow Filter Clicked", null);
        ResultListActivity.loadFirstPage(activity, activity.queryParams);
    }
}
