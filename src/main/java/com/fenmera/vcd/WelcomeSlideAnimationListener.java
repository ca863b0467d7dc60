package com.fenmera.vcd;

import android.view.animation.Animation;

/**
 * Fades the welcome images out only once their slide ends. Start and repeat are ignored.
 */
final class WelcomeSlideAnimationListener implements
		android.view.animation.Animation.AnimationListener {

	final ShortcutMenuActivity activity;

	WelcomeSlideAnimationListener(ShortcutMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		ShortcutMenuActivity.fadeOutWelcomeImages(activity);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationStart(Animation animation) { }
}
