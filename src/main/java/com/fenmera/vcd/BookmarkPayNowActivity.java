/*
 * Pay-now version of the merchant bookmark screen. It lists merchants with feature "4" or "5",
 * using the same test as the category screen. loadData does not call the parent's, so no reload
 * task starts here. Instead loadData reads the merchants table on the calling thread and builds
 * the list at once. Deletion is inherited and removes rows from the merchants table.
 */
package com.fenmera.vcd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.database.asset.sqlite.MerchantDatabase;
import com.flurry.android.FlurryAgent;
import com.fenmera.vcd.VCDObjects.Merchant;

import java.util.ArrayList;

/**
 * Only the merchant list, title, layout and listeners differ from the parent.
 */
public class BookmarkPayNowActivity extends BookmarkMerchantActivity {

	@Override
	protected final void loadData() {
		// layouts
		this.getWindow().setBackgroundDrawableResource(R.drawable.bg);
		// This uses the same layout as the category screen, not the parent's bookmark layout.
		this.setContentView(R.layout.merchant_category_list);
		
		// get layout inflater
		inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// title
		this.setNavbarTitle();
		container = (ViewGroup)findViewById(R.id.frame);
		
		// shortcut button
		findViewById(R.id.vcd_logo_button).setOnClickListener(new BookmarkPayNowShortcutClickListener(this));
	
		ToggleButton toggleButton = (ToggleButton)findViewById(R.id.cell_edit_button); 
		toggleButton.setOnClickListener(new BookmarkPayNowEditClickListener(this));
		
		// bookmarks
		loadingBookmarks = false;
		// On the first load, loadBookmarks hides the indicator again after its query.
		showLoadingIndicator();
		loadBookmarks();
		// The list is built here, so a reload only reattaches it.
		firstLoad = false;
	}

    
    @Override
    public final void trackPageView() {
    	FlurryAgent.onPageView();
    	FlurryAgent.onEvent("Bookmark PayNow View", null);    	
    }
    @Override
    public final void reattachAdapter() {
    	if (merchants != null) {
			if (merchantAdapter != null) {
		    	listView.setAdapter(merchantAdapter);
		    	listView.setOnItemClickListener(this);
			}
		}
    }
    
    @Override
    public final void setNavbarTitle() {
		((TextView)findViewById(R.id.navbar_title)).setText(R.string.paynow);
    }
	
	@Override
	protected final void loadBookmarks() {
		// A reload keeps the list on screen, as the merchants screen keeps application.bookmarks.
		if (merchants != null) {
			return;
		}
		MerchantDatabase db = MerchantDatabase.getInstance(this);
		db.open();
		ArrayList<ArrayList<Object>> merchantRecords = db.select("SELECT * FROM merchants");
		db.close();
		// This list is built fresh from the table, not taken from application.bookmarks.
		ArrayList<Merchant> payNowMerchants = new ArrayList<Merchant>();
		for(ArrayList<Object> record : merchantRecords) {
			Merchant merchant = Merchant.MerchantFromDBRecord(record); 
			if (merchant.hasFeature("4") || merchant.hasFeature("5")) {
				payNowMerchants.add(merchant);
			}
		}
		merchants = payNowMerchants;
		hideLoadingIndicator();
		// With no matches the overlay is shown and no adapter is built, so reattachAdapter then
		// does nothing.
		if (merchants.isEmpty()) {
			showEmptyOverlay();
		} else {
			// setupListView builds merchantAdapter here, and reattachAdapter needs it.
			setupListView();
		}
	}
	
}
