/*
 * Toggles the delete buttons on the bookmarked offer list, redraws it through its adapter, and
 * passes this activity to BookmarkMerchantReloadTask to reload the bookmarks.
 */
package com.fenmera.vcd;

import android.view.View;

import com.fenmera.vcd.VCDObjects.StandaloneOffer;

final class BookmarkOfferEditClickListener
    implements android.view.View.OnClickListener
{

    final BookmarkOfferActivity activity;

    BookmarkOfferEditClickListener(BookmarkOfferActivity bookmarkofferactivity)
    {
        super();
        activity = bookmarkofferactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if (activity.offerAdapter.showDeleteButtons)
        {
            activity.offerAdapter.showDeleteButtons = false;
        } else
        {
            activity.offerAdapter.showDeleteButtons = true;
        }
        // Removing the last offer and adding it back leaves the order unchanged. On an empty list,
        // get(-1) throws IndexOutOfBoundsException.
        StandaloneOffer standaloneoffer = activity.offers.get(activity.offers.size() - 1);
        activity.offers.remove(standaloneoffer);
        activity.offers.add(standaloneoffer);
        activity.offerAdapter.notifyDataSetChanged();
        (new BookmarkMerchantReloadTask(activity)).execute();
    }
}
