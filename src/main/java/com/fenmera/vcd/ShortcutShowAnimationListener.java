/*
 * Calls showShortcutMenu on the shortcut menu activity once a show animation ends, so the menu
 * appears only after the animation finishes. Start and repeat events are ignored.
 */
package com.fenmera.vcd;

import android.view.animation.Animation;

final class ShortcutShowAnimationListener implements
		android.view.animation.Animation.AnimationListener {

	final ShortcutMenuActivity activity;

	ShortcutShowAnimationListener(ShortcutMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.showShortcutMenu();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationStart(Animation animation) { }
}
