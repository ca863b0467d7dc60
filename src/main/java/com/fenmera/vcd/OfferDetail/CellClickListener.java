/*
 * Routes taps on the two inflated detail cells by their tag: "TNC" opens the terms screen, "INFO"
 * opens the merchant screen, and any other tag does nothing.
 */
package com.fenmera.vcd.OfferDetail;

import android.view.View;

final class CellClickListener implements View.OnClickListener {
	final OfferDetailActivity activity;

	CellClickListener(OfferDetailActivity offerdetailactivity) {
		activity = offerdetailactivity;
	}

	@Override
	public final void onClick(View view) {
		String tag = view.getTag().toString();
		if (tag.equals("TNC")) {
			activity.openTnc();
		} else if (tag.equals("INFO")) {
			activity.openMerchantInfo();
		}
	}
}
