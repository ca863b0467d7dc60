/*
 * Switches the merchant detail screen between info mode and offer mode according to the tapped
 * view's id. A Flurry event naming the merchant is logged for each switch.
 */
package com.fenmera.vcd;

import android.view.View;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

final class MerchantDetailSwitchClickListener
    implements android.view.View.OnClickListener
{

    final MerchantDetailActivity activity;

    MerchantDetailSwitchClickListener(MerchantDetailActivity merchantdetailactivity)
    {
        super();
        activity = merchantdetailactivity;
    }

    @Override
    public final void onClick(View view)
    {
        HashMap hashmap = new HashMap();
        switch (view.getId())
        {
        // Any other id returns before logging or changing the mode.
        default:
            return;

        case R.id.merchant_detail_switch: 
            hashmap.put("merchant", activity.merchant.getmName());
            FlurryAgent.onEvent("Merchant Detail - Info Switch Click", hashmap);
            activity.setOfferMode(false);
            return;

        case R.id.merchant_offer_switch: 
            hashmap.put("merchant", activity.merchant.getmName());
            FlurryAgent.onEvent("Merchant Detail - Offer Switch Click", hashmap);
            // Unlike the info case, this case breaks out of the switch so that setOfferMode(true)
            // below runs.
            break;
        }
        activity.setOfferMode(true);
    }
}
