/*
 * Adapter that lists merchants with their first offer's short description under the name, in the
 * same row layout as MerchantAdapter. It stores nothing on the merchant and checks no
 * connectivity. Every bind with a non-empty logo URL asks the loader again, and
 * MerchantOfferImageCallback puts the result into the icon still tagged with that URL.
 */
package com.fenmera.vcd.UI;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.image.loader.async.AsyncImageLoader;
import com.fenmera.vcd.R;
import com.fenmera.vcd.VCDObjects.Merchant;
import com.fenmera.vcd.VCDObjects.Offer;

import java.util.List;

public final class MerchantOfferAdapter extends ArrayAdapter {
	protected ListView listView;
	private AsyncImageLoader imageLoader;

	public MerchantOfferAdapter(Activity activity, 
			List merchants, ListView listView) {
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

		final Merchant merchant = (Merchant) getItem(position);
		holder.getTopTextView().setText(merchant.getmName());		
		TextView textView = holder.getTitleView();
		List offers = merchant.getOffers();
		if (offers != null && offers.size() > 0) {
			// Only the first offer is shown; any later ones are ignored here.
			Offer offer = (Offer) offers.get(0);
			String offerText = offer.getShort_desc();
			textView.setText(offerText);
		}
		ImageView iconView = holder.getIconView();
		String url = merchant.getLogo_url();
		Drawable d = null;
		iconView.setImageResource(R.drawable.logo_bg);

		// Cleared before deciding, so a recycled row never keeps the previous merchant's URL, and
		// a late image for that merchant cannot land here.
		iconView.setTag(null);
		if (url != null && url.length() > 0) {
			iconView.setTag(url);
			d = imageLoader.loadDrawable(url, 
				new MerchantOfferImageCallback(this));
		}
		// A non-null return is shown at once; otherwise the placeholder stays until the callback
		// finds the icon by its tag.
		if (d == null)
			iconView.setImageResource(R.drawable.logo_bg);
		else
			iconView.setImageDrawable(d);
		
		return row;
	}

}
