/*
 * Click handler that returns to ShortcutMenuActivity from the merchant sub-category screen, adding
 * FLAG_ACTIVITY_CLEAR_TOP so a menu already in the task is reused and the activities above it are
 * finished.
 */
package com.fenmera.vcd;

import android.content.Intent;
import android.view.View;

final class MerchantSubCategoryShortcutListener implements View.OnClickListener {
	final MerchantSubCategoryActivity activity;

	MerchantSubCategoryShortcutListener(MerchantSubCategoryActivity merchantsubcategoryactivity)
	  {
	    activity = merchantsubcategoryactivity;
	  }

	  @Override
	  public final void onClick(View view)
	  {
	    Intent intent = new Intent(activity, ShortcutMenuActivity.class);
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    activity.startActivity(intent);
	  }
}
