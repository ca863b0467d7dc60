package com.fenmera.vcd;

import android.content.Intent;
import android.view.View;

/**
 * Opens the shortcut menu from the merchant result list. CLEAR_TOP reuses an existing
 * menu in the task.
 */
final class ResultShortcutClickListener
    implements android.view.View.OnClickListener
{

    final ResultListActivity activity;

    ResultShortcutClickListener(ResultListActivity resultlistactivity)
    {
        activity = resultlistactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, com.fenmera.vcd.ShortcutMenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
