/*
 * Calls toggleShortcutMenu on the shortcut menu activity once an animation ends, so the menu
 * switches state only after the animation finishes. Start and repeat events are ignored.
 */
package com.fenmera.vcd;

import android.view.animation.Animation;

final class ShortcutToggleAnimationListener implements
		android.view.animation.Animation.AnimationListener {

	final ShortcutMenuActivity activity;

	ShortcutToggleAnimationListener(ShortcutMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.toggleShortcutMenu();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationStart(Animation animation) { }
}
