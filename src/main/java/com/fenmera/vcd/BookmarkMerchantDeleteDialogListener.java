package com.fenmera.vcd;

import android.content.DialogInterface;

final class BookmarkMerchantDeleteDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final BookmarkMerchantActivity activity;
    final int position;

    BookmarkMerchantDeleteDialogListener(BookmarkMerchantActivity bookmarkmerchantactivity, int i)
    {
        super();
        activity = bookmarkmerchantactivity;
        position = i;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
        default:
            return;

        // Only a confirm removes the entry at the position fixed when the dialog was built; other
        // buttons do nothing.
        case DialogInterface.BUTTON_POSITIVE:
            activity.removeMerchant(position);
            break;
        }
    }
}
