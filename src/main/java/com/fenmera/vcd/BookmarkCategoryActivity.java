/*
 * Loads bookmarked merchants and standalone offers from the local database, groups them into three
 * rows with counts, and opens the matching bookmark screen when a row is tapped. onResume shows
 * the loading indicator and starts a BookmarkCategoryLoadTask each time the screen returns.
 * loadBookmarks fills the four list fields, and the adapter methods and onItemClick read them.
 * Those fields stay null until loadBookmarks has run. Before starting the next screen, onItemClick
 * hands the chosen list to VCDApplication.
 */
package com.fenmera.vcd;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.database.asset.sqlite.MerchantDatabase;
import com.flurry.android.FlurryAgent;
import com.fenmera.vcd.UI.AdapterFactory;
import com.fenmera.vcd.UI.BaseListActivity;
import com.fenmera.vcd.UI.BookmarkCategoryAdapter;
import com.fenmera.vcd.VCDObjects.BookmarkCategory;
import com.fenmera.vcd.VCDObjects.Merchant;
import com.fenmera.vcd.VCDObjects.StandaloneOffer;

import java.util.ArrayList;

/**
 * Category screen with three fixed rows: pay-now merchants, standalone offers, all merchants. A
 * row's position picks its branch in onItemClick, so the row order in loadBookmarks and the switch
 * cases must stay in step.
 */
public class BookmarkCategoryActivity extends BaseListActivity {
	/**
	 * Every row of the merchants table, pay-now ones included; its size is the count on the third
	 * row.
	 */
	protected ArrayList<Merchant> merchants;
	/**
	 * Merchants with feature "4" or "5". The test is an or, so a merchant with both is added once.
	 */
	protected ArrayList<Merchant> payNowMerchants;
	/**
	 * One entry per row of the standaloneOffers table.
	 */
	protected ArrayList<StandaloneOffer> standaloneOffers;
	/**
	 * The three rows built by loadBookmarks; both adapter methods pass this list to
	 * AdapterFactory.
	 */
	protected ArrayList<BookmarkCategory> categories;

	/**
	 * Holds the last value passed to setLoading.
	 */
	private boolean loading; 
	private BookmarkCategoryAdapter bookmarkAdapter;
	
	@Override
	protected final void loadData() {
		this.getWindow().setBackgroundDrawableResource(R.drawable.bg);
		this.setContentView(R.layout.merchant_category_list);
		((TextView)findViewById(R.id.navbar_title)).setText(R.string.bookmarks);
		findViewById(R.id.vcd_logo_button).setOnClickListener(new BookmarkCategoryShortcutListener(this));
	}

	/**
	 * Shows the loading indicator when true, hides it otherwise.
	 */
	protected final void setLoading(boolean isLoading) {
		loading = isLoading;
		
		if (loading) {
			showLoadingIndicator();
		} else {
			hideLoadingIndicator();
		}
	}
	
    @Override
	protected final ArrayAdapter createAdapter() {
	    // The new adapter is also kept in bookmarkAdapter, so the field always holds the latest
	    // one.
	    bookmarkAdapter = AdapterFactory.newBookmarkAdapter(this, categories, listView);
	    return bookmarkAdapter;
	}
    
    
    @Override
    public final void setupListView() {
    	// The list view is looked up only on the first call; later calls reuse it.
    	if (listView == null) 
    		listView = (ListView)findViewById(R.id.list);
        // A new adapter is built on each call over the current categories, so calling after
        // loadBookmarks shows the new counts.
        bookmarkAdapter = AdapterFactory.newBookmarkAdapter(this, categories, listView);
    	listView.setAdapter(bookmarkAdapter);
    	listView.setOnItemClickListener(this);
    }
	
