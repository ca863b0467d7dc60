package com.fenmera.vcd;

import android.content.Intent;
import android.view.View;

/**
 * Opens the shortcut menu from the offer result list.
 */
final class OfferShortcutClickListener
    implements android.view.View.OnClickListener
{

    final OfferResultListActivity activity;

    OfferShortcutClickListener(OfferResultListActivity offerresultlistactivity)
    {
        activity = offerresultlistactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, com.fenmera.vcd.ShortcutMenuActivity.class);
        // An existing shortcut menu in the task is brought forward instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
