/*
 * Shows bookmarked standalone offers from VCDApplication.offerBookmarks, loading them from
 * "bmol.ser" when none are cached. A tap opens the offer's detail screen, or in delete mode asks
 * before deleting the offer from the standaloneOffers table. Layout, reload task and overlays come
 * from the parent. Every list hook works on offers and offerAdapter.
 */
package com.fenmera.vcd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.database.asset.sqlite.MerchantDatabase;
import com.flurry.android.FlurryAgent;
import com.fenmera.vcd.OfferDetail.StandaloneOfferDetailActivity;
import com.fenmera.vcd.UI.StandaloneOfferAdapter;
import com.fenmera.vcd.VCDObjects.Offer;
import com.fenmera.vcd.VCDObjects.StandaloneOffer;

import java.util.ArrayList;

/**
 * Standalone-offer version of the bookmark screen. Every method that touches list data is
 * overridden to use offers and offerAdapter in place of merchants and merchantAdapter.
 */
public class BookmarkOfferActivity extends BookmarkMerchantActivity {

	/**
	 * After loadBookmarks this is the same list object as application.offerBookmarks, so removals
	 * also change that list.
	 */
	ArrayList<StandaloneOffer> offers;
	/**
	 * Built in setupListView; onItemClick reads its delete mode.
	 */
	StandaloneOfferAdapter offerAdapter;
	
	@Override
	protected final void loadData() {
		// The parent's loadData sets an edit listener on this button. That listener is replaced
		// here by the offer variant.
		super.loadData();
		ToggleButton toggleButton = (ToggleButton)findViewById(R.id.cell_edit_button); 
		toggleButton.setOnClickListener(new BookmarkOfferEditClickListener(this));
	}
	
	@Override
	protected final void removeMerchant(int position) {
		// The position indexes offers, and the offer's oId is the key for the row deleted below.
		StandaloneOffer o = offers.get(position);
		String oid = o.getoId();
		offers.remove(o);
		MerchantDatabase db = MerchantDatabase.getInstance(getBaseContext());
		db.open();
		String[] args = new String[] { oid };
		db.delete("standaloneOffers", "id = ?", args);
		db.close();
		offerAdapter.notifyDataSetChanged();
		// Removing the last offer closes the screen.
		if (offers.size() == 0) {
			finish();
		}		
	}
    @Override
	public final void setupListView() {
    	if (listView == null) 
    		listView = (ListView)findViewById(R.id.list);
	    // A new adapter is created on each call, directly rather than through AdapterFactory.
	    offerAdapter = new StandaloneOfferAdapter(this, offers, listView);
    	listView.setAdapter(offerAdapter);
    	listView.setOnItemClickListener(this);
    }

    @Override
    public final void trackPageView() {
    	FlurryAgent.onPageView();
    	FlurryAgent.onEvent("Bookmark Offer View", null);    	
    }
    
    @Override
    public final void reattachAdapter() {
    	// Nothing happens unless both the offers and the adapter exist.
    	if (offers != null && offerAdapter != null) {
	    	listView.setAdapter(offerAdapter);
	    	listView.setOnItemClickListener(this);
    	}
    }
	
	@Override
	protected final void loadBookmarks() {
		this.loadingBookmarks = true;
		VCDApplication application = (VCDApplication) this.getApplication();
		// "bmol.ser" is read only when the application holds no offers yet.
		if (application.offerBookmarks == null) {
			application.offerBookmarks = (ArrayList<StandaloneOffer>) application.loadObject("bmol.ser");
		}
		offers = (ArrayList<StandaloneOffer>) application.offerBookmarks;
		this.loadingBookmarks = false;
	}
	
	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// Delete mode is read from offerAdapter here, since merchantAdapter is never built on this
		// screen.
		if (offerAdapter.showDeleteButtons) {
			DialogInterface.OnClickListener listener = new BookmarkOfferDeleteDialogListener(this, position);
			AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setTitle(getString(R.string.reminder));
			alert.setMessage(getString(R.string.confirm_delete_bookmark));
			alert.setButton(getString(R.string.confirm), listener);
			alert.setButton2(getString(R.string.cancel), listener);
			alert.show();						
		} else {
			// The tapped item is stored in application.offer before the detail screen starts.
			Offer offer = (Offer) adapterView.getItemAtPosition(position);
			((VCDApplication) getApplication()).offer = offer;
			startActivity(new Intent(getBaseContext(), StandaloneOfferDetailActivity.class));
		}
	}
}
