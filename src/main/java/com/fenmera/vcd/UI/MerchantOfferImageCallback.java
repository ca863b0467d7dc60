/*
 * Puts a downloaded logo into the MerchantOfferAdapter row whose icon still carries the URL as its
 * tag. Null results, and rows rebound to another merchant, are skipped.
 */
package com.fenmera.vcd.UI;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.image.loader.async.ImageCallback;

final class MerchantOfferImageCallback 
implements ImageCallback {
	final MerchantOfferAdapter owner;

	MerchantOfferImageCallback(MerchantOfferAdapter owner) {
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
