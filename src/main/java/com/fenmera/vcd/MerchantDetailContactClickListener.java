/*
 * Routes a tap on a contact row to a map, call, email or website action on the detail activity.
 * The choice is made by comparing the view's tag with localized label strings.
 */
package com.fenmera.vcd;

import android.view.View;

final class MerchantDetailContactClickListener
    implements android.view.View.OnClickListener
{

    final MerchantDetailActivity activity;

    MerchantDetailContactClickListener(MerchantDetailActivity merchantdetailactivity)
    {
        super();
        activity = merchantdetailactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // The tag must be non-null. Because it is compared with strings in the current language,
        // tags have to come from the same resources. A tag that matches no label does nothing.
        String tag = view.getTag().toString();
        if (tag.equals(activity.getString(R.string.address)))
        {
            activity.showMap(activity.merchant.getGps_lat(), activity.merchant.getGps_long(), activity.merchant.getmAddress());
        } else
        if (tag.equals(activity.getString(R.string.tel)))
        {
            activity.callNumber(activity.merchant.getTel());
        } else
        if (tag.equals(activity.getString(R.string.email)))
        {
            activity.sendEmail(activity.merchant.getEmail());
        } else
        if (tag.equals(activity.getString(R.string.website)))
        {
            activity.openWebsite(activity.merchant.getWebsite());
        }
    }
}
