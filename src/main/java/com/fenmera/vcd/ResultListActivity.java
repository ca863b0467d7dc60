/*
 * Shows merchant results either for a keyword search intent or for the category stored on the
 * application object, 25 per page, with pay-now, offer and city filters. loadData reads the intent
 * and its extras, wires up the filter controls, and starts a handler that fetches the city list.
 * Query results arrive through MoreResultLoader handlers, which call parseResults to append
 * Merchants. loadFirstPage restarts at page 1 with the current filters, while a tap on the
 * load-more footer requests the next page using queryParams. At most one result loader and one
 * page loader are held at a time. Each is cancelled before being replaced, and both are cancelled
 * in onDestroy.
 */
package com.fenmera.vcd;

import android.app.SearchManager;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.helper.android.util.IpHelper;
import com.helper.android.util.LocationHelper;
import com.flurry.android.FlurryAgent;
import com.fenmera.vcd.UI.AdapterFactory;
import com.fenmera.vcd.UI.BaseListActivity;
import com.fenmera.vcd.VCDObjects.Category;
import com.fenmera.vcd.VCDObjects.CityListObj;
import com.fenmera.vcd.VCDObjects.Merchant;
import com.fenmera.vcd.api.JsonResponseHandler;
import com.fenmera.vcd.api.MoreResultLoader;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultListActivity extends BaseListActivity implements AdapterView.OnItemClickListener {

    Category category;
    int page;
    /**
     * Current filter map, reused for next-page requests; applyCityFilter writes the city, geo and
     * geoip keys into it. It is dereferenced when the load-more footer is tapped, so it must be
     * non-null by then.
     */
    HashMap queryParams;

    /**
     * Taken from the intent's offerMode extra. When it is true, opening a merchant passes offer
     * mode on to the detail screen.
     */
    private boolean offerMode;
    protected CityListObj cityList;
    protected String cityName;
    protected String yearKey;
    protected String urlKey;
    String linkUrl;
    
    ToggleButton payNowToggle;
    ToggleButton offerToggle;
    String searchKeyword;
	private ImageButton logoButton;
	Button cityFilterButton;
	private Button moreFilterButton;

	private TextView titleView;
	private JsonResponseHandler resultLoader;
	MoreResultLoader moreLoader;

	// Parses a result page response and appends the merchants to the list
	static void parseResults(ResultListActivity activity, String response) {
		try {
			JSONObject parentNode = new JSONObject(response);
			int count = Integer.parseInt(parentNode.getString("total_count"));
			int curCount = activity.page * 25;
			activity.hasMoreFooter = count > 0 && count > 25 && curCount < count;
			JSONArray responseArray = parentNode.getJSONArray("results");
			for (int i = 0; i < responseArray.length(); i++) {
				JSONObject aMerchantNode = responseArray.getJSONObject(i);
				Merchant aMerchant = new Merchant();
				aMerchant.updateMerchantFromJSONObject(aMerchantNode);
				activity.items.add(aMerchant);
			}
		} catch (JSONException e) {
		}
	}

	final void resetPaging() {
		page = 1;
	}

	// Empties the list and its overlay while a new first page loads
	final void clearResults() {
		items.clear();
		hideEmptyOverlay();
		showLoadingIndicator();
		// refreshList runs last, so the adapter redraws the now-empty list with the loading
		// indicator visible.
		refreshList();
	}

	// Restarts the result list from the first page with the current filters
	static void loadFirstPage(ResultListActivity activity, HashMap params) {
		activity.clearResults();
		if (activity.moreLoader != null) {
			activity.moreLoader.cancel();
		}
		activity.moreLoader = new ResultRefreshResponseHandler(activity);
		// page is reset here as well as sent in the request, so later load-more taps count on from
		// 1.
		activity.page = 1;
		params.put("page", "" + activity.page);
		params.put("count", "25");
		// If both toggles are checked, the offer value "6" is written second and replaces "4,5",
		// so only one feature filter is sent.
		if (activity.payNowToggle.isChecked()) {
			params.put("feature", "4,5");
		}
		if (activity.offerToggle.isChecked()) {
			params.put("feature", "6");
		}
		activity.moreLoader.search(params);
		activity.moreLoader.start();
	}

	static void showCityFilter(ResultListActivity activity) {
		// Reveals the city filter button and sends its clicks to the picker listener bound to this
		// activity.
		activity.cityFilterButton.setVisibility(View.VISIBLE);
		activity.cityFilterButton.setOnClickListener(new ResultCityPickerClickListener(activity));
	}

	// Puts the selected city (-1: all cities, -2: current location) into the query
	static void applyCityFilter(ResultListActivity activity) {
		// Nothing changes unless a city list with a current city exists. The current city id is
		// parsed to an int before the branches, so it must be numeric even when the label branch
		// is taken.
		if (activity.cityList != null && activity.cityList.getCurrentCity() != null) {
			int cityId = Integer.parseInt(activity.cityList.getCurrentCity().id);
			// While the button still shows the default city label, no city has been picked, so the
			// city extra from the intent is used if it is non-empty.
			if (activity.cityFilterButton.getText().equals(activity.getResources().getString(R.string.city))) {
				if (!TextUtils.isEmpty(activity.cityName)) {
					activity.queryParams.put("city", activity.cityName);
				}
			} else if (cityId == CityListObj.ALL) {
				activity.queryParams.put("city", "");
			} else if (cityId == CityListObj.NEARBY) {
				Location location = LocationHelper.getLastLocation(activity);
				if (location != null) {
					// The geo value puts longitude first: longitude 10.5 and latitude 20.25 give
					// "10.5,20.25".
					activity.queryParams.put("geo", location.getLongitude() + "," + location.getLatitude());
				}
				activity.queryParams.put("city", "");
				activity.queryParams.put("geoip", IpHelper.getIpAddress());
			} else {
				activity.queryParams.put("city", "" + activity.cityList.getCurrentCity().id);
			}
		}
	}

	@Override
	protected final void loadData() {
    	page = 1;
    	
    	searchKeyword = null;
         category = ((VCDApplication) getApplication()).category;
         Intent intent = getIntent();
         String action = intent.getAction();

         // A search intent needs no stored category; any other start finishes the activity when
         // the category is null.
         if(Intent.ACTION_SEARCH.equals(action)) {
        	 searchKeyword = intent.getStringExtra(SearchManager.QUERY);
         } else if (category == null) {
             finish();
             return;
         } 
         setContentView(R.layout.result_list);
                  
         titleView = (TextView) findViewById(R.id.navbar_title);
         logoButton = (ImageButton) findViewById(R.id.vcd_logo_button);
         
         payNowToggle = (ToggleButton) findViewById(R.id.filter_button_paynow);
         offerToggle = (ToggleButton)findViewById(R.id.filter_button_offer);
         
         cityFilterButton = (Button) findViewById(R.id.filter_button);
         moreFilterButton = (Button) findViewById(R.id.filter_button_more);
                  
         // Filters start reset: the city button shows its default label, offer and pay-now are
         // off, and the more-filter button stays hidden until a link extra is found.
         cityFilterButton.setText(R.string.city);
         moreFilterButton.setVisibility(View.GONE);
         offerToggle.setChecked(false);
         payNowToggle.setChecked(false);
         
         logoButton.setOnClickListener(new ResultShortcutClickListener(this));
         
		 setupListView();
		 setWindowBackground();
		 if(Intent.ACTION_SEARCH.equals(action)) {
			 if (searchKeyword != null) {
				 titleView.setText(searchKeyword);
			 }
         } else {
        	TextView navbarLabel = (TextView) findViewById(R.id.navbar_title);
     	    if (category != null && category.getTitle() != null) {
     	    	navbarLabel.setText(category.getTitle());
     	    }
         }
		 
		 payNowToggle.setOnClickListener(new PayNowFilterClickListener(this));
		 offerToggle.setOnClickListener(new OfferFilterClickListener(this));
		 
		 if (getIntent() != null) {
	            try {
	                yearKey = getIntent().getStringExtra("year_key");
	            } catch (Exception e) {
	            }
	            try {
	                cityName = getIntent().getStringExtra("city");
	            } catch (Exception e) {
	            }
	            
	            urlKey = getIntent().getStringExtra("urlKey");
	            
	            linkUrl =getIntent().getStringExtra("linkKey");
	            
	            offerMode = getIntent().getBooleanExtra("offerMode", false);
	            // The more-filter button appears only when the linkKey extra is non-empty, and its
	            // click is handled by WebViewClickListener.
	            if (!TextUtils.isEmpty(linkUrl)) {
	            	moreFilterButton.setVisibility(View.VISIBLE);
					moreFilterButton.setOnClickListener(new WebViewClickListener(this));
				}
		 }
		 
		 // Only one city-list loader is kept; an earlier one is cancelled before it is replaced.
		 if(resultLoader != null){
       		 resultLoader.cancel();
         }
		 
		 resultLoader = new ResultListLoadHandler(this);
    	 HashMap params = new HashMap();
         // Language code from the locale index: 0 gives "en", 2 gives "sc", and any other value,
         // such as 1, gives "tc".
         params.put("lang", ApiUrls.getLanguageIndex(Locale.getDefault())==0?"en":(ApiUrls.getLanguageIndex(Locale.getDefault())==2?"sc":"tc"));
         resultLoader.setParams(params);
         resultLoader.fetchUrl(ApiUrls.cityUrl);
         resultLoader.start();        	 
	}

	@Override
	protected final ArrayAdapter createAdapter() {
		return AdapterFactory.newMerchantAdapter(this, items, listView);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both loaders are cancelled when the activity is destroyed.
		if(resultLoader != null){
		 resultLoader.cancel();
		}
		if(moreLoader != null){
			 moreLoader.cancel();
		}
	}

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (v.getId() == R.id.loadMore) 
		{
            // The next page number is written into queryParams together with a count of 25, the
            // page size parseResults assumes. For example, after the first page, page becomes 2.
            page = page+1;
            queryParams.put("page", "" + page);
            queryParams.put("count", "25");
            if(moreLoader != null){
            	moreLoader.cancel();
            }
            // Any running page loader is cancelled and replaced, so only the newest next-page
            // request is kept.
            moreLoader = new ResultPageResponseHandler(this);
            moreLoader.search(queryParams);
            moreLoader.start();
        }
		else {
    		Merchant merchant = (Merchant)parent.getItemAtPosition(position);
    		((VCDApplication) getApplication()).saveMerchant(merchant);
    		Intent intent = new Intent(this, MerchantDetailActivity.class);
    		if (offerMode) {
    			intent.putExtra("offerMode", true);
    		}
    		startActivity(intent);
    	}
	}
    
    @Override
    public void onResume() {
        super.onResume();
        FlurryAgent.onPageView();
        // A keyword search is logged in preference to the category view when both are present.
        if(searchKeyword != null) {
        	HashMap params = new HashMap();
        	params.put("Keyword", String.valueOf(searchKeyword));
        	FlurryAgent.onEvent("Merchant Search", params);
        } else if (category != null) {
            HashMap params = new HashMap();
            params.put("category", category.getTitle());
            FlurryAgent.onEvent("Merchant Result List View", params);
        }
    }
    
    @Override
	public void onStart() {
	    super.onStart();
	    // The session is started here and ended in onStop, pairing with the same calls in the
	    // other screens.
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    FlurryAgent.onEndSession(this);
	}
}
