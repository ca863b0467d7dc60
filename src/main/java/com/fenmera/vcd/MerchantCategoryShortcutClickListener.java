/*
 * Opens ShortcutMenuActivity from the merchant category screen when the bound view is tapped. The
 * intent carries no extras, so the menu opens in its default state.
 */
package com.fenmera.vcd;

import android.content.Intent;
import android.view.View;

final class MerchantCategoryShortcutClickListener
    implements android.view.View.OnClickListener
{

    final MerchantCategoryActivity activity;

    MerchantCategoryShortcutClickListener(MerchantCategoryActivity merchantcategoryactivity)
    {
        super();
        activity = merchantcategoryactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, ShortcutMenuActivity.class);
        // An existing shortcut menu is reused, and the screens above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
