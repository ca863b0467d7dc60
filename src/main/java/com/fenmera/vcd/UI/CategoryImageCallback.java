/*
 * Delivers images loaded for a ThumbnailCategoryAdapter to the icon in its list that still carries
 * the image URL as its tag.
 */
package com.fenmera.vcd.UI;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.image.loader.async.ImageCallback;

final class CategoryImageCallback 
implements ImageCallback {
	final ThumbnailCategoryAdapter owner;

	// Constructor
	CategoryImageCallback(ThumbnailCategoryAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void imageLoaded(Drawable d, String url) {
		ImageView iconView = (ImageView) owner.listView.findViewWithTag(url);
		// If the row has been rebound to another item, no view matches and the image is dropped.
		if (iconView != null)
			iconView.setImageDrawable(d);
	}
}
