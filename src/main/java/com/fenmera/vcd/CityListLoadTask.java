/*
 * Fetches the city list for the device language on a worker thread, then turns the offer list's
 * filter button into a city picker on the UI thread. loadCityList reads the whole response into
 * one string, parses it into activity.cityList and selects ALL. onPostExecute shows and labels the
 * button only if a list exists. Network and parse failures are swallowed, and a failed parse
 * leaves cityList as it was.
 */
package com.fenmera.vcd;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;

import com.helper.android.util.HttpFetcher;
import com.fenmera.vcd.VCDObjects.CityListObj;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public final class CityListLoadTask extends AsyncTask
{

    final OfferResultListActivity activity;

    public CityListLoadTask(OfferResultListActivity offerresultlistactivity)
    {
        activity = offerresultlistactivity;
    }

    private Void loadCityList()
    {
        try
        {
            NetworkInfo networkInfo = ((ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Without an active connection nothing is requested, and cityList keeps whatever it
            // held before.
            if (networkInfo != null && networkInfo.isConnected())
            {
                String lang;
                // The lang parameter follows getLanguageIndex: 0 sends en, 2 sends sc and any
                // other index sends tc. For example, a zh_TW locale gives ?lang=tc.
                if (ApiUrls.getLanguageIndex(Locale.getDefault()) == 0)
                {
                    lang = "?lang=en";
                } else
                if (ApiUrls.getLanguageIndex(Locale.getDefault()) == 2)
                {
                    lang = "?lang=sc";
                } else
                {
                    lang = "?lang=tc";
                }
                InputStream stream = HttpFetcher.openStream(ApiUrls.cityUrl + lang);
                try
                {
                    if (stream == null)
                    {
                        // A null stream jumps to the empty catch below, so nothing is parsed.
                        throw new Exception();
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                    String json = "";
                    while (true)
                    {
                        String line = reader.readLine();
                        if (line == null)
                        {
                            break;
                        }
                        // Lines are joined without their line breaks, which the JSON parser does
                        // not need.
                        json += line;
                    }
                    activity.cityList = new CityListObj(json, activity);
                    // Starts with the no-filter entry selected.
                    activity.cityList.setCurrentCity(CityListObj.ALL);
                }
                catch (Exception exception1)
                {
                }
                stream.close();
            }
        }
        catch (Exception exception)
        {
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return loadCityList();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        if (activity.cityList != null && activity != null)
        {
            activity.moreButton.setVisibility(View.VISIBLE);
            activity.moreButton.setText(String.format(activity.getString(R.string.filter_text), activity.cityList.getCurrentCity().name));
            // The listener keeps this task, and the dialog reaches the activity and its cityList
            // through it.
            activity.moreButton.setOnClickListener(new CityPickerClickListener(this));
        }
    }

    @Override
    protected final void onPreExecute()
    {
    }
}
