/*
 * Fetches the video list for the current language in the background and shows it. doInBackground
 * checks for a connected network and chooses a lang parameter from the default locale. It reads
 * the response from ApiUrls.videoUrl line by line and parses it with Gson into activity.videos.
 * onPostExecute then sets up and refreshes the list and clears the loading state.
 */
package com.fenmera.vcd;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.helper.android.util.HttpFetcher;
import com.google.gson.Gson;
import com.fenmera.vcd.VCDObjects.VideoListObj;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public final class VideoListLoadTask extends AsyncTask
{
    final VideoListActivity activity;

    public VideoListLoadTask(VideoListActivity videolistactivity)
    {
        super();
        activity = videolistactivity;
    }

    private Void loadVideoList()
    {
        try
        {
            NetworkInfo networkinfo = ((ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // With no connected network, no request is made and videos keeps its earlier value.
            if (networkinfo != null && networkinfo.isConnected())
            {
                String lang;
                // Index 0 gives "?lang=en" and 2 gives "?lang=sc"; 1 or any other value gives
                // "?lang=tc".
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
                // The parameter is appended with "?", so videoUrl must not already contain a query
                // string.
                InputStream inputstream = HttpFetcher.openStream(ApiUrls.videoUrl + lang);
                try
                {
                    if (inputstream == null)
                    {
                        throw new Exception();
                    }
                    BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream));
                    String json = "";
                    while (true)
                    {
                        String line = bufferedreader.readLine();
                        if (line == null)
                        {
                            break;
                        }
                        json += line;
                    }
                    VideoListObj videolistobj = new Gson().fromJson(json, VideoListObj.class);
                    // A parse failure or a null results object throws inside this try and is
                    // caught, leaving videos as before.
                    activity.videos = videolistobj.results.videos;
                }
                catch (Exception exception1) { }
                // A missing stream fails here and falls through to the empty list below
                inputstream.close();
            }
        }
        catch (Exception exception2)
        {
            // Exceptions outside the inner try, such as a failed connectivity lookup or a failed
            // close, leave an empty array instead of the previous value.
            activity.videos = new VideoListObj.Result.Video[0];
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return loadVideoList();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        activity.setupListView();
        activity.refreshList();
        // Loading is cleared only after the list has been set up and refreshed.
        activity.setLoading(false);
    }

    @Override
    protected final void onPreExecute()
    {
    }
}
