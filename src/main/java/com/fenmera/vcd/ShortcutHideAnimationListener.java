/*
 * Calls hideShortcutMenu on the shortcut menu activity once a hide animation ends, so the menu
 * changes state only after the animation finishes. Start and repeat events are ignored.
 */
package com.fenmera.vcd;

import android.view.animation.Animation;

final class ShortcutHideAnimationListener implements
		android.view.animation.Animation.AnimationListener {

	final ShortcutMenuActivity activity;

	ShortcutHideAnimationListener(ShortcutMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.hideShortcutMenu();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationStart(Animation animation) { }
}
