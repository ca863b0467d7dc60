/*
 * Adapter that renders standalone offers as merchant_cell_row rows, with the merchant name above
 * the offer title, and can put every row into delete mode through showDeleteButtons. The icon
 * comes only from a bitmap already stored on the offer, or else the placeholder; getView starts no
 * downloads.
 */
package com.fenmera.vcd.UI;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.image.loader.async.AsyncImageLoader;
import com.fenmera.vcd.R;
import com.fenmera.vcd.VCDObjects.StandaloneOffer;

import java.util.List;

public final class StandaloneOfferAdapter extends ArrayAdapter {
	/**
	 * Read on every getView, so rows reflect a change only once they are redrawn.
	 */
	public boolean showDeleteButtons = false;
	
	protected ListView listView;
	private AsyncImageLoader imageLoader;

	// Constructor
	public StandaloneOfferAdapter(Activity activity, List offers,
			ListView listView) {
		super(activity, 0, offers);
		this.listView = listView;
		imageLoader = new AsyncImageLoader();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		CellViewHolder holder = null;
		Activity activity = (Activity)getContext();
		if (row == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			row = inflater.inflate(R.layout.merchant_cell_row, null);
			holder = new CellViewHolder(row);
			row.setTag(holder);
		} else
			holder = (CellViewHolder) row.getTag();
		
		
		//Show the Delete or FwdArrow button on the Right
		if (showDeleteButtons) {
			row.findViewById(R.id.cell_delete_button).setVisibility(View.VISIBLE);			
			// INVISIBLE keeps the arrow's space, so the text does not shift when delete buttons
			// appear.
			row.findViewById(R.id.cell_disclosure_icon).setVisibility(View.INVISIBLE);
		} else {
			row.findViewById(R.id.cell_delete_button).setVisibility(View.GONE);
			row.findViewById(R.id.cell_disclosure_icon).setVisibility(View.VISIBLE);
		}
		
		
		final StandaloneOffer offer = (StandaloneOffer) getItem(position);
		holder.getTopTextView().setText(offer.getMerchant_name());
		holder.getTitleView().setText(offer.getTitle());
		ImageView iconView = holder.getIconView();

		// One branch always sets an image, so a recycled row never keeps the previous offer's
		// icon.
		if(offer.getImage() != null) 
			iconView.setImageBitmap(offer.getImage());
		else 
			iconView.setImageResource(R.drawable.logo_bg);
		
		return row;
	}

}
