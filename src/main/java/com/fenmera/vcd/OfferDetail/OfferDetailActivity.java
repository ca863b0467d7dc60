/*
 * Shows one offer of the current merchant with its title, description, payment-region icons, two
 * navigation cells and a bookmark button. onCreate first gets the inflater, then loadData picks
 * the offer, then setupViews builds the screen; setupViews uses all three, so this order is
 * required. Subclasses override loadData, openTnc and openMerchantInfo to change where the offer
 * comes from and where the cells lead. Taps on the pay icons come back to onClick, which toasts
 * the matching region text, and Flurry sessions and events follow onStart, onResume and onStop.
 */
package com.fenmera.vcd.OfferDetail;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.database.asset.sqlite.MerchantDatabase;
import com.flurry.android.FlurryAgent;
import com.fenmera.vcd.MerchantDetailActivity;
import com.fenmera.vcd.R;
import com.fenmera.vcd.VCDApplication;
import com.fenmera.vcd.VCDObjects.Merchant;
import com.fenmera.vcd.VCDObjects.Offer;
import com.fenmera.vcd.VCDObjects.StandaloneOffer;
import com.fenmera.vcd.activity.BaseActivity;

import java.util.HashMap;

public class OfferDetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * BookmarkClickListener reads offer and merchant directly at click time, and both must be set
	 * before setupViews runs.
	 */
	protected Offer offer;
	protected Merchant merchant;
	private LayoutInflater inflater;
	private LinearLayout payLayout;
	private ViewGroup buttonRoot;
	/**
	 * Each code is tested with offer.hasFeature and also stored as the tag of its icon, so onClick
	 * can map a tapped icon back to its message.
	 */
	private final String featureCodeCn = "6";
	private final String featureCodeTw = "7";
	private final String featureCodeHk = "8";
	private final String featureCodeAll = "9";
	
	/**
	 * Makes the button unclickable, dims it, drops its listener and disables it. It is called from
	 * setupViews when a bookmark row already exists and from BookmarkClickListener after an
	 * insert.
	 */
	final void hideBookmarkButton(){
		ImageButton imagebutton = (ImageButton) findViewById(R.id.bookmark_button);

		imagebutton.setClickable(false);
		imagebutton.setAlpha(50);
		imagebutton.setOnClickListener(null);
		imagebutton.setEnabled(false);
	}
	

	/**
	 * Both listeners keep only this reference and read the activity's state when clicked, so
	 * creating them before loadData is harmless.
	 */
	private View.OnClickListener bookmarkListener = new BookmarkClickListener(this);
	private View.OnClickListener cellListener = new CellClickListener(this);


	/**
	 * Reads the merchant and index stored on VCDApplication, and the index must lie inside the
	 * merchant's offer list: for example, listPosition 2 picks the third offer.
	 */
	protected void loadData() {
		merchant = ((VCDApplication) getApplication()).getMerchant();
		int listPosition = ((VCDApplication) getApplication()).listPosition;
		offer = (Offer) merchant.getOffers().get(listPosition);
	}

	protected void setupViews() {
		setContentView(R.layout.offer_detail);
		buttonRoot = (ViewGroup) findViewById(R.id.offer_detail_button_root);
		TextView navTitle = (TextView)findViewById(R.id.navbar_title);
		navTitle.setText(R.string.offer);
		MerchantDatabase merchantdatabase = MerchantDatabase
				.getInstance(getBaseContext());
		merchantdatabase.open();
		StandaloneOffer standaloneoffer = new StandaloneOffer(offer, merchant);
		// now for the feature codes..
		offer.setFeatureCode(standaloneoffer.getFeatureCode());

		Cursor cursor = merchantdatabase
				.query((new StringBuilder(
						"SELECT id FROM standaloneOffers WHERE id = ")).append(
						standaloneoffer.getoId()).toString());
		// an offer that is already bookmarked cannot be bookmarked again
		if (cursor.moveToFirst()) {
			hideBookmarkButton();
		}

		payLayout = (LinearLayout) findViewById(R.id.layout_pay);
		// Clear any previously added pay icons.
		payLayout.removeAllViews();
		TextView tvContent = (TextView) findViewById(R.id.offer_detail_content);
		TextView tvTitle = (TextView) findViewById(R.id.offer_detail_title);
		/*
		 * set up the payList
		 */

		if (offer.hasFeature(featureCodeTw)) {
			// Icons are added in the order Taiwan, Hong Kong, China, all, and each appears only if
			// its code is present. The drawable is found by name at runtime, and getIdentifier
			// returns 0 when no resource has that name.
			ImageView taiwanIcon = new ImageView(this);
			taiwanIcon.setImageResource(getResources()
					.getIdentifier("icon_pay_tw", "drawable",
							getPackageName()));
			taiwanIcon.setTag(featureCodeTw);
			taiwanIcon.setOnClickListener(this);
			payLayout.addView(taiwanIcon);
		}
		if (offer.hasFeature(featureCodeHk)) {
			ImageView hongKongIcon = new ImageView(this);
			hongKongIcon.setImageResource(getResources()
					.getIdentifier("icon_pay_hk", "drawable",
							getPackageName()));
			hongKongIcon.setTag(featureCodeHk);
			hongKongIcon.setOnClickListener(this);
			payLayout.addView(hongKongIcon);
		}
		if (offer.hasFeature(featureCodeCn)) {
			ImageView chinaIcon = new ImageView(this);
			chinaIcon.setImageResource(getResources()
					.getIdentifier("icon_pay_cn", "drawable",
							getPackageName()));
			chinaIcon.setTag(featureCodeCn);
			chinaIcon.setOnClickListener(this);
			payLayout.addView(chinaIcon);
		}
		if (offer.hasFeature(featureCodeAll)) {
			ImageView allIcon = new ImageView(this);
			allIcon.setImageResource(getResources()
					.getIdentifier("icon_pay_all", "drawable",
							getPackageName()));
			allIcon.setTag(featureCodeAll);
			allIcon.setOnClickListener(this);
			payLayout.addView(allIcon);
		}

		tvTitle.setText(offer.getTitle());
		tvContent.setText(offer.getDesc());

		// Both cells inflate the same layout and are told apart only by the tags set below, which
		// CellClickListener switches on.
		View tncCell = inflater.inflate(R.layout.merchant_detail_more_cell, null);
		View infoCell = inflater.inflate(R.layout.merchant_detail_more_cell, null);
		TextView tncTitle = (TextView) tncCell
				.findViewById(R.id.offer_detail_more_title);
		TextView infoTitle = (TextView) infoCell
				.findViewById(R.id.offer_detail_more_title);
		tncTitle.setText(R.string.tnc);
		infoTitle.setText(R.string.view_merchant_info);
		buttonRoot.addView(tncCell);
		buttonRoot.addView(infoCell);
		tncCell.setTag("TNC");
		infoCell.setTag("INFO");
		tncCell.setOnClickListener(cellListener);
		infoCell.setOnClickListener(cellListener);
		((ImageButton) findViewById(R.id.bookmark_button))
				.setOnClickListener(bookmarkListener);

		// The cursor and database stay open while the views are built and are closed only here.
		cursor.close();
		merchantdatabase.close();
	}

	protected void openTnc() {
		startActivity(new Intent(getBaseContext(),
				OfferDetailTNCActivity.class));
	}

	/**
	 * Starts MerchantDetailActivity with no extras; the standalone subclass saves a merchant on
	 * VCDApplication before calling this.
	 */
	protected void openMerchantInfo() {
		startActivity(new Intent(getBaseContext(),
				MerchantDetailActivity.class));
	}

	@Override
	public void onClick(View view) {
		// The tag is one of the four feature codes; a tag that matches none of them is toasted as
		// its raw text.
		String message = view.getTag().toString();
		if (message.equals(featureCodeTw))
			message = getResources().getString(R.string.offer_detail_pay_tw);
		else if (message.equals(featureCodeHk))
			message = getResources().getString(R.string.offer_detail_pay_hk);
		else if (message.equals(featureCodeCn))
			message = getResources().getString(R.string.offer_detail_pay_cn);
		else if (message.equals(featureCodeAll))
			message = getResources().getString(R.string.offer_detail_pay_all);

		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadData();
		setupViews();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		FlurryAgent.onPageView();
		if (offer != null) {
			HashMap<String,String> flurryParams = new HashMap<String,String>();
			flurryParams.put("offer", offer.getTitle());
			FlurryAgent.onEvent("Offer Detail View",flurryParams);
		}
	}


	@Override
	public void onStart() {
		super.onStart();
		// The Flurry session opened here is closed by onEndSession in onStop.
		FlurryAgent.onStartSession(this,"YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
