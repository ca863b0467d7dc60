/*
 * Shows terms for the offer stored on VCDApplication instead of one chosen by list position.
 */
package com.fenmera.vcd.OfferDetail;

import com.fenmera.vcd.VCDApplication;

public class StandaloneOfferDetailTNCActivity extends OfferDetailTNCActivity {

	@Override
	protected final void loadOffer() {
		offer = ((VCDApplication) getApplication()).offer;

	}

}
