/*
 * Toggles the delete buttons on the bookmarked merchant list, redraws the list through its
 * adapter, and starts BookmarkMerchantReloadTask to reload the bookmarks.
 */
package com.fenmera.vcd;

import android.view.View;

import com.fenmera.vcd.VCDObjects.Merchant;

final class BookmarkMerchantEditClickListener
    implements android.view.View.OnClickListener
{

    final BookmarkMerchantActivity activity;

    BookmarkMerchantEditClickListener(BookmarkMerchantActivity bookmarkmerchantactivity)
    {
        super();
        activity = bookmarkmerchantactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if (activity.merchantAdapter.showDeleteButtons)
        {
            activity.merchantAdapter.showDeleteButtons = false;
        } else
        {
            activity.merchantAdapter.showDeleteButtons = true;
        }
        // Removing the last merchant and adding it back leaves the order unchanged. On an empty
        // list, get(-1) throws IndexOutOfBoundsException.
        Merchant merchant = activity.merchants.get(activity.merchants.size() - 1);
        activity.merchants.remove(merchant);
        activity.merchants.add(merchant);
        activity.merchantAdapter.notifyDataSetChanged();
        (new BookmarkMerchantReloadTask(activity)).execute();
    }
}
