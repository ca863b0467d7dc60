/*
 * Adapter that renders merchants in merchant_cell_row rows with name, description and logo, and
 * can put every row into delete mode. Logos are cached on the Merchant: a stored bitmap is shown
 * at once. Otherwise the placeholder is shown and, only with an active connection and a non-empty
 * URL, the loader fetches the logo. MerchantImageCallback then stores it on the merchant and in
 * the row still tagged with that URL.
 */
package com.fenmera.vcd.UI;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.image.loader.async.AsyncImageLoader;
import com.fenmera.vcd.R;
import com.fenmera.vcd.VCDObjects.Merchant;

import java.util.List;

public final class MerchantAdapter extends ArrayAdapter {
	/**
	 * Read on every getView, so a change shows only after the rows are redrawn, for example
	 * through notifyDataSetChanged.
	 */
	public boolean showDeleteButtons = false;
	
	protected ListView listView;
	private AsyncImageLoader imageLoader;

	// Constructor
	public MerchantAdapter(Activity activity, List merchants,
			ListView listView) {
		super(activity, 0, merchants);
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
			// INVISIBLE rather than GONE keeps the arrow's space in the layout, so the row text
			// does not shift in delete mode.
			row.findViewById(R.id.cell_disclosure_icon).setVisibility(View.INVISIBLE);
		} else {
			row.findViewById(R.id.cell_delete_button).setVisibility(View.GONE);
			row.findViewById(R.id.cell_disclosure_icon).setVisibility(View.VISIBLE);
		}
				
		final Merchant merchant = (Merchant) getItem(position);
		holder.getTopTextView().setText(merchant.getmName());
		holder.getTitleView().setText(merchant.getDesc());
		ImageView iconView = holder.getIconView();

		String url = merchant.getLogo_url();
		Drawable d = null;

		// Clearing the tag first stops a pending download for this recycled row's previous
		// merchant from landing here; the tag is set again only when a fetch starts.
		iconView.setTag(null);
		
		if(merchant.getImage() != null) {		
			iconView.setImageBitmap(merchant.getImage());
		}
		else {
			iconView.setImageResource(R.drawable.logo_bg);
			ConnectivityManager connectivityManager
				= (ConnectivityManager) 
				getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {					
				if (url != null && url.length() > 0) {
					iconView.setTag(url);
					// A non-null return is shown right away; otherwise the placeholder stays until
					// the callback finds this icon by its tag.
					d = imageLoader.loadDrawable(url, 
						new MerchantImageCallback(this, merchant));
					if (d != null)
						iconView.setImageDrawable(d);				
				}					
			} 
		}
		
		return row;
	}

}
