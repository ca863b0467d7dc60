/*
 * Shows the terms and conditions of one offer in a single inflated title-and-content cell.
 * onCreate calls loadOffer before reading the terms, and loadOffer takes the merchant and list
 * position stored on VCDApplication; subclasses override it to take the offer from elsewhere. The
 * cell is added to the container in the offer_tnc layout. On each resume, Flurry logs a page view
 * and an event with the offer title, inside a session opened in onStart and ended in onStop.
 */
package com.fenmera.vcd.OfferDetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.fenmera.vcd.R;
import com.fenmera.vcd.VCDApplication;
import com.fenmera.vcd.VCDObjects.Merchant;
import com.fenmera.vcd.VCDObjects.Offer;
import com.fenmera.vcd.activity.BaseActivity;

import java.util.HashMap;

public class OfferDetailTNCActivity extends BaseActivity {

	protected Offer offer;
	private ViewGroup container;

	/**
	 * listPosition indexes the merchant's offer list, so it must be in range or get throws.
	 */
	protected void loadOffer() {
		Merchant merchant =((VCDApplication)getApplication()).getMerchant();
		int listPosition=((VCDApplication)getApplication()).listPosition;
		offer= (Offer) merchant.getOffers().get(listPosition);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadOffer();
		setContentView(R.layout.offer_tnc);
		container = (ViewGroup) findViewById(R.id.merchant_detail_scrollView_info);
		TextView navTitle = (TextView)findViewById(R.id.navbar_title);
		navTitle.setText(R.string.tnc);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.text_title_cell, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.title);
		TextView tvContent = (TextView) view.findViewById(R.id.content);
		tvTitle.setText(R.string.tnc);
		// offer must be non-null here; loadOffer runs before setContentView, so the offer is set
		// before any view is filled.
		tvContent.setText(offer.getTnc());
		container.addView(view);
	}

	@Override
	public void onResume() {
		super.onResume();
		FlurryAgent.onPageView();
		if (offer != null) {
			HashMap<String,String> flurryParams = new HashMap<String,String>();
			flurryParams.put("offer", offer.getTitle());
			FlurryAgent.onEvent("Offer Detail TNC View",flurryParams);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this,"YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
