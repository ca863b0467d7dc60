/*
 * Saves the current merchant as a bookmark. onClick logs a Flurry event with the merchant name and
 * opens the MerchantDatabase instance. It looks up the merchant's id in the merchants table, then
 * updates the matching row or inserts a new one from merchant.contentValues(), with a toast either
 * way. Only a new insert disables the bookmark control.
 */
package com.fenmera.vcd;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.database.asset.sqlite.MerchantDatabase;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

final class MerchantDetailBookmarkClickListener
    implements android.view.View.OnClickListener
{

    final MerchantDetailActivity activity;

    MerchantDetailBookmarkClickListener(MerchantDetailActivity merchantdetailactivity)
    {
        super();
        activity = merchantdetailactivity;
    }

    @Override
    public final void onClick(View view)
    {
        HashMap hashmap = new HashMap();
        hashmap.put("merchant", activity.merchant.getmName());
        FlurryAgent.onEvent("Merchant Detail - Bookmark Click", hashmap);
        MerchantDatabase merchantdatabase = MerchantDatabase.getInstance(activity.getBaseContext());
        merchantdatabase.open();
        ContentValues contentvalues = activity.merchant.contentValues();
        // The id is concatenated into the SQL text here, while the update below passes it as a
        // bound argument.
        Cursor cursor = merchantdatabase.query((new StringBuilder("SELECT id FROM merchants WHERE id = ")).append(activity.merchant.getMid()).toString());
        if (cursor.moveToFirst())
        {
            merchantdatabase.update("merchants", contentvalues, "id=?", new String[] {
                (new StringBuilder()).append(activity.merchant.getMid()).toString()
            });
            Toast.makeText(activity, activity.getString(R.string.bookmark_updated), Toast.LENGTH_SHORT).show();
        } else
        {
            merchantdatabase.insert("merchants", contentvalues);
            Toast.makeText(activity, activity.getString(R.string.bookmarked), Toast.LENGTH_SHORT).show();
            activity.disableBookmark();
        }
        // The cursor is closed before the database, after either branch has run.
        cursor.close();
        merchantdatabase.close();
    }
}
