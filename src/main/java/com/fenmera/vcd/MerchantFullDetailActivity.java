/*
 * Shows a full-page profile of the merchant stored on the application object: a header with its
 * name, logo and feature icons, followed by one row for each non-empty detail field. onCreate
 * reads the merchant, builds the header, and collects the rows as type/value maps in mItems.
 * populateInfoRows then turns each map into a view and appends it under the header. Images load
 * asynchronously through ImageLoader2 handlers that are bound to their target views. The lifecycle
 * methods start and end an analytics session, and log a view event that carries the merchant name.
 */
package com.fenmera.vcd;

import image.loader.remote.task.ImageLoader2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.fenmera.vcd.VCDObjects.Merchant;
import com.fenmera.vcd.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MerchantFullDetailActivity extends BaseActivity
{
	/**
	 * Read once in onCreate from the application object, and used for every header field and every
	 * row.
	 */
	Merchant mMerchant;
	/**
	 * Rows to display, each a map with a "type" label and a "value". onCreate fills it in display
	 * order, and only populateInfoRows reads it.
	 */
	private ArrayList mItems = new ArrayList();
	private LayoutInflater mInflater;
	/**
	 * Scroll view content that receives the header first and then every info row, so the header
	 * always stays on top.
	 */
	private ViewGroup mInfoContainer;

	@Override
	public void onResume()
	{
		super.onResume();
		FlurryAgent.onPageView();
		// onResume runs after onCreate, so the merchant is normally set by now. The event carries
		// its name under the "merchant" key.
		if (mMerchant != null)
		{
			HashMap params = new HashMap();
			params.put("merchant", mMerchant.getmName());
			FlurryAgent.onEvent("Merchant Full Detail View", params);
		}
	}
	
	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
	
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMerchant = ((VCDApplication) getApplication()).getMerchant();
		
		View mainView = mInflater.inflate(R.layout.merchant_full_detail, null);
		setContentView(mainView);
		
		mInfoContainer = (ViewGroup)this.findViewById(R.id.merchant_detail_scrollView_info);
		((TextView)findViewById(R.id.navbar_title)).setText(mMerchant.getmName());
		findViewById(R.id.bookmark_button).setVisibility(View.INVISIBLE);
		
		//Add header info_header (containing merchant title/logo)
		View mHeaderInfo = mInflater.inflate(R.layout.merchant_full_detail_header, null);
		mInfoContainer.addView(mHeaderInfo);
		TextView headerTitle = (TextView) mHeaderInfo.findViewById(R.id.merchant_full_detail_header_title);
		ImageView headerImage = (ImageView) mHeaderInfo.findViewById(R.id.mechant_detail_header_image);
		headerTitle.setText(mMerchant.getmName());
		
		ImageButton counter = (ImageButton) mHeaderInfo.findViewById(R.id.counter);
		ImageButton tel = (ImageButton) mHeaderInfo.findViewById(R.id.tel);
		ImageButton online = (ImageButton) mHeaderInfo.findViewById(R.id.online);
		ImageButton offer = (ImageButton) mHeaderInfo.findViewById(R.id.offer);
		ImageButton payCN = (ImageButton) mHeaderInfo.findViewById(R.id.payCN);
		ImageButton payTW = (ImageButton) mHeaderInfo.findViewById(R.id.payTW);
		ImageButton payHK = (ImageButton) mHeaderInfo.findViewById(R.id.payHK);
		ImageButton payAll = (ImageButton) mHeaderInfo.findViewById(R.id.payAll);
		// Each feature code the merchant lacks hides its icon with GONE rather than INVISIBLE, so
		// the remaining icons close up instead of leaving gaps.
		if(!mMerchant.hasFeature("1")){
			counter.setVisibility(View.GONE);
		}
		if(!mMerchant.hasFeature("2")){
			tel.setVisibility(View.GONE);
		}
		if(!mMerchant.hasFeature("3")){
			online.setVisibility(View.GONE);
		}		
		if(!mMerchant.hasFeature("6")){
			offer.setVisibility(View.GONE);
		}
		if(!mMerchant.hasFeature("9")){
			payCN.setVisibility(View.GONE);
		}
		if(!mMerchant.hasFeature("7")){
			payTW.setVisibility(View.GONE);
		}
		if(!mMerchant.hasFeature("8")){
			payHK.setVisibility(View.GONE);
		}
		if(!mMerchant.hasFeature("10")){
			payAll.setVisibility(View.GONE);
		}
		
		
		// Logo sources, in order: a bitmap already held by the merchant, else a download from the
		// logo URL, else the bundled placeholder when the URL is empty.
		if(mMerchant.getImage()==null)
		{
			String logoUrl = mMerchant.getLogo_url();
			if(logoUrl.length() != 0){
				// The handler is given the header image view, so the downloaded logo is placed
				// there when the load finishes.
				MerchantFullDetailImageHandler mMerchantImageHandler = new MerchantFullDetailImageHandler(this, headerImage); 
				ImageLoader2 imageLoader = new ImageLoader2(mMerchantImageHandler);
	            imageLoader.load(4, logoUrl);
			}
			else{
	        	headerImage.setImageResource(R.drawable.logo_bg);	
	        } 
		}
		else {
        	headerImage.setImageBitmap(mMerchant.getImage());					
        }
		
		// Only the first photo path becomes a row, and only when it is non-null. Any further paths
		// are ignored.
		if((mMerchant.getPhotoURLPaths().size() > 0)) {
			Map item = new HashMap();
			item.put("type", getString(R.string.photo));
			String photoUrl = (String) mMerchant.getPhotoURLPaths().get(0);
			if (photoUrl != null) { 
				item.put("value", photoUrl);
				mItems.add(item);
			}
		}
		
		// Each text field becomes a row only when it is non-empty, labelled with its localized
		// title. The order of these checks is the display order: description, business nature,
		// products and services, others.
		if (mMerchant.getDesc().length() != 0) {
			Map item = new HashMap();
			item.put("type", getString(R.string.description));
			item.put("value", mMerchant.getDesc());
			mItems.add(item);
		}
		if (mMerchant.getBiz_nature().length() != 0) {
			Map item = new HashMap();
			item.put("type", getString(R.string.business_nature));
			item.put("value", mMerchant.getBiz_nature());
			mItems.add(item);
		}
		if (mMerchant.getProduct().length() != 0) {
			Map item = new HashMap();
			item.put("type", getString(R.string.products_and_services));
			item.put("value", mMerchant.getProduct());
			mItems.add(item);
		}
		if (mMerchant.getOthers().length() != 0) {
			Map item = new HashMap();
			item.put("type", getString(R.string.others));
			item.put("value", mMerchant.getOthers());
			mItems.add(item);
		}
		
		// Runs only after mItems is complete, so the rows are appended below the header in list
		// order.
		populateInfoRows();
	}
	
	/**
	 * Inflates one cell per entry in mItems and appends it to mInfoContainer. The row kind is
	 * decided by comparing the type label with the localized photo string, so the labels set in
	 * onCreate also decide how each row is drawn.
	 */
	private void populateInfoRows()
	{
		for (int i = 0; i < mItems.size(); i++)
		{
			Map item = (Map) mItems.get(i);			
			View mView;
			if (((String) item.get("type")).equals(getString(R.string.photo)))
			{
				mView = mInflater.inflate(R.layout.photo_title_cell, null);
				ImageView photo = (ImageView) mView.findViewById(R.id.image);
				ProgressBar loadingBar = (ProgressBar) mView.findViewById(R.id.loading);

				// The handler receives both the progress bar and the image view, so each photo
				// cell manages its own loading indicator.
				MerchantImageHandler mMerchantImageHandler = new MerchantImageHandler(this, loadingBar, photo);
				ImageLoader2 imageLoader = new ImageLoader2(mMerchantImageHandler);
	            imageLoader.load(4, (String) item.get("value"));
			}
			else {
				// Every row that is not a photo row shows its type as the title and its value as
				// the content.
				mView = mInflater.inflate(R.layout.text_title_cell, null);
				TextView contentView = (TextView) mView.findViewById(R.id.content);
				TextView titleView = (TextView) mView.findViewById(R.id.title);
				titleView.setText((CharSequence) item.get("type"));
				contentView.setText((CharSequence) item.get("value"));
			}
			mInfoContainer.addView(mView);			
		}
	}
	
	/**
	 * Shows a short toast describing the tapped feature icon, chosen by the view's id. Ids without
	 * a case, payAll among them, leave msg null, and then no toast is shown.
	 */
	public void featureMessage(View v) {
		String msg = null;
		switch (v.getId()) {
			case R.id.counter:
				msg = getString(R.string.counter_desc);
				break;
			case R.id.tel:
				msg = getString(R.string.tel_desc);
				break;				
			case R.id.online:
				msg = getString(R.string.online_desc);
				break;	
			case R.id.offer:
				msg = getString(R.string.offer_desc);
				break;
			case R.id.payCN:
				msg = getString(R.string.pay_cn_desc);
				break;	
			case R.id.payTW:
				msg = getString(R.string.pay_tw_desc);
				break;	
			case R.id.payHK:
				msg = getString(R.string.pay_hk_desc);
				break;
			default: 
				break;			
		}
		if(msg != null ) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // The session is started here and ended in onStop, so each start/stop pair brackets one
	    // visible period of the screen.
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    FlurryAgent.onEndSession(this);
	}
}
