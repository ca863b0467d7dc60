/*
 * Lists the bookmarked merchants held in VCDApplication.bookmarks and opens a merchant's detail
 * screen on tap. When the adapter is in delete mode, a tap instead asks for confirmation before
 * removing the merchant. loadData builds the layout and starts a BookmarkMerchantReloadTask.
 * loadBookmarks, setupListView, reattachAdapter, trackPageView and setNavbarTitle are hooks that
 * the offer and pay-now subclasses replace. merchants is the same list object as
 * application.bookmarks, so a removal here also changes the application's list.
 */
package com.fenmera.vcd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.database.asset.sqlite.MerchantDatabase;
import com.flurry.android.FlurryAgent;
import com.fenmera.vcd.UI.AdapterFactory;
import com.fenmera.vcd.UI.BaseListActivity;
import com.fenmera.vcd.UI.MerchantAdapter;
import com.fenmera.vcd.VCDObjects.Merchant;

import java.util.ArrayList;

/**
 * Base for BookmarkOfferActivity and BookmarkPayNowActivity.
 */
public class BookmarkMerchantActivity extends BaseListActivity {
	
	protected ArrayList<Merchant> merchants;
	/**
	 * True only while loadBookmarks is running.
	 */
	protected boolean loadingBookmarks;
	protected ViewGroup container;
	protected View emptyOverlay;
	protected LayoutInflater inflater;
	/**
	 * Starts true; BookmarkPayNowActivity sets it to false after building its own list in
	 * loadData.
	 */
	boolean firstLoad = true;
	protected MerchantAdapter merchantAdapter;

	@Override
	protected void loadData() {
		// layouts
		this.getWindow().setBackgroundDrawableResource(R.drawable.bg);
		this.setContentView(R.layout.merchant_bookmark_category_list);
		
		new BookmarkMerchantReloadTask(this).execute();
		
		// get layout inflater
		inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// title
		this.setNavbarTitle();
		
		// The frame that the empty overlay is added to and removed from; both overlay methods also
		// need inflater, set above.
		container = (ViewGroup)findViewById(R.id.frame);

		// shortcut button
		findViewById(R.id.vcd_logo_button).setOnClickListener(new BookmarkMerchantShortcutClickListener(this));
		ToggleButton toggleButton = (ToggleButton)findViewById(R.id.cell_edit_button); 
		toggleButton.setOnClickListener(new BookmarkMerchantEditClickListener(this));
	}
	
	/**
	 * Removes the entry at the list position from memory and deletes its row from the merchants
	 * table by mid, then refreshes the adapter. For example, removing position 0 from a one-item
	 * list leaves it empty and closes the screen.
	 */
	protected void removeMerchant(int position) {
		Merchant m = merchants.get(position);
		String mid = m.getMid();
		merchants.remove(m);
		MerchantDatabase db = MerchantDatabase.getInstance(getBaseContext());
		db.open();
		String[] args = new String[] { mid };
		// The mid is bound to the placeholder rather than joined into the SQL text.
		db.delete("merchants", "id = ?", args);
		db.close();
		merchantAdapter.notifyDataSetChanged();
		if (merchants.size() == 0) {
			finish();
		} 			
	}
	@Override
	protected final ArrayAdapter createAdapter() {
		merchantAdapter = AdapterFactory.newMerchantAdapter(this, merchants, listView);
	    return merchantAdapter;
	}
    
    @Override
	public void setupListView() {
    	if (listView == null)
	    	listView = (ListView)findViewById(R.id.list);
	    // With no bookmarks loaded there is nothing to show, so the screen closes.
	    if (merchants != null) {
		    merchantAdapter = AdapterFactory.newMerchantAdapter(this, merchants, listView);
			listView.setAdapter(merchantAdapter);
			listView.setOnItemClickListener(this);
		} else {
			finish();
		}
	}
    
    public void trackPageView() {
    	FlurryAgent.onPageView();
    	FlurryAgent.onEvent("Bookmark Merchant View", null);
    }
    
    public void reattachAdapter() {
    	// Reuses the existing adapter only; if either merchants or merchantAdapter is null,
    	// nothing happens.
    	if (merchants != null) {
			if (merchantAdapter != null) {
		    	listView.setAdapter(merchantAdapter);
		    	listView.setOnItemClickListener(this);
			}
		}    	
    }
    
    public void setNavbarTitle() {
		((TextView)findViewById(R.id.navbar_title)).setText(R.string.bookmarks);
    }
	protected void loadBookmarks() {
		this.loadingBookmarks = true;
		VCDApplication application = (VCDApplication) this.getApplication();
		// The file "bmml.ser" is read only when the application holds no list yet; after that the
		// cached list is reused. If the load gives null, merchants stays null, and setupListView
		// then closes the screen.
		if (application.bookmarks == null) {
			application.bookmarks = (ArrayList<Merchant>) application.loadObject("bmml.ser");
		}
		merchants = (ArrayList<Merchant>)application.bookmarks;
		this.loadingBookmarks = false;
	}

	@Override
	public final void showEmptyOverlay() {
		// The overlay is inflated once and reused.
		if (emptyOverlay == null) {
			emptyOverlay = inflater.inflate(R.layout.empty_bookmark_overlay, null);
		}
		// The parent check stops the view being added twice, since Android rejects adding a view
		// that already has a parent.
		if (emptyOverlay.getParent() == null) {
			container.addView(emptyOverlay);
		}
	}

	@Override
	public final void hideEmptyOverlay() {
		// Inflating here too means getParent below never runs on null.
		if (emptyOverlay == null) {
			emptyOverlay = inflater.inflate(R.layout.empty_bookmark_overlay, null);
		}
		if (emptyOverlay.getParent() != null) {
			container.removeView(emptyOverlay);
		}		
		
	}
	
	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// In delete mode, the tapped position goes to the dialog listener, and no removal happens
		// until the dialog is answered.
		if (merchantAdapter.showDeleteButtons) {
			DialogInterface.OnClickListener listener = new BookmarkMerchantDeleteDialogListener(this, position);
			AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setTitle(getString(R.string.reminder));
			alert.setMessage(getString(R.string.confirm_delete_bookmark));
			alert.setButton(getString(R.string.confirm), listener);
			alert.setButton2(getString(R.string.cancel), listener);
			alert.show();		
		} else {
			// Otherwise the merchant is stored on the application before the detail screen starts.
			Merchant merchant = (Merchant) adapterView.getItemAtPosition(position);
			((VCDApplication) getApplication()).saveMerchant(merchant);
			startActivity(new Intent(getBaseContext(), MerchantDetailActivity.class));			
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// trackPageView is overridden so each subclass logs its own event name.
		this.trackPageView();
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
