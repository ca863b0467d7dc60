/*
 * Reloads bookmarks through activity.loadBookmarks off the UI thread. On the UI thread it then
 * either does first-time setup (list view, title, hiding the loading indicator, page tracking) or
 * only reattaches the adapter.
 */
package com.fenmera.vcd;

import android.os.AsyncTask;

public final class BookmarkMerchantReloadTask extends AsyncTask
{

    final BookmarkMerchantActivity activity;

    public BookmarkMerchantReloadTask(BookmarkMerchantActivity bookmarkmerchantactivity)
    {
        super();
        activity = bookmarkmerchantactivity;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        activity.loadBookmarks();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        if (activity.firstLoad)
        {
            activity.setupListView();
            activity.setNavbarTitle();
            activity.hideLoadingIndicator();
            activity.trackPageView();
            // Clearing firstLoad after setup means later runs, such as those started by the edit
            // listeners, only reattach the adapter.
            activity.firstLoad = false;
            return;
        } else
        {
            activity.reattachAdapter();
            return;
        }
    }

    @Override
    protected final void onPreExecute()
    {
    }
}
