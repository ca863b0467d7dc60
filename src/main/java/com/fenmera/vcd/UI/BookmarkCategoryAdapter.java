/*
 * Adapter that renders each bookmark category as a three_cell_row row showing its title and icon
 * resource. Rows are recycled: a row is inflated only when the list passes none, and its
 * CellViewHolder is stored in the row's tag so later binds skip the view lookups.
 */
package com.fenmera.vcd.UI;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenmera.vcd.R;
import com.fenmera.vcd.VCDObjects.BookmarkCategory;

import java.util.List;

public final class BookmarkCategoryAdapter extends ArrayAdapter {

	protected ListView listView;

	public BookmarkCategoryAdapter(Activity activity, 
			List categories, ListView listView) {
		// The resource id 0 is never used for inflation, because getView is overridden and
		// inflates its own layout.
		super(activity, 0, categories);
		this.listView = listView;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;		
		CellViewHolder holder = null;				
		Activity activity = (Activity)getContext();
		if (row == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			row = inflater.inflate(R.layout.three_cell_row, null);
			holder = new CellViewHolder(row);
			row.setTag(holder);
		} else {
			holder = (CellViewHolder) row.getTag();
		}
		
		final BookmarkCategory category = (BookmarkCategory) getItem(position);
		holder.getTitleView().setText(category.getTitle());			
		holder.getIconView().setImageResource(category.getImageResId());

		return row;
	}
}
