package com.fenmera.vcd;

import android.content.Intent;
import android.view.View;

final class BookmarkMerchantShortcutClickListener
    implements android.view.View.OnClickListener
{

    final BookmarkMerchantActivity activity;

    BookmarkMerchantShortcutClickListener(BookmarkMerchantActivity bookmarkmerchantactivity)
    {
        super();
        activity = bookmarkmerchantactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, ShortcutMenuActivity.class);
        // A shortcut menu already in the back stack is reused, and the screens above it are
        // closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
