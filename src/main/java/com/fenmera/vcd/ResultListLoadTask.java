/*
 * Loads the first page of offers for the current category and city on a worker thread and shows
 * them on the offer result list. loadResults resets items, queryParams and page, adds the city
 * filter, builds the search URL and hands the response stream to parseResponse; the loading flag
 * brackets this work. onPreExecute shows the spinner and hides the empty overlay. onPostExecute
 * binds the list and shows the overlay when no items came back. With no connection, a progress
 * message opens an error dialog instead.
 */
package com.fenmera.vcd;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.helper.android.util.HttpFetcher;
import com.helper.android.util.IpHelper;
import com.helper.android.util.LocationHelper;
import com.fenmera.vcd.UI.DialogUtils;
import com.fenmera.vcd.VCDObjects.CityListObj;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class ResultListLoadTask extends AsyncTask
{

    final OfferResultListActivity activity;

    public ResultListLoadTask(OfferResultListActivity offerresultlistactivity)
    {
        activity = offerresultlistactivity;
    }

    private Void loadResults()
    {
        // loading is set back to false after the catch, so it also clears when an exception is
        // swallowed.
        activity.loading = true;
        activity.category = ((VCDApplication)activity.getApplication()).category;
        // Items are replaced before the request, so a failed load leaves an empty list and
        // onPostExecute shows the empty overlay.
        activity.items = new ArrayList();
        try
        {
            activity.queryParams = new HashMap();
            activity.queryParams.remove("feature");
            activity.queryParams.put("catId", activity.category.getCatIdString());
            // Each run starts from page 1, which NextPageLoadTask then advances one page at a
            // time.
            activity.page = 1;
            activity.queryParams.put("page", "1");
            activity.queryParams.put("count", "25");
            // With no city list or no current city, the query carries only catId, page and count.
            if (activity.cityList != null && activity.cityList.getCurrentCity() != null)
            {
                int cityId = Integer.parseInt(activity.cityList.getCurrentCity().id);
                // ALL: no city filter, NEARBY: filter by the current location
                if (cityId != CityListObj.ALL)
                {
                    if (cityId == CityListObj.NEARBY)
                    {
                        // For NEARBY, the last known fix is sent as "longitude,latitude", e.g.
                        // "114.17,22.28". Without a fix, only geoip is sent.
                        Location location = LocationHelper.getLastLocation(activity);
                        if (location != null)
                        {
                            activity.queryParams.put("geo", location.getLongitude() + "," + location.getLatitude());
                        }
                        activity.queryParams.put("geoip", IpHelper.getIpAddress());
                    } else
                    {
                        // Any other id is sent as the city parameter in its original string form.
                        activity.queryParams.put("city", activity.cityList.getCurrentCity().id);
                    }
                }
            }
            // The URL is built once all parameters are in place, and buildSearchUrl appends them
            // unencoded in HashMap order.
            String url = ApiUrls.buildSearchUrl(ApiUrls.getLanguageIndex(Locale.getDefault()), activity.queryParams);
            NetworkInfo networkInfo = ((ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected())
            {
                InputStream stream = HttpFetcher.openStream(url);
                activity.parseResponse(stream);
                stream.close();
            } else
            {
                // publishProgress hands the message to onProgressUpdate on the UI thread, where
                // the dialog can be shown.
                publishProgress(new String[] {
                    "SHOW CONNECTION FAIL DIALOG"
                });
            }
        }
        catch (Exception exception)
        {
        }
        activity.loading = false;
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return loadResults();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        activity.setupListView();
        activity.bindAdapter();
        activity.hideLoadingIndicator();
        if (activity.items.size() <= 0)
        {
            activity.showEmptyOverlay();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        activity.showLoadingIndicator();
        activity.hideEmptyOverlay();
    }

    @Override
    protected final void onProgressUpdate(Object[] values)
    {
        String[] progress = (String[]) values;
        // Only this exact message, compared without regard to case, opens the dialog.
        if (progress.length > 0 && progress[0].equalsIgnoreCase("SHOW CONNECTION FAIL DIALOG"))
        {
            DialogUtils.createErrorDialog(activity).show();
        }
    }
}
