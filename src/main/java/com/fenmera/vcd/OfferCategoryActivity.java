/*
 * Offer variant of the category screen. It keeps MerchantCategoryActivity's loading, but hides the
 * search button, fixes the navbar title to the offer search string, and routes banner taps to
 * OfferBannerClickListener. A chosen category is passed to OfferResultListActivity through the
 * application's shared category field.
 */
package com.fenmera.vcd;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.fenmera.vcd.VCDObjects.Banners.Banner;
import com.fenmera.vcd.VCDObjects.Category;

public class OfferCategoryActivity extends MerchantCategoryActivity implements AdapterView.OnItemClickListener{

    @Override
    protected final void loadData() {
        super.loadData();
        findViewById(R.id.search_button).setVisibility(View.INVISIBLE);
    }
    
    @Override
    public final void bindBannerClick(Banner aBanner, ImageView aImage) {
		aImage.setOnClickListener(new OfferBannerClickListener(this, aBanner));
	}

    @Override
    public final void logPageView() {
        FlurryAgent.onPageView();
        FlurryAgent.onEvent("Offer Sub-Category View", null);
    }

	@Override
	protected final void setNavbarTitle() {
		TextView navbarLabel = (TextView) findViewById(R.id.navbar_title);
		navbarLabel.setText(R.string.offer_search);
	}

	@Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
		// OfferResultListActivity reads this field in loadData and finishes if it is null.
		Category cat = (Category) parent.getItemAtPosition(position);
		((VCDApplication) getApplication()).category = cat;
		Intent intent = new Intent(this, OfferResultListActivity.class);
		startActivity(intent);
	}
}
