/*
 * Opens the search UI by calling onSearchRequested on the merchant category activity when the
 * bound view is tapped.
 */
package com.fenmera.vcd;

import android.view.View;

final class MerchantCategorySearchClickListener
    implements android.view.View.OnClickListener
{

    final MerchantCategoryActivity activity;

    MerchantCategorySearchClickListener(MerchantCategoryActivity merchantcategoryactivity)
    {
        super();
        activity = merchantcategoryactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onSearchRequested();
    }
}
