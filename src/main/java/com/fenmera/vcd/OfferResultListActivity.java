/*
 * Shows offer search results for the category stored on the application object, 25 per page with a
 * load-more footer. loadData sets up the screen and starts two background tasks, one for the
 * result list and one for the city list. Any earlier task of each kind is cancelled first, and
 * onPause cancels both again. fetchOffers downloads a search response for the given parameters.
 * parseResponse appends each result as a Merchant to the inherited items list and decides whether
 * the footer stays. Tapping a merchant saves it on the application and opens the detail screen in
 * offer mode.
 */
package com.fenmera.vcd;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.helper.android.util.HttpFetcher;
import com.flurry.android.FlurryAgent;
import com.fenmera.vcd.UI.BaseListActivity;
import com.fenmera.vcd.UI.MerchantOfferAdapter;
import com.fenmera.vcd.VCDObjects.Category;
import com.fenmera.vcd.VCDObjects.CityListObj;
import com.fenmera.vcd.VCDObjects.Merchant;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferResultListActivity extends BaseListActivity  implements AdapterView.OnItemClickListener{
	Category category;
    /**
     * Current page number, reset to 1 in loadData. parseResponse multiplies it by 25 to get the
     * number of results already loaded.
     */
    int page;
    HashMap queryParams;

    private CityListLoadTask cityLoadTask;
    private ResultListLoadTask loadTask;

    protected CityListObj cityList;
    
    /**
     * Reads the whole stream into one string, dropping line breaks, which JSON parsing tolerates.
     * It then appends one Merchant per entry of results; items is only added to here, never
     * cleared. Any exception, including a non-numeric total_count, is caught silently, which keeps
     * whatever was appended before the failure.
     */
    final void parseResponse(InputStream data) {
		try {
			BufferedReader jsonReader = new BufferedReader(new InputStreamReader(data));
			StringBuilder jsonData = new StringBuilder();
			String line;
			while ((line = jsonReader.readLine()) != null) {
				jsonData.append(line);
	        }
			JSONObject parentNode = new JSONObject(jsonData.toString());
			int count = Integer.parseInt(parentNode.getString("total_count"));
			// Example: with total_count 60, page 2 gives 50, which is below 60, so the footer
			// stays. Page 3 gives 75, so the footer goes.
			int curCount = 25*page;
			// Switch off next page load dialog, if all items have been loaded e.g. if there only 21 items
			hasMoreFooter = ((count>0) && (count > 25) && (curCount < count));
			
			JSONArray responseArray = parentNode.getJSONArray("results");
			for (int i = 0; i < responseArray.length(); i++) {
				JSONObject aMerchantNode = responseArray.getJSONObject(i);
				Merchant aMerchant = new Merchant();
				aMerchant.updateMerchantFromOfferResultListJSONObject(aMerchantNode);
				items.add(aMerchant);
		    }
		} 
		catch (Exception e) {
		}
	}

    // Downloads the offer list for the given query and parses it into the list items
    static void fetchOffers(OfferResultListActivity activity, HashMap params) {
        // The loading flag is raised for the whole download and is cleared even when opening or
        // parsing fails, because the exception is caught before the reset.
        activity.loading = true;
        try {
            // The search URL is built from the device locale's language index plus the caller's
            // parameters.
            InputStream stream = HttpFetcher.openStream(ApiUrls.buildSearchUrl(ApiUrls.getLanguageIndex(Locale.getDefault()), params));
            activity.parseResponse(stream);
            stream.close();
        } catch (Exception e) {
        }
        activity.loading = false;
    }

    boolean loading;
    @Override
    protected final void loadData() {
		category = ((VCDApplication) getApplication()).category;
		if (category == null) {
			finish();
		} 
		else {
            // Paging restarts at 1 whenever this screen's data is loaded.
            page = 1;
			category = ((VCDApplication) getApplication()).category;
			setContentView(R.layout.offer_result_list);
			setupListView();
			setWindowBackground();
			TextView navbarLabel = (TextView) findViewById(R.id.navbar_title);
			if (category != null && category.getTitle() != null) {
				navbarLabel.setText(category.getTitle());
			}
			ImageButton logoButton = (ImageButton) findViewById(R.id.vcd_logo_button);
	        logoButton.setOnClickListener(new OfferShortcutClickListener(this));
	        
	        moreButton = (Button) findViewById(R.id.filter_button_more);
	        
	        // Any earlier task is cancelled before a new one starts. onPause cancels both tasks
	        // again.
	        if (loadTask != null){
	        	loadTask.cancel(true);
	        }
	        loadTask = new ResultListLoadTask(this);
	        loadTask.execute();
	        
	        if (cityLoadTask != null){
	        	cityLoadTask.cancel(true);
	        }
	        cityLoadTask = new CityListLoadTask(this);
	        cityLoadTask.execute();
        }
	}


	@Override
	protected final ArrayAdapter createAdapter() {
		return new MerchantOfferAdapter(this, items, listView);
	}
	
	
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
    	// The load-more footer reports through the same click callback, so it is told apart by its
    	// view id. It starts a next-page task instead of opening a merchant.
    	if (v.getId() == R.id.loadMore){

            NextPageLoadTask loadPageTask = new NextPageLoadTask(this);
            loadPageTask.execute();
        }
		else {
    		Merchant merchant = (Merchant)parent.getItemAtPosition(position);
    		((VCDApplication) getApplication()).saveMerchant(merchant);
    		Intent intent = new Intent(this, MerchantDetailActivity.class);
    		intent.putExtra("offerMode", true);
    		startActivity(intent);
    	}
	}
   
    protected Button moreButton;
    @Override
    protected void onPause() {
        super.onPause();
        if (cityLoadTask != null){
        	cityLoadTask.cancel(true);
        }
        if (loadTask != null){
        	loadTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FlurryAgent.onPageView();
        if (category != null) {
            HashMap params = new HashMap();
            params.put("category", category.getTitle());
            FlurryAgent.onEvent("Offer Result List View", params);
        }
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
}
