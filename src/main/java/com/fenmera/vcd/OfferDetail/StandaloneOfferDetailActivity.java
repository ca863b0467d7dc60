/*
 * Reuses the offer screen for an offer stored directly on VCDApplication instead of one picked by
 * list position. openTnc leads to the standalone terms screen, and openMerchantInfo first saves a
 * Merchant built from the offer before the inherited launch.
 */
package com.fenmera.vcd.OfferDetail;

import android.content.Intent;

import com.fenmera.vcd.VCDApplication;
import com.fenmera.vcd.VCDObjects.Merchant;
import com.fenmera.vcd.VCDObjects.StandaloneOffer;

public class StandaloneOfferDetailActivity extends OfferDetailActivity {

	@Override
	protected final void loadData() {
		merchant = ((VCDApplication) getApplication()).getMerchant();
		offer = ((VCDApplication) getApplication()).offer;
		// setupViews later replaces this value with the feature code of a StandaloneOffer built
		// from the offer and merchant.
		offer.setFeatureCode(merchant.getFeature_codes());
	}

	@Override
	protected final void setupViews() { super.setupViews();
	
	}

	@Override
	protected final void openTnc() {
		startActivity(new Intent(getBaseContext(),
				StandaloneOfferDetailTNCActivity.class));
	}

	@Override
	protected final void openMerchantInfo() {
		Merchant merchant = new Merchant();
		// The cast requires the offer on VCDApplication to be a StandaloneOffer.
		StandaloneOffer standaloneoffer = (StandaloneOffer) offer;
		merchant.setMid(standaloneoffer.getMerchant_id());
		merchant.setmName(standaloneoffer.getMerchant_name());
		merchant.setImage(standaloneoffer.getImage());
		((VCDApplication) getApplication()).saveMerchant(merchant);
		super.openMerchantInfo();
	}
}
