/*
 * Parses a further page of results into the activity and refreshes the list. Unlike
 * ResultRefreshResponseHandler, it does not clear earlier items or rebind the adapter first.
 */
package com.fenmera.vcd;

import com.fenmera.vcd.api.MoreResultLoader;

final class ResultPageResponseHandler extends MoreResultLoader
{

    final ResultListActivity activity;

    ResultPageResponseHandler(ResultListActivity resultlistactivity)
    {
        activity = resultlistactivity;
    }

    @Override
    public final void handleResponse(String response)
    {
        ResultListActivity.parseResults(activity, response);
        activity.refreshList();
    }
}
