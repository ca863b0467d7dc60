/*
 * Replaces the merchant list with a fresh response. It clears the existing items, parses the
 * response, sets up the list view and adapter again, and hides the loading indicator.
 */
package com.fenmera.vcd;

import com.fenmera.vcd.api.MoreResultLoader;

final class ResultRefreshResponseHandler extends MoreResultLoader
{

    final ResultListActivity activity;

    ResultRefreshResponseHandler(ResultListActivity resultlistactivity)
    {
        activity = resultlistactivity;
    }

    @Override
    public final void handleResponse(String response)
    {
        if (activity.items != null)
            activity.items.removeAll(activity.items);
        ResultListActivity.parseResults(activity, response);
        activity.setupListView();
        activity.bindAdapter();
        activity.hideLoadingIndicator();
        // The empty overlay shows when there is no adapter or the adapter has no rows.
        if (activity.adapter == null || activity.adapter.getCount() <= 0)
            activity.showEmptyOverlay();
    }
}
