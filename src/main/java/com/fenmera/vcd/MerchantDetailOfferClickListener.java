/*
 * Opens OfferDetailActivity for the tapped offer. The view's tag holds the offer's index in
 * merchant.getOffers(). The offer and its index are placed in fields on VCDApplication rather than
 * in intent extras, and they are set before startActivity.
 */
package com.fenmera.vcd;

import android.content.Intent;
import android.view.View;

import com.fenmera.vcd.OfferDetail.OfferDetailActivity;
import com.fenmera.vcd.VCDObjects.Offer;

final class MerchantDetailOfferClickListener
    implements android.view.View.OnClickListener
{

    final MerchantDetailActivity activity;

    MerchantDetailOfferClickListener(MerchantDetailActivity merchantdetailactivity)
    {
        super();
        activity = merchantdetailactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // The tag must be an Integer; an index outside the offer list throws.
        int position = ((Integer)view.getTag()).intValue();
        ((VCDApplication)activity.getApplication()).offer = (Offer)activity.merchant.getOffers().get(position);
        ((VCDApplication)activity.getApplication()).listPosition = position;
        Intent intent = new Intent(activity, OfferDetailActivity.class);
        activity.startActivity(intent);
    }
}
