/*
 * Saves the offer shown by an OfferDetailActivity as a row in the standaloneOffers table when the
 * bookmark button is tapped. Each click logs a Flurry event, builds a StandaloneOffer from the
 * activity's offer and merchant, and looks up a row by its id. It then updates that row or inserts
 * a new one and shows a toast on success. The database is opened at the start of the click and
 * closed at its end, and a successful insert calls back into the activity to disable the button.
 */
package com.fenmera.vcd.OfferDetail;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.database.asset.sqlite.MerchantDatabase;
import com.flurry.android.FlurryAgent;
import com.fenmera.vcd.R;
import com.fenmera.vcd.VCDObjects.StandaloneOffer;

import java.util.HashMap;

final class BookmarkClickListener implements View.OnClickListener {
	final OfferDetailActivity activity;

	BookmarkClickListener(OfferDetailActivity offerdetailactivity) {
		activity = offerdetailactivity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.offer != null) {
			HashMap<String,String> flurryParams = new HashMap<String,String>();
			flurryParams.put("offer", activity.offer.getTitle());
			FlurryAgent.onEvent("Offer Detail - Bookmark Click",flurryParams);
		}
		MerchantDatabase merchantdatabase = MerchantDatabase.getInstance(activity.getBaseContext());
		merchantdatabase.open();
		StandaloneOffer standaloneoffer = new StandaloneOffer(activity.offer, activity.merchant);
		ContentValues contentvalues = standaloneoffer.contentValues();
		Cursor cursor = merchantdatabase
				.query((new StringBuilder(
						"SELECT id FROM standaloneOffers WHERE id = ")).append(
						standaloneoffer.getoId()).toString());
		// an existing bookmark is updated, a new one is inserted
		if (cursor.moveToFirst()) {
			if (merchantdatabase.update(
					"standaloneOffers",
					contentvalues,
					"id=?",
					new String[] { (new StringBuilder()).append(
							standaloneoffer.getoId()).toString() }) > 0L) {
			   Toast.makeText(
						activity.getBaseContext(),
						activity.getString(R.string.bookmark_updated),
						Toast.LENGTH_SHORT).show();
			}
		} else if (merchantdatabase.insert("standaloneOffers", contentvalues) > 0L) {
			Toast.makeText(activity.getBaseContext(),
					activity.getString(R.string.bookmarked), Toast.LENGTH_SHORT)
					.show();
			
			// Only the insert path disables the button; after an update it stays active.
			// setupViews already disables it for offers that had a row when the screen opened.
			activity.hideBookmarkButton();
		}
		cursor.close();
		merchantdatabase.close();
	}
}
