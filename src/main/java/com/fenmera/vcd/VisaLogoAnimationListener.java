package com.fenmera.vcd;

import android.view.animation.Animation;

/**
 * Slides the welcome images in only once the logo animation ends. Start and repeat are ignored.
 */
final class VisaLogoAnimationListener implements
		android.view.animation.Animation.AnimationListener {

	final ShortcutMenuActivity activity;

	VisaLogoAnimationListener(ShortcutMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		ShortcutMenuActivity.slideInWelcomeImages(activity);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) { }

	@Override
	public final void onAnimationStart(Animation animation) { }
}
