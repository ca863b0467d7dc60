/*
 * Holds the title, top-text and icon views of one list row so adapters avoid repeated findViewById
 * calls. Each getter looks its view up while the cached value is null and returns the stored view
 * afterwards. A row layout without the id yields null.
 */
package com.fenmera.vcd.UI;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmera.vcd.R;

public final class CellViewHolder {
	private View itemView;
	private TextView titleView, topTextView;
	private ImageView iconView;
	
	// Constructor
	public CellViewHolder(View view) {
		itemView = view;
	}
	
	// Get the title view
	public final TextView getTitleView() {
		if (titleView == null) 
			titleView = (TextView) itemView.findViewById(R.id.cell_text);
		return titleView;
	}
	
	// Get the icon view
	public final ImageView getIconView() {
		if (iconView == null) 
			iconView = (ImageView) itemView.findViewById(R.id.cell_icon);
		return iconView;
	}
	
	// Get the topText view
	public final TextView getTopTextView() {
		if (topTextView == null)
			topTextView = (TextView) itemView.findViewById(R.id.cell_top_text);
		return topTextView;
	}
	
}
