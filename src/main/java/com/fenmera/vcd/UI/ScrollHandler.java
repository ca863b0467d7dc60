/*
 * Runs the release animation of a VISAHorizontalScrollView. Each message scales the child's
 * horizontal offset by decayFactor and reposts itself after 3 ms, until the offset is zero or
 * autoScrolling is cleared.
 */
package com.fenmera.vcd.UI;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {

	final VISAHorizontalScrollView owner;

	ScrollHandler(VISAHorizontalScrollView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		owner.currentScrollX = (float) owner.childView.getScrollX();
		if (owner.currentScrollX == 0 || !owner.autoScrolling) 
			return;
		owner.currentScrollX *= owner.decayFactor;
		// Snaps small offsets to zero so the loop ends. With 0.9, an offset of 3 becomes 2.7 and
		// is scrolled as 2; on the next pass 1.8 snaps to 0.
		if (Math.abs(owner.currentScrollX) <= 2)
			owner.currentScrollX = 0;		
		owner.childView.scrollTo((int) owner.currentScrollX, 0);
		sendEmptyMessageDelayed(0, 3);
	}
	
}
