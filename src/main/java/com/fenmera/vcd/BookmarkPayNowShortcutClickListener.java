package com.fenmera.vcd;

import android.content.Intent;
import android.view.View;

final class BookmarkPayNowShortcutClickListener
    implements android.view.View.OnClickListener
{

    final BookmarkPayNowActivity activity;

    BookmarkPayNowShortcutClickListener(BookmarkPayNowActivity bookmarkpaynowactivity)
    {
        super();
        activity = bookmarkpaynowactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, ShortcutMenuActivity.class);
        // An existing shortcut menu is reused, and the screens above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
