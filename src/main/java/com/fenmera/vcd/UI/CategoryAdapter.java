/*
 * Category adapter that recycles rows through a CellViewHolder kept in the row tag and leaves two
 * hooks to subclasses. getLayoutResId picks the row layout, and bindView fills a holder for a
 * position. getView only inflates or reuses the row and then delegates to bindView, so a subclass
 * can change the display without touching recycling.
 */
package com.fenmera.vcd.UI;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenmera.vcd.R;
import com.fenmera.vcd.VCDObjects.Category;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter {

	protected ListView listView;

	public CategoryAdapter(Activity activity, 
			List categories, ListView listView) {
		super(activity, 0, categories);
		this.listView = listView;
	}

	protected int getLayoutResId() {
		return R.layout.two_cell_row;
	}

	/**
	 * Sets only the title; an override should call this to keep it.
	 */
	public void bindView(int position, CellViewHolder holder) {
		Category category = (Category) getItem(position);
		holder.getTitleView().setText(category.getTitle());			
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;		
		CellViewHolder holder = null;		
		Activity activity = (Activity)getContext();
		if (row == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			row = inflater.inflate(getLayoutResId(), null);
			holder = new CellViewHolder(row);
			row.setTag(holder);
		} else {
			holder = (CellViewHolder) row.getTag();
		}

		bindView(position, holder);

		return row;
	}
}
