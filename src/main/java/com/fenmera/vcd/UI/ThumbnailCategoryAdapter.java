/*
 * CategoryAdapter variant that uses the three_cell_row layout and adds a thumbnail to each row.
 * bindView keeps the base title binding. Then, only with an active connection and a thumbnail URL,
 * it tags the icon with the URL and asks the loader for the image. CategoryImageCallback later
 * fills the view that still carries that tag.
 */
package com.fenmera.vcd.UI;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.ListView;

import com.image.loader.async.AsyncImageLoader;
import com.fenmera.vcd.R;
import com.fenmera.vcd.VCDObjects.Category;

import java.util.List;

public final class ThumbnailCategoryAdapter extends CategoryAdapter {
	private AsyncImageLoader imageLoader;

	// Constructor
	public ThumbnailCategoryAdapter(Activity activity, 
			List categories, ListView listView) {
		super(activity, categories, listView);
		imageLoader = new AsyncImageLoader();
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.three_cell_row;
	}

	@Override
	public final void bindView(int position, CellViewHolder holder) {
		// Keeps the base title binding before the thumbnail work.
		super.bindView(position, holder);

		Category category = (Category) getItem(position);		
		ImageView iconView = holder.getIconView();
		String url = category.getThumbnailURL();
		Drawable d = null;
		ConnectivityManager connectivityManager
			= (ConnectivityManager) 
				getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Without an active connection no fetch starts and the placeholder is shown. The tag is
		// cleared first, so a late image for this row's previous item does not land here.
		iconView.setTag(null);
		if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
			if (url != null) {
				iconView.setTag(url);
				d = imageLoader.loadDrawable(url, 
					new CategoryImageCallback(this));				
			}
		}
		// Both branches set an image, so a recycled row never shows the previous category's
		// thumbnail.
		if (d == null) 
			iconView.setImageResource(R.drawable.logo_bg);		
		else
			iconView.setImageDrawable(d);
	}

}
