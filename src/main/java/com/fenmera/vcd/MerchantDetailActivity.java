/*
 * Shows one merchant taken from the application object, switching between a list of its offers and
 * its contact details. onCreate builds the layout with a loading view over the frame, then either
 * requests fresh detail data through ImageLoader2 with a handler or, when no update is needed,
 * calls populateHeader at once. populateHeader fills the header and feature icons, loads the logo,
 * gathers the non-empty contact fields into infoItems, adds the cells for the current mode and
 * removes the loading view. setOfferMode later swaps the cells below the first three children of
 * infoContainer, and the action methods hand numbers, addresses, email and websites to other apps
 * through intents.
 */
package com.fenmera.vcd;

import image.loader.remote.task.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.database.asset.sqlite.MerchantDatabase;
import com.flurry.android.FlurryAgent;
import com.preferences.SettingsStore;
import com.fenmera.vcd.VCDObjects.Merchant;
import com.fenmera.vcd.VCDObjects.Offer;
import com.fenmera.vcd.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MerchantDetailActivity extends BaseActivity {
	/**
	 * Read from the "offerMode" intent extra, false by default; true shows offers, false shows
	 * contact details.
	 */
	boolean offerMode;
	Merchant merchant;
	protected ToggleButton offerSwitch;
	protected ToggleButton detailSwitch;
	ViewGroup infoContainer;
	protected ViewGroup frame;
	protected View loadingView;
	private LayoutInflater inflater;
	private View moreView;

    /**
     * Each entry is a map with keys "type" (a localized label), "value" (the text shown) and
     * "image" (a drawable id as a string, or null).
     */
    private ArrayList infoItems = new ArrayList();
    /**
     * Created once and shared by every cell of the same kind.
     */
    private View.OnClickListener offerClickListener = new MerchantDetailOfferClickListener(this);
    private View.OnClickListener switchClickListener = new MerchantDetailSwitchClickListener(this);
    private View.OnClickListener infoClickListener = new MerchantDetailContactClickListener(this);
    private View.OnClickListener bookmarkClickListener = new MerchantDetailBookmarkClickListener(this);
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Intent intent = getIntent();
        offerMode = intent.getBooleanExtra("offerMode", false);
        merchant = ((VCDApplication) getApplication()).getMerchant();
        View view = inflater.inflate(R.layout.merchant_detail, null);
        setContentView(view);
        infoContainer = (ViewGroup)findViewById(R.id.merchant_detail_scrollView_info);
        frame = (ViewGroup)findViewById(R.id.merchant_detail_frame);
        // The loading view covers the frame until populateHeader removes it; the parent check
        // stops it being added twice.
        if (loadingView == null) loadingView = inflater.inflate(R.layout.detail_loading, null);
        if (loadingView.getParent() == null) frame.addView(loadingView);

        ImageButton bookmarkButton = (ImageButton)findViewById(R.id.bookmark_button);
        detailSwitch = (ToggleButton)findViewById(R.id.merchant_detail_switch);
        offerSwitch = (ToggleButton)findViewById(R.id.merchant_offer_switch);
        
        bookmarkButton.setOnClickListener(bookmarkClickListener);
        detailSwitch.setOnClickListener(switchClickListener);
        offerSwitch.setOnClickListener(switchClickListener);
        // Sets the two toggles to match offerMode before any content exists.
        updateSwitches();

        TextView tv = (TextView)findViewById(R.id.navbar_title);
        tv.setText(merchant.getmName());

        // When an update is needed, a detail request carrying the merchant id as "id" is started
        // and populateHeader is not called here.
        if (merchant.isNeedsUpdate()) {
        	String url;
        	MerchantDetailUpdateHandler handler = new MerchantDetailUpdateHandler(this);
        	HashMap<String, String> params = new HashMap<String, String>();
        	params.put("id", merchant.getMid());
        	url = ApiUrls.buildDetailUrl(ApiUrls.getLanguageIndex(Locale.getDefault()), params);
            ImageLoader2 imageLoader = new ImageLoader2(handler);
            imageLoader.load(0, url);
        } else {
        	populateHeader();
        }
        
        MerchantDatabase database = MerchantDatabase.getInstance(getBaseContext());
        database.open();
        // numeric ids stay as they are, anything else is quoted as a literal
        String mid = String.valueOf(merchant.getMid());
        // For example, an id of 42 gives WHERE id = 42; any row found means the merchant is
        // already bookmarked.
        Cursor cursor = database.query("SELECT id FROM merchants WHERE id = "
                + (mid.matches("\\d+") ? mid : DatabaseUtils.sqlEscapeString(mid)));
		if (cursor.moveToFirst()) {
			disableBookmark();
		}
		cursor.close();
		database.close();
	}
	
	/**
	 * The int setAlpha takes 0 to 255, so 50 leaves the button faint; the listener is also cleared
	 * so a tap does nothing.
	 */
	final void disableBookmark() {
        ImageButton bookmarkButton = (ImageButton)findViewById(R.id.bookmark_button);
        bookmarkButton.setClickable(false);
        bookmarkButton.setAlpha(50);
        bookmarkButton.setOnClickListener(null);
        bookmarkButton.setEnabled(false);
	}
	
	@SuppressWarnings("unchecked")
	final void populateHeader() {
		View cell = inflater.inflate(R.layout.merchant_detail_header, null);
        infoContainer.addView(cell);
    
        TextView tv = (TextView)cell.findViewById(R.id.mechant_detail_header_content);
        TextView title = (TextView)cell.findViewById(R.id.merchant_detail_header_title);
        ImageView logoView = (ImageView)cell.findViewById(R.id.mechant_detail_header_image);
    	tv.setText(merchant.getDesc());
    	title.setText(merchant.getmName());
    	
        cell = inflater.inflate(R.layout.merchant_featurecode_cell, null);
        infoContainer.addView(cell);
        
        ImageButton counter = (ImageButton)cell.findViewById(R.id.counter);
        ImageButton tel = (ImageButton)cell.findViewById(R.id.tel);
        ImageButton online = (ImageButton)cell.findViewById(R.id.online);
        ImageButton offer = (ImageButton)cell.findViewById(R.id.offer);
        ImageButton payCN = (ImageButton)cell.findViewById(R.id.payCN);
        ImageButton payTW = (ImageButton)cell.findViewById(R.id.payTW);
        ImageButton payHK = (ImageButton)cell.findViewById(R.id.payHK);
        ImageButton payAll = (ImageButton)cell.findViewById(R.id.payAll);
        
        // Each feature code the merchant lacks hides its button; a merchant without "9" hides
        // payCN, and gone buttons take no space.
        if (!merchant.hasFeature("1")) counter.setVisibility(View.GONE);
        if (!merchant.hasFeature("2")) tel.setVisibility(View.GONE);
        if (!merchant.hasFeature("3")) online.setVisibility(View.GONE);
        if (!merchant.hasFeature("6")) offer.setVisibility(View.GONE);
        if (!merchant.hasFeature("9")) payCN.setVisibility(View.GONE);
        if (!merchant.hasFeature("7")) payTW.setVisibility(View.GONE);
        if (!merchant.hasFeature("8")) payHK.setVisibility(View.GONE);
        if (!merchant.hasFeature("10")) payAll.setVisibility(View.GONE);

        // A cached bitmap wins; otherwise the logo is loaded from its URL, and an empty URL falls
        // back to the default drawable.
        if (merchant.getImage() == null) {
        	String logoUrl = merchant.getLogo_url();
        	if (logoUrl.length() != 0) {
	        	MerchantDetailImageHandler handler = new MerchantDetailImageHandler(this, logoView);
	            ImageLoader2 imageLoader = new ImageLoader2(handler);
	            imageLoader.load(4, logoUrl);
        	} else {
        		logoView.setImageResource(R.drawable.logo_bg);
        	}
        } else {
        	logoView.setImageBitmap(merchant.getImage());
        }
        
        // These getters must return non-null strings, since length() is called on each; empty
        // fields add no entry.
        if (merchant.getmAddress().length() != 0) {
        	Map m = new HashMap();
        	m.put("type", getString(R.string.address));
        	m.put("value", merchant.getmAddress());
        	// The drawable id is stored as a string because the map mixes it with text;
        	// addInfoCells parses it back.
        	m.put("image", Integer.toString(R.drawable.android_map_256));
        	infoItems.add(m);
        }

        if (merchant.getTel().length() != 0) {
        	Map m = new HashMap();
        	m.put("type", getString(R.string.tel));
        	m.put("value", merchant.getTel());
        	m.put("image", Integer.toString(R.drawable.android_phone_256));
        	infoItems.add(m);
        }
        if (merchant.getEmail().length() != 0) {
        	Map m = new HashMap();
        	m.put("type", getString(R.string.email));
        	m.put("value", merchant.getEmail());
        	m.put("image", Integer.toString(R.drawable.android_gmail_256));
        	infoItems.add(m);
        }
        if (merchant.getWebsite().length() != 0) {
        	Map m = new HashMap();
        	m.put("type", getString(R.string.website));
        	m.put("value", merchant.getWebsite());
        	m.put("image", Integer.toString(R.drawable.android_web_256));
        	infoItems.add(m);
        }
        if (merchant.getFax().length() != 0) {
        	Map m = new HashMap();
        	m.put("type", getString(R.string.fax));
        	m.put("value", merchant.getFax());
        	// A null image makes addInfoCells show this entry with no clickable button.
        	m.put("image", null);
        	infoItems.add(m);
        }
        // Cells for the current mode go after the header and feature cells.
        if (offerMode) {
        	addOfferCells();
        } else {
        	addMoreButton();
        	addInfoCells();
        }
        if (loadingView == null) loadingView = inflater.inflate(R.layout.detail_loading, null);
        // Content is built by now, so the loading view is taken off the frame.
        if (loadingView.getParent() != null) frame.removeView(loadingView);
	}
	
	final void addMoreButton() {
    	// The more cell is built once and reused; the parent check stops it being added twice when
    	// the mode toggles.
    	if (moreView == null) {
    		
        	moreView = inflater.inflate(R.layout.merchant_detail_more_cell, null);
	    	TextView tv = (TextView)moreView.findViewById(R.id.offer_detail_more_title);
	    	tv.setText(R.string.view_full_detail);
	        moreView.setClickable(true);
			moreView.setOnClickListener(new MerchantDetailFullInfoClickListener(this));
    	}
    	if (moreView.getParent() == null) {
    		infoContainer.addView(moreView);
    	}
	}
	
	final void addOfferCells() {
    	if (merchant.getOffers().size() > 0) {
	        for (int i = 0; i < merchant.getOffers().size(); i++) {
	        	Offer offer = (Offer)(merchant.getOffers().get(i));
	        	View cell = inflater.inflate(R.layout.merchant_detail_offer_cell, null);
	        	// The tag carries the offer index for the click listener: the third offer has tag
	        	// 2 and shows number 3.
	        	cell.setTag(new Integer(i));
	        	cell.setClickable(true);
	        	cell.setOnClickListener(offerClickListener);
	        	TextView textview = (TextView)cell.findViewById(R.id.merchant_detail_offer_cell_content);
	        	TextView number = (TextView)cell.findViewById(R.id.merchant_detail_offer_cell_number);
	        	number.setText(Integer.toString(i + 1));
	        	textview.setText(offer.getTitle());
		        infoContainer.addView(cell);
	        }		    
    	} else {
    		//shows empty offer
    		View cell = inflater.inflate(R.layout.merchant_detail_offer_cell, null);
        	cell.setClickable(false);
    		TextView textview = (TextView)cell.findViewById(R.id.merchant_detail_offer_cell_content);
        	TextView number = (TextView)cell.findViewById(R.id.merchant_detail_offer_cell_number);
        	ImageView arrow = (ImageView)cell.findViewById(R.id.merchant_detail_offer_cell_arrow);
        	number.setVisibility(View.INVISIBLE);
        	textview.setText(R.string.no_offers_yet);
        	arrow.setVisibility(View.INVISIBLE);
	        infoContainer.addView(cell);
    	}
	}
	
	final void addInfoCells() {
		for (int i = 0; i < infoItems.size(); i++) {
        	Map item = (Map)infoItems.get(i);
        	LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	View cell = inflater.inflate(R.layout.merchant_detail_info_cell, null);
        	
        	ImageButton imageButton = (ImageButton)cell.findViewById(R.id.merchant_detail_info_cell_image);
        	TextView textview = (TextView)cell.findViewById(R.id.merchant_detail_info_cell_content);
	        TextView titleview = (TextView)cell.findViewById(R.id.merchant_detail_info_cell_title);
	        titleview.setText((String)item.get("type"));
	        textview.setText((String)(item.get("value")));
	        // Only entries with an image get a clickable button, and its tag is the type label, so
	        // the listener receives the label of the tapped row.
	        if (item.get("image") != null) {
	        	imageButton.setImageResource(Integer.parseInt((String)item.get("image")));
	        	imageButton.setOnClickListener(infoClickListener);
	        	imageButton.setTag(item.get("type"));
	        } else {
	        	// Both image and background are cleared so the fax row shows no button at all.
	        	imageButton.setImageDrawable(null);
	        	imageButton.setBackgroundDrawable(null);
	        }
	        infoContainer.addView(cell);
        }
	}
	
	final void updateSwitches() {
	    	offerSwitch.setChecked(offerMode);
	    	detailSwitch.setChecked(!offerMode);
	}
	
	/**
	 * ACTION_DIAL opens the dialer with the number filled in and does not place the call; failures
	 * are swallowed.
	 */
	void callNumber(String number) {
		try {
			String uri = "tel:" + number;
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(uri)));
		} catch (Exception e) {
			// ignored
		}
	}
	
	// Uses the coordinates when known, otherwise searches for the address
	void showMap(String latitude, String longitude, String address) {
		try {
			Uri uri;
			if (latitude.length() != 0 && longitude.length() != 0) {
				uri = Uri.parse("geo:" + latitude + "," + longitude);
			} else {
				SettingsStore prefs = ((VCDApplication) getApplication()).getPreferences();
				// Both settings default to true when never stored.
				boolean english = prefs.getBoolean("languageEnglish", true);
				boolean traditionalChinese = prefs.getBoolean("languageTraditionalChinese", true);
				if (english) {
					// skips the first two comma-separated parts of the address
					String[] parts = address.split(",");
					String query = "";
					for (int i = 2; i < parts.length; i++) {
						query = query + parts[i];
					}
					uri = Uri.parse("geo:0,0?q=" + query.replace(" ", "+"));
				} else {
					// Either way the whole address is used unchanged as the query.
					uri = traditionalChinese ? Uri.parse("geo:0,0?q=" + address) : Uri.parse("geo:0,0?q=" + address);
				}
			}
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {
			// ignored
		}
	}
	
	// Rebuilds the cells below the header when the mode changes
	void setOfferMode(boolean mode) {
		if (offerMode != mode) {
			offerMode = mode;
			// Only children past the first three are removed before the cells for the new mode are
			// added.
			infoContainer.removeViews(3, infoContainer.getChildCount() - 3);
			if (offerMode) {
				addOfferCells();
			} else {
				addMoreButton();
				addInfoCells();
			}
		}
		// Runs even when the mode is unchanged, because a ToggleButton flips its own checked state
		// on click and this puts it back in line with offerMode.
		updateSwitches();
	}
	
	void sendEmail(String address) {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// EXTRA_EMAIL expects a String array, so the single address is wrapped in one; subject
			// and body start empty.
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
			intent.putExtra(Intent.EXTRA_SUBJECT, "");
			intent.putExtra(Intent.EXTRA_TEXT, "");
			startActivity(Intent.createChooser(intent, "Send mail..."));
		} catch (Exception e) {
			// ignored
		}
	}
	
	void openWebsite(String url) {
		try {
			String target = !url.startsWith("http://") && !url.startsWith("https://") ? "http://" + url : url;
			startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(target)),
					"Open Website"));
		} catch (Exception e) {
			// ignored
		}
	}
	
	public void featureMessage(View v) {
		int code = v.getId();
		String msg = null;
		// Only the seven listed ids have a description; any other view, payAll included, falls
		// through with msg null and no toast appears.
		switch (code) {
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
		if (msg != null) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
    public void onPause() {
        super.onPause();
    	VCDApplication app = (VCDApplication)getApplication();
    	// Writes the merchant back to the application so changes made here outlast the pause.
    	app.saveMerchant(merchant);
	}
	
    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }
 
    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
    
	@Override
	public void onResume() {
		super.onResume();
		FlurryAgent.onPageView();
		// The event is tagged with the merchant name; it is skipped when no merchant was loaded.
		if (merchant != null) {
	        HashMap<String, String> h = new HashMap<String, String>();
	        h.put("merchant", merchant.getmName());
			FlurryAgent.onEvent("Merchant Detail View", h);
		}
	}	
}
