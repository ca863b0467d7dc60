/*
 * Loads bookmarks on a worker thread through the activity. Then, on the UI thread, it builds the
 * list view, refreshes it and clears the loading state, in that order.
 */
package com.fenmera.vcd;

import android.os.AsyncTask;

public final class BookmarkCategoryLoadTask extends AsyncTask {

	final BookmarkCategoryActivity activity;

	public BookmarkCategoryLoadTask(
			BookmarkCategoryActivity bookmarkcategoryactivity) {
		activity = bookmarkcategoryactivity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		activity.loadBookmarks();
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.setupListView();
		activity.refreshList();
		activity.setLoading(false);
	}

	@Override
	protected final void onPreExecute() {}
}
