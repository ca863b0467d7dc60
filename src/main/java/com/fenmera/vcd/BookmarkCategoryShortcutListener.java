/*
 * Click handler that returns to ShortcutMenuActivity from the bookmark category screen, adding
 * FLAG_ACTIVITY_CLEAR_TOP so a menu already in the task is reused and the activities above it are
 * finished.
 */
package com.fenmera.vcd;

import android.content.Intent;
import android.view.View;

final class BookmarkCategoryShortcutListener implements View.OnClickListener {
	final BookmarkCategoryActivity activity;

	BookmarkCategoryShortcutListener(BookmarkCategoryActivity bookmarkcategoryactivity)
	  {
	    activity = bookmarkcategoryactivity;
	  }

	  @Override
	  public final void onClick(View view)
	  {
	    Intent intent = new Intent(activity, ShortcutMenuActivity.class);
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    activity.startActivity(intent);
	  }
}