	protected final void loadBookmarks() {
		MerchantDatabase db = MerchantDatabase.getInstance(this);
		db.open();
		// Both tables are read before the close. The records come back as plain lists, so parsing
		// them afterwards needs no open database.
		ArrayList<ArrayList<Object>> merchantRecords = db.select("SELECT * FROM merchants");
		ArrayList<ArrayList<Object>> standaloneOfferRecords = db.select("SELECT * FROM standaloneOffers");
		db.close();
		merchants = new ArrayList<Merchant>();
		payNowMerchants = new ArrayList<Merchant>();
		for(ArrayList<Object> record : merchantRecords) {
			Merchant merchant = Merchant.MerchantFromDBRecord(record); 
			// For example, records with features {4}, {7} and {5} give payNowMerchants size 2 and
			// merchants size 3.
			if (merchant.hasFeature("4") || merchant.hasFeature("5")) {
				payNowMerchants.add(merchant);
			}
			merchants.add(merchant);
		}
		standaloneOffers = new ArrayList<StandaloneOffer>();
		for(ArrayList<Object> record : standaloneOfferRecords) {
			StandaloneOffer sOffer = StandaloneOffer.StandaloneOfferFromDBRecord(record); 
			standaloneOffers.add(sOffer);
		}
		db.close();
		categories = new ArrayList<BookmarkCategory>();
		// Index 0, 1 and 2 fix the row order (pay-now, offers, all merchants) that onItemClick's
		// positions rely on. With two pay-now merchants, the first title is the paynow string
		// followed by "(2)".
		for(int i = 0; i < 3; i++) {
			BookmarkCategory category = new BookmarkCategory();
			// Every branch below replaces this title, so it is never shown.
			category.setTitle("abc");
			if (i == 0) {
				category.setImageResId(R.drawable.paynow);
				category.setTitle(getString(R.string.paynow) + "(" + payNowMerchants.size() + ")");
			}else if (i == 1) {
				category.setImageResId(R.drawable.offer_m);
				category.setTitle(getString(R.string.offer) + "(" + standaloneOffers.size() + ")");
			}else {
				category.setImageResId(R.drawable.bookmark_mask);
				category.setTitle(getString(R.string.merchant) + "(" + merchants.size() + ")");
			}
			categories.add(category);
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		Intent intent = null;
		switch (position) {
		case 0:
			// An empty list only shows a toast and leaves intent null, so no screen opens.
			if (!payNowMerchants.isEmpty()) {
				// The list is saved on the application before startActivity runs below.
				intent = new Intent(this, BookmarkPayNowActivity.class);
				((VCDApplication)getApplication()).saveBookmarks(payNowMerchants);
			} else {
				Toast.makeText(this, R.string.no_bookmarks, Toast.LENGTH_LONG).show();
			}
			break;
		case 1:
			if (!standaloneOffers.isEmpty()) {
				VCDApplication application = (VCDApplication) this.getApplication();
				// BookmarkOfferActivity reads application.offerBookmarks whenever it is set, so the
				// offers stored here are the ones it shows.
				application.offerBookmarks = standaloneOffers;
				application.saveObject(application.bookmarks, "bmol.ser");
				intent = new Intent(this, BookmarkOfferActivity.class);
			} else {
				Toast.makeText(this, R.string.no_bookmarks, Toast.LENGTH_LONG).show();
			}
			break;
		case 2:
			if (!merchants.isEmpty()) {
				intent = new Intent(this, BookmarkMerchantActivity.class);
				((VCDApplication)getApplication()).saveBookmarks(merchants);
			} else {
				Toast.makeText(this, R.string.no_bookmarks, Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
		// intent is null for an empty list or a position outside 0 to 2.
		if (intent != null)
			startActivity(intent);		
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		FlurryAgent.onPageView();
		FlurryAgent.onEvent("Bookmark Category View", null);
		// The indicator is shown before the task starts, and a new task starts on every resume.
		setLoading(true);
		new BookmarkCategoryLoadTask(this).execute();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The session opened here is closed in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	
}
