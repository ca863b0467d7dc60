package com.fenmera.vcd;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.helper.android.util.IpHelper;
import com.helper.android.util.LocationHelper;
import com.fenmera.vcd.UI.DialogUtils;
import com.fenmera.vcd.VCDObjects.CityListObj;

/**
 * Fetches the next page of offers, reusing the query parameters left by the previous load.
 */
public final class NextPageLoadTask extends AsyncTask
{

    final OfferResultListActivity activity;

    public NextPageLoadTask(OfferResultListActivity offerresultlistactivity)
    {
        activity = offerresultlistactivity;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        // The page advances before the connectivity check. With no network it steps back below, so
        // the next load asks for the same page.
        activity.page++;
        // E.g. after a first load, page goes from 1 to 2 and "page" becomes "2".
        activity.queryParams.put("page", String.valueOf(activity.page));
        activity.queryParams.put("count", "25");
        // The filter is reapplied for each page, so geo follows the latest known location. For ALL
        // nothing is added, and nothing set earlier is removed.
        if (activity.cityList != null && activity.cityList.getCurrentCity() != null)
        {
            int cityId = Integer.parseInt(activity.cityList.getCurrentCity().id);
            // ALL: no city filter, NEARBY: filter by the current location
            if (cityId != CityListObj.ALL)
            {
                if (cityId == CityListObj.NEARBY)
                {
                    Location location = LocationHelper.getLastLocation(activity);
                    if (location != null)
                    {
                        activity.queryParams.put("geo", location.getLongitude() + "," + location.getLatitude());
                    }
                    activity.queryParams.put("geoip", IpHelper.getIpAddress());
                } else
                {
                    activity.queryParams.put("city", activity.cityList.getCurrentCity().id);
                }
            }
        }
        NetworkInfo networkInfo = ((ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
        {
            // fetchOffers is called on this worker thread.
            OfferResultListActivity.fetchOffers(activity, activity.queryParams);
        } else
        {
            activity.page--;
            publishProgress(new String[] {
                "SHOW CONNECTION FAIL DIALOG"
            });
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // The list is refreshed whether or not a page was fetched.
        activity.refreshList();
    }

    @Override
    protected final void onPreExecute()
    {
    }

    @Override
    protected final void onProgressUpdate(Object[] values)
    {
        String[] progress = (String[]) values;
        if (progress.length > 0 && progress[0].equalsIgnoreCase("SHOW CONNECTION FAIL DIALOG"))
        {
            DialogUtils.createErrorDialog(activity).show();
        }
    }
}
