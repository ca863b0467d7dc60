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

        // -1 is DialogInterface.BUTTON_POSITIVE. Only a confirm removes the entry at the position
        // fixed when the dialog was built; other buttons do nothing.
        case -1: 
            activity.removeMerchant(position);
            break;
        }
    }
}
