/*
 * Places a downloaded thumbnail into the VideoAdapter row whose icon still carries the URL as its
 * tag. A null result, or a URL no icon in the list still has, is ignored.
 */
package com.fenmera.vcd.UI;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.image.loader.async.ImageCallback;

final class VideoImageCallback 
implements ImageCallback {
	final VideoAdapter owner;

	VideoImageCallback(VideoAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void imageLoaded(Drawable d, String url) {
		if (d != null && url != null) {
			ImageView iconView = (ImageView) owner.listView.findViewWithTag(url);
			if (iconView != null)
				iconView.setImageDrawable(d);
		}
	}
}
