/*
 * Base for screens that show one list with an optional "load more" footer, a full-screen loading
 * indicator and an empty-list overlay. onCreate runs the subclass's loadData right after the base
 * setup. setupListView must run before bindAdapter or refreshList, because both use listView and
 * footerView without creating them. The hasMoreFooter flag decides, on each setup or refresh,
 * whether the footer is attached.
 */
package com.fenmera.vcd.UI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenmera.vcd.R;
import com.fenmera.vcd.activity.BaseActivity;

import java.util.ArrayList;

public abstract class BaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	public ArrayList items;
	public ArrayAdapter adapter;
	public ListView listView;	
	public boolean hasMoreFooter;
	protected View footerView;	
	protected LinearLayout loadingIndicator;


	protected abstract ArrayAdapter createAdapter();
	/**
	 * Called from within super.onCreate, so in a subclass that calls super first this runs before
	 * the rest of that subclass's onCreate.
	 */
	protected abstract void loadData();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		loadData();
	}

	// Show empty list overlay
	public void showEmptyOverlay() {
		LinearLayout emptyOverlay = 
			(LinearLayout) findViewById(R.id.empty_list_overlay);
		emptyOverlay.setVisibility(View.VISIBLE);
	}

	// Hide empty list overlay
	public void hideEmptyOverlay() {
		LinearLayout emptyOverlay = 
			(LinearLayout) findViewById(R.id.empty_list_overlay);
		emptyOverlay.setVisibility(View.GONE);
	}

	// Setup list view and its "more" footer view
	public void setupListView() {
		// Both views are found or inflated only while still null, so repeated calls reuse them and
		// only re-apply the footer state.
		if (listView == null)
			listView = (ListView) findViewById(R.id.list);
		if (footerView == null) {
			LayoutInflater inflater = 
				(LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			footerView = inflater.inflate
				(R.layout.result_list_footer, null).findViewById(R.id.loadMore);
		}
		// Removing before adding keeps the footer from being attached twice when this runs more
		// than once.
		if (hasMoreFooter) {
			listView.removeFooterView(footerView);
			listView.addFooterView(footerView);
		} else {
			listView.removeFooterView(footerView);
		}
	}	

	// Create adapter and bind to list view
	public final void bindAdapter() {		
		adapter = createAdapter();
		// A null adapter leaves the list unbound and sets no click listener.
		if (adapter != null) {
			listView.setAdapter(adapter);				
			listView.setOnItemClickListener(this);
		}
			
	}

	// Set window background
	public final void setWindowBackground() {
		Window window = getWindow();		
		window.setBackgroundDrawableResource(R.drawable.bg_light);
	}

	// Show loading indicator
	public final void showLoadingIndicator() {
		// The indicator is looked up on first use and then cached for both show and hide.
		if (loadingIndicator == null)
			loadingIndicator = (LinearLayout) 
				findViewById(R.id.fullscreen_loading_indicator);
		loadingIndicator.setVisibility(View.VISIBLE);
	}

	// Hide loading indicator
	public final void hideLoadingIndicator() {
		if (loadingIndicator == null)
			loadingIndicator = (LinearLayout) 
				findViewById(R.id.fullscreen_loading_indicator);
		loadingIndicator.setVisibility(View.GONE);
	}

	/**
	 * Re-applies the footer rule from setupListView, then tells the adapter its backing data
	 * changed, so new or removed items appear.
	 */
	public final void refreshList() {
		if (hasMoreFooter) {
			listView.removeFooterView(footerView);
			listView.addFooterView(footerView);
		} else
			listView.removeFooterView(footerView);
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}
}
