package com.fenmera.vcd;

import android.content.Intent;
import android.view.View;

/**
 * Opens the shortcut menu from the video list. CLEAR_TOP reuses an existing menu in
 * the task.
 */
final class VideoShortcutClickListener implements
		android.view.View.OnClickListener {

	final VideoListActivity activity;

	VideoShortcutClickListener(VideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, ShortcutMenuActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
