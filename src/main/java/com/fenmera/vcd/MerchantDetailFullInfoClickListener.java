/*
 * Opens MerchantFullDetailActivity when the bound view is tapped; the intent carries no extras.
 */
package com.fenmera.vcd;

import android.content.Intent;
import android.view.View;

final class MerchantDetailFullInfoClickListener
    implements android.view.View.OnClickListener
{

    final MerchantDetailActivity activity;

    MerchantDetailFullInfoClickListener(MerchantDetailActivity merchantdetailactivity)
    {
        super();
        activity = merchantdetailactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, MerchantFullDetailActivity.class);
        activity.startActivity(intent);
    }
}
