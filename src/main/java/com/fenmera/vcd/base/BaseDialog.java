/*
 * Template for dialogs: onCreate inflates one fixed layout, hands it to the subclass's bindViews,
 * attaches it to the window, then calls setupContent, so subclasses can rely on bound views when
 * filling in content.
 */
package com.fenmera.vcd.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.fenmera.vcd.R;

public abstract class BaseDialog extends Dialog {
	
	private final double widthRatio = 0.95;
	private final double heightRatio = 0.95;
	
	private double[] dialogSize = new double[2];
	private boolean limitWidth = false;
	
	protected final FrameLayout.LayoutParams layoutParams;
	
	public BaseDialog(final Context context) {
		super(context);
		this.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		this.limitWidth = false;
	}
	
	public abstract void bindViews(View dialogView);
	public abstract void setupContent();
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View dialogView = View.inflate(getContext(), R.layout.dialog_decommissioning, null);
		if(dialogView == null) {
			// Stops here rather than passing null into bindViews.
			throw new RuntimeException("Cannot inflate dialogView from layout id: " + R.layout.dialog_decommissioning);
		}
		
		bindViews(dialogView);
		
		if (limitWidth) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int deviceWidth = metrics.widthPixels, deviceHeight = metrics.heightPixels;
			// size the dialog by the shorter screen side
			if(deviceWidth < deviceHeight) {
				// For a 1080x1920 portrait screen this gives a width of 1026; a 1920x1080
				// landscape screen takes the else branch and also gets 1026, because the shorter
				// side is used.
				dialogSize[0] = (double) deviceWidth * widthRatio;
				dialogSize[1] = (double) deviceHeight * heightRatio;
			} else {
				dialogSize[0] = (double) deviceHeight * heightRatio;
				dialogSize[1] = (double) deviceWidth * widthRatio;
			}
			// Only the computed width is applied and the height wraps the content, so
			// dialogSize[1] does not affect layout.
			FrameLayout.LayoutParams contentViewParam = new FrameLayout.LayoutParams((int) dialogSize[0], FrameLayout.LayoutParams.WRAP_CONTENT);
			addContentView(dialogView, contentViewParam);
		} else {
			setContentView(dialogView);
		}
		setupContent();
	}
}
