/*
 * Loads the banner list in the background and builds the banner strip on the UI thread.
 * doInBackground checks for a connected network and reads the JSON at ApiUrls.bannerJsonUrl. It
 * saves the raw text in the settings store under "bannerjsontext" and parses it with Gson into
 * activity.banners. onPostExecute adds a fixed-size, centered ImageView for each banner to the
 * activity's gallery group. It starts an ImageLoader2 download for each banner's locale-specific
 * image through BannerImageHandler and hands each view to the activity for click binding.
 */
package com.fenmera.vcd;

import image.loader.remote.task.ImageLoader2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.helper.android.util.HttpFetcher;
import com.google.gson.Gson;
import com.fenmera.vcd.VCDObjects.Banners;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class BannerLoadTask extends AsyncTask
{
    final MerchantCategoryActivity activity;

    public BannerLoadTask(MerchantCategoryActivity merchantcategoryactivity)
    {
        super();
        activity = merchantcategoryactivity;
    }

    private Void loadBanners()
    {
        try
        {
            NetworkInfo networkinfo = ((ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // With no active or connected network, nothing is fetched and banners keeps whatever
            // value it had before.
            if (networkinfo != null && networkinfo.isConnected())
            {
                InputStream inputstream = HttpFetcher.openStream(ApiUrls.bannerJsonUrl);
                try
                {
                    // A null stream is turned into an exception so that the inner catch skips
                    // parsing. The close that follows then fails on the null stream, and the outer
                    // catch ends the method.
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
                        // Lines are joined without their line breaks; JSON needs those only as
                        // whitespace between tokens.
                        json += line;
                    }
                    ((VCDApplication)activity.getApplication()).getPreferences().putString("bannerjsontext", json);
                    Banners banners = new Gson().fromJson(json, Banners.class);
                    // Copied into an ArrayList because Arrays.asList returns a fixed-size list.
                    // banners changes only after a successful parse.
                    activity.banners = new ArrayList(Arrays.asList(banners.result));
                }
                catch (Exception exception1)
                {
                }
                inputstream.close();
            }
        }
        catch (Exception exception2)
        {
        }
        // Returns null whatever happens; the result reaches onPostExecute through
        // activity.banners, not through the task result.
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return loadBanners();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        if (activity.banners == null || activity == null)
        {
            return;
        }
        ViewGroup viewgroup = (ViewGroup)activity.galleryView.findViewById(R.id.vgGallery);
        int i = 0;
        while (i < activity.banners.size()) 
        {
            final Banners.Banner banner = (Banners.Banner)activity.banners.get(i);
            ImageView imageview = new ImageView(activity);
            // Sizes are given in dp and converted to pixels: on a density 2.0 screen, 248 by 149
            // dp becomes 496 by 298 px, with 30 px margins on the left and right.
            float density = activity.getResources().getDisplayMetrics().density;
            int width = (int)(density * 248F);
            int height = (int)(density * 149F);
            int margin = (int)(15F * density);
            LinearLayout linearlayout = new LinearLayout(activity.getApplicationContext());
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(width, height);
            layoutparams.setMargins(margin, 0, margin, 0);
            linearlayout.setLayoutParams(layoutparams);
            linearlayout.setGravity(Gravity.CENTER);
            imageview.setLayoutParams(new android.widget.LinearLayout.LayoutParams(width, height));
            // The view starts blank; its bitmap arrives later through BannerImageHandler.
            imageview.setImageBitmap(null);
            imageview.setAdjustViewBounds(true);
            imageview.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
            imageview.setTag(banner);
            linearlayout.addView(imageview);
            viewgroup.addView(linearlayout);
            String imageUrl;
            // Index 0 picks English, 1 picks traditional Chinese and any other value picks
            // simplified Chinese. This follows the default locale, not the stored flags that
            // BannerClickListener reads.
            if (ApiUrls.getLanguageIndex(Locale.getDefault()) == 0)
            {
                imageUrl = banner.banner_image_en;
            } else
            if (ApiUrls.getLanguageIndex(Locale.getDefault()) == 1)
            {
                imageUrl = banner.banner_image_tc;
            } else
            {
                imageUrl = banner.banner_image_sc;
            }
            // A banner with no image URL for the language still gets an empty view and a click
            // handler.
            if (imageUrl != null && imageUrl.length() != 0)
            {
                (new ImageLoader2(new BannerImageHandler(this, imageview))).load(4, imageUrl);
            }
            activity.bindBannerClick(banner, imageview);
            i++;
        }
    }
}
