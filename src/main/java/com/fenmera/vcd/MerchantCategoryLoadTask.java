package com.fenmera.vcd;

import android.os.AsyncTask;

import com.fenmera.vcd.UI.DialogUtils;

public final class MerchantCategoryLoadTask extends AsyncTask
{

    final MerchantCategoryActivity activity;

    public MerchantCategoryLoadTask(MerchantCategoryActivity merchantcategoryactivity)
    {
        super();
        activity = merchantcategoryactivity;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        // Reads the categories on a background thread.
        activity.loadCategories();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // The categories are applied first. A null categories list then shows an error dialog,
        // and the adapter refreshes either way.
        activity.bindAdapter();
        if (activity.categories == null)
        {
            DialogUtils.createErrorDialog(activity).show();
        }
        activity.refreshList();
    }

    @Override
    protected final void onPreExecute()
    {
    }
}
