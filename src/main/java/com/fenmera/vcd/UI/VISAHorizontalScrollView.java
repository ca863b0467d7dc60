/*
 * Horizontal scroll view with a rubber-band effect at its ends. When it sits at its left or right
 * limit, dragging also shifts its first child by 40% of the finger movement, and on release
 * ScrollHandler eases that shift back toward zero. The touch methods and the handler share
 * childView, autoScrolling, decayFactor and currentScrollX.
 */
package com.fenmera.vcd.UI;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class VISAHorizontalScrollView extends HorizontalScrollView {
	View childView;
	boolean autoScrolling = false;
	private float lastX = 0.0f;
	float decayFactor = 0.9f;
	float currentScrollX = 0.0f;

	Handler scrollHandler = new ScrollHandler(this);

	private static final
	String TAG = VISAHorizontalScrollView.class.getName();

	public VISAHorizontalScrollView(Context context) {
		super(context);
	}

	public VISAHorizontalScrollView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public VISAHorizontalScrollView(Context context, AttributeSet attr, int defStyle) {
		super(context,attr, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		// Without a child, onTouchEvent skips the extra shift, so the view acts as a plain
		// HorizontalScrollView.
		if (getChildCount() > 0) {
			childView = getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Records the down position so the first move has a reference point for its delta.
			lastX = event.getX();
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		if (childView == null) 
			return super.onTouchEvent(event);

		float x = 0.0f;
		float xdiff = 0.0f;
		int maximumScroll;
		int currentScroll;
		boolean needsScroll;
		int currentChildScroll;

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// user lifted finger, start decaying fling action in the scroll handler
			if (childView.getScrollX() != 0) {
				autoScrolling = true;
				scrollHandler.sendEmptyMessage(0);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			x = event.getX();
			xdiff = lastX - x;
			int dx = (int) xdiff;
			lastX = x;
			// we are only interested in x movement
			maximumScroll = childView.getMeasuredWidth() - getWidth();
			currentScroll = getScrollX();
			// The child is pulled only at the left edge (0) or the right edge. For example, a 1000
			// px child in a 400 px view reaches the right edge at 600.
			needsScroll = (currentScroll == 0 || currentScroll == maximumScroll);
			if (needsScroll) {
				currentChildScroll = childView.getScrollX();
				// Only scroll the child while its offset stays within (-280, 280)
				if (currentChildScroll < 280 
					&& currentChildScroll > -280) {
					// A 10 px leftward move gives dx 10 and shifts the child 4 px. Clearing
					// autoScrolling stops a decay still running from an earlier release.
					childView.scrollBy((int) (dx * 0.4f), 0);
					autoScrolling = false;
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

}
