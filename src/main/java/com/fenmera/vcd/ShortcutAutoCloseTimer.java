/*
 * Closes the shortcut menu automatically ten seconds after the timer starts. The one-second ticks
 * in between do nothing.
 */
package com.fenmera.vcd;

import android.os.CountDownTimer;

final class ShortcutAutoCloseTimer extends CountDownTimer {

	final ShortcutMenuActivity activity;

	ShortcutAutoCloseTimer(ShortcutMenuActivity activity) {
		super(10000L, 1000L);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		activity.autoClose();
	}

	@Override
	public final void onTick(long millisUntilFinished) {}
}
