/*
 * Click handler that starts the merchant sub-category screen's search, through the framework's
 * onSearchRequested, whenever the bound view is tapped.
 */
package com.fenmera.vcd;

import android.view.View;

final class MerchantSubCategorySearchListener implements View.OnClickListener {
	final MerchantSubCategoryActivity activity;

	MerchantSubCategorySearchListener(MerchantSubCategoryActivity merchantsubcategoryactivity)
	  {
	    activity = merchantsubcategoryactivity;
	  }

	  @Override
	  public final void onClick(View view)
	  {
	    activity.onSearchRequested();
	  }
}
