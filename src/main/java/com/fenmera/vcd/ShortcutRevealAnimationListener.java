package com.fenmera.vcd;

import android.view.animation.Animation;

import com.fenmera.vcd.dialog.DecommissionDialog;

/**
 * At the end of the reveal, re-shows the shortcut buttons when a menu is pending, then opens the
 * decommission dialog.
 */
final class ShortcutRevealAnimationListener implements
		android.view.animation.Animation.AnimationListener {

	final ShortcutMenuActivity activity;

	ShortcutRevealAnimationListener(ShortcutMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (activity.menuPending) {
			activity.hideShortcutButtons();
			activity.showShortcutButtons();
		}
		// Each run creates a new dialog and replaces the activity's reference.
		activity.dialog = new DecommissionDialog(activity);
		activity.dialog.show();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}
}
