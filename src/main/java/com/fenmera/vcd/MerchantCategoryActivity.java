/*
 * Shows the merchant category list with a banner gallery as its list header. loadData builds the
 * screen and starts one category task and one banner task, cancelling any earlier pair first;
 * onPause cancels them again. loadCategories fetches category JSON only when a network is
 * connected, caches the raw text in preferences under "catjsontext", and parses its "results"
 * array into the categories list. createAdapter returns an adapter only once that list has
 * entries. Tapping a category stores it on the application object and opens the subcategory
 * screen, and onResume reloads the list when the default language has changed.
 */
package com.fenmera.vcd;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.helper.android.util.HttpFetcher;
import com.flurry.android.FlurryAgent;
import com.preferences.SettingsStore;
import com.fenmera.vcd.UI.BaseListActivity;
import com.fenmera.vcd.UI.ThumbnailCategoryAdapter;
import com.fenmera.vcd.VCDObjects.Banners.Banner;
import com.fenmera.vcd.VCDObjects.Category;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MerchantCategoryActivity extends BaseListActivity implements AdapterView.OnItemClickListener{
	/**
	 * Null until loadCategories first runs, then a new list on every fetch; createAdapter treats
	 * null and empty the same.
	 */
	protected ArrayList categories;
	protected ArrayList banners;
	protected View galleryView;
	/**
	 * Captured in loadData so onResume can tell whether the device language changed while this
	 * screen was away.
	 */
	protected Locale locale;
	
	/**
	 * Held in fields so a rerun of loadData, or onPause, can cancel the running load.
	 */
	private MerchantCategoryLoadTask task;
	private BannerLoadTask bannerTask;
	
	@Override
    protected void loadData() {
    	setContentView(R.layout.merchant_category_list);
    	((VCDApplication)getApplication()).loaded = true;

        ImageButton vcdShortcut = (ImageButton) findViewById(R.id.vcd_logo_button);
        vcdShortcut.setOnClickListener(new MerchantCategoryShortcutClickListener(this));

        ImageButton searchButton = (ImageButton) findViewById(R.id.search_button);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new MerchantCategorySearchClickListener(this));

		setupListView();
		setWindowBackground();
        locale = Locale.getDefault();
        setNavbarTitle();
		//get gallery view
        LayoutInflater inflater = this.getLayoutInflater();
        galleryView = inflater.inflate(R.layout.gallery, null);
        listView.addHeaderView(galleryView);
        // Cancelling first means a repeated loadData never leaves two category loads running at
        // once.
        if (task != null) task.cancel(true);
		task = new MerchantCategoryLoadTask(this);
		task.execute();
        if (bannerTask != null) bannerTask.cancel(true);
        bannerTask = new BannerLoadTask(this);
        bannerTask.execute();
    }

	public void bindBannerClick(Banner banner, ImageView v) {
		v.setOnClickListener(new BannerClickListener(this, banner));
	}
	
    @Override
    protected ArrayAdapter createAdapter() {
    	// Returning null leaves the list without category rows until categories holds at least one
    	// entry.
    	if (categories == null || categories.size() == 0) return null;
    	return new ThumbnailCategoryAdapter(this, categories, listView);
    }
    
    public void logPageView() {
    	FlurryAgent.onPageView();
		FlurryAgent.onEvent("Merchant Category View", null);
    }
    
    protected void reloadCategories() {
    	setNavbarTitle();
    	new MerchantCategoryLoadTask(this).execute();
    }
    
    protected void setNavbarTitle() {
    	TextView tv = (TextView)findViewById(R.id.navbar_title);
    	tv.setText(R.string.merchant_lookup);
    }
    
	protected void loadCategories() {
		try {
        	ConnectivityManager conMgr =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        	NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        	// With no active or connected network nothing is fetched and categories keeps its
        	// previous value.
        	if (netInfo != null && netInfo.isConnected()) {
        		String url = ApiUrls.getCategoryUrl(ApiUrls.getLanguageIndex(Locale.getDefault()));
        		InputStream is = HttpFetcher.openStream(url);
        		
            	try {
            		// A null stream is turned into an exception so the inner catch skips reading
            		// and parsing.
            		if (is == null) throw new Exception();
            		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            		String ln = "";
            		String jsonText = "";
            		// readLine strips line breaks, so the lines are joined with no separator; JSON
            		// parses the same either way.
            		while ((ln = reader.readLine()) != null) {
            			jsonText += ln;
            		}

            		VCDApplication app = ((VCDApplication)getApplication());
            		SettingsStore prefs = app.getPreferences();
		       		// The raw text is cached before parsing, so it is stored even when parsing
		       		// then fails.
		       		prefs.putString("catjsontext", jsonText);
		            // The list is replaced before parsing; if "results" is missing, getJSONArray
		            // throws and categories stays an empty list, and a failure at element n leaves
		            // only elements 0 to n-1.
		            categories = new ArrayList();
		            JSONObject jObject = new JSONObject(jsonText);
		            JSONArray resultsArray = jObject.getJSONArray("results");
		            for (int n = 0; n < resultsArray.length(); n++) {
		    	    
		    	    	JSONObject categoryObject = resultsArray.getJSONObject(n);
		    	    	Category cat = new Category();
		    	    	cat.updateCategoryFromJSONObject(categoryObject);
		    			categories.add(cat);
		    			
        	     	}
            	} catch (Exception e) {
					// ignored
				}
            	is.close();
        	}
    	} catch (Exception e) {
			// ignored
    	}
	}
	
	@Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
	    // Get the item that was clicked
	    Category c = (Category) parent.getItemAtPosition(position);
	    VCDApplication app = (VCDApplication)getApplication();
	    // The chosen category travels to the subcategory screen through this shared application
	    // field.
	    app.category = c;
	    Intent intent = new Intent(this, MerchantSubCategoryActivity.class);
	    startActivity(intent);
    }
	
    @Override
    protected void onPause() {
        super.onPause();
        if (task != null) task.cancel(true);
        if (bannerTask != null) bannerTask.cancel(true);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
		((VCDApplication)this.getApplication()).loaded = true;
	    this.logPageView();
        Locale newLocale = Locale.getDefault();
        // Only the language is compared, so a change of region alone (en_US to en_GB) does not
        // reload, while en to zh does.
        if (!locale.getLanguage().equalsIgnoreCase(newLocale.getLanguage())) {
        	locale = newLocale;
        	reloadCategories();
        }
    }

    @Override
    public boolean onSearchRequested() {
    	FlurryAgent.onEvent("Merchant Category - Search Click", null);
		// Starts search with no initial query, no text selected, an empty app data bundle and
		// local rather than global search; true marks the request handled.
		this.startSearch(null, false, new Bundle(), false);
    	return true;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Each onStart session is paired with onEndSession in onStop.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }
 
    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

	/**
	 * Static, so it can be called without an instance; the section name is sent as the only event
	 * parameter.
	 */
	protected static void logBannerClick(java.lang.String section)
	{
		HashMap<String, String> h = new HashMap<String, String>();
		h.put("section", section);
		FlurryAgent.onEvent("banner click rate", h);
	}
}
