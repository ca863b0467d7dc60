/*
 * Lists the subcategories of the category stored on the application object, reusing the screen
 * flow of MerchantCategoryActivity through its overridable hooks. That shared category field is
 * the hand-off point between screens. loadCategories reads its subcats into the inherited
 * categories list. A tap stores the chosen subcategory back into the field before opening
 * ResultListActivity, which reads the same field. The application's loaded flag is cleared both
 * when data loads and on every resume.
 */
package com.fenmera.vcd;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.fenmera.vcd.UI.CategoryAdapter;
import com.fenmera.vcd.VCDObjects.Category;

import java.util.Locale;

public class MerchantSubCategoryActivity extends MerchantCategoryActivity {
	private Category category;

	@Override
	protected final void loadData() {
		category = ((VCDApplication) getApplication()).category;
		((VCDApplication) getApplication()).loaded = false;
		// Without a stored category there is nothing to list, so the activity closes itself.
		if (category == null) {
			finish();
		} else {
			setContentView(R.layout.merchant_category_list);
			ImageButton logoButton = (ImageButton) findViewById(R.id.vcd_logo_button);
			logoButton.setOnClickListener(new MerchantSubCategoryShortcutListener(this));

			ImageButton searchButton = (ImageButton) findViewById(R.id.search_button);
			searchButton.setVisibility(View.VISIBLE);
			searchButton.setOnClickListener(new MerchantSubCategorySearchListener(this));

			// The list view is set up before the adapter is bound, and categories are loaded
			// before bindAdapter builds the adapter from them.
			setupListView();
			setWindowBackground();

			locale = Locale.getDefault();
			setNavbarTitle();
			loadCategories();
			bindAdapter();
			hideLoadingIndicator();
		}
	}


	@Override
	protected final void reloadCategories() {
		setupListView();
		setNavbarTitle();
		loadCategories();
		bindAdapter();
		hideLoadingIndicator();
	}

	@Override
	protected final void setNavbarTitle() {
		TextView navbarLabel = (TextView) findViewById(R.id.navbar_title);
		if (category != null && category.getTitle() != null) {
			navbarLabel.setText(category.getTitle());
		}
	}

	@Override
	protected final void loadCategories() {
		// The category is re-read from the application on every call, so a reload reflects
		// whichever category is stored at that moment.
		category = ((VCDApplication) getApplication()).category;
		categories = category.getSubcats();
		setNavbarTitle();
	}

	@Override
	protected final ArrayAdapter createAdapter() {
		return new CategoryAdapter(this, categories, listView);
	}
	
	@Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Overwrites the shared category, so ResultListActivity, which reads that field in
		// loadData, shows results for this subcategory.
		Category cat = (Category) parent.getItemAtPosition(position);
		((VCDApplication) getApplication()).category = cat;
		Intent intent = new Intent(this, ResultListActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		((VCDApplication) getApplication()).loaded = false;
	}

    @Override
    public final void logPageView() {
        FlurryAgent.onPageView();
        FlurryAgent.onEvent("Merchant Sub-Category View", null);
    }
}
