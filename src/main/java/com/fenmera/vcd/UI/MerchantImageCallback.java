/*
 * Handles a finished logo download for one merchant. It stores the bitmap on the Merchant so later
 * binds show it without fetching, then updates the row in the owner's list whose icon still has
 * the URL as its tag.
 */
package com.fenmera.vcd.UI;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.image.loader.async.ImageCallback;
import com.fenmera.vcd.VCDObjects.Merchant;

final class MerchantImageCallback 
implements ImageCallback {
	final MerchantAdapter owner;
	final Merchant merchant;
	
	// Constructor
	MerchantImageCallback(MerchantAdapter owner, Merchant merchant) {
		this.owner = owner;
		this.merchant = merchant;
	}

	@Override
	public final void imageLoaded(Drawable d, String url) {
		// A null drawable or URL is ignored, leaving the placeholder in place.
		if (d != null && url != null) {
			BitmapDrawable b = (BitmapDrawable) d;
			merchant.setImage(b.getBitmap());
			ImageView iconView = (ImageView) owner.listView.findViewWithTag(url);
			if (iconView != null)
				iconView.setImageBitmap(merchant.getImage());
		}
	}
}
