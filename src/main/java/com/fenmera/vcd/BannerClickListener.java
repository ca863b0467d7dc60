/*
 * Opens the search results screen for a tapped banner. onClick reads the language flags from the
 * app's settings store and picks the English, traditional Chinese or simplified Chinese image,
 * location query and link of the banner. It puts them, with the banner's year and optional city,
 * as extras on an ACTION_SEARCH intent for ResultListActivity. The click is logged through
 * MerchantCategoryActivity before the screen starts.
 */
package com.fenmera.vcd;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.preferences.SettingsStore;
import com.fenmera.vcd.VCDObjects.Banners;

final class BannerClickListener
    implements android.view.View.OnClickListener
{

    final MerchantCategoryActivity activity;
    /**
     * Banner whose keywords and per-language fields fill the intent; it is fixed when the listener
     * is built.
     */
    final Banners.Banner banner;

    BannerClickListener(MerchantCategoryActivity merchantcategoryactivity, Banners.Banner banner1)
    {
        super();
        activity = merchantcategoryactivity;
        banner = banner1;
    }

    @Override
    public final void onClick(View view)
    {
        SettingsStore preferences = ((VCDApplication)activity.getApplication()).getPreferences();
        // Both flags default to true, so English wins when nothing is stored; simplified Chinese
        // is chosen only when both are false.
        boolean english = preferences.getBoolean("languageEnglish", true);
        boolean traditionalChinese = preferences.getBoolean("languageTraditionalChinese", true);
        String city;
        String imageUrl;
        String query;
        String linkUrl;
        try
        {
            // Any exception while reading the city sets city to null instead of ending the click,
            // so the city branch below is skipped.
            city = banner.keywords.city;
        }
        catch (Exception exception)
        {
            city = null;
        }
        if (english)
        {
            imageUrl = banner.promotion_image_en;
            query = banner.keywords.location.en;
            linkUrl = banner.banner_image_en_url;
        } else
        if (traditionalChinese)
        {
            imageUrl = banner.promotion_image_tc;
            query = banner.keywords.location.tc;
            linkUrl = banner.banner_image_tc_url;
        } else
        {
            imageUrl = banner.promotion_image_sc;
            query = banner.keywords.location.sc;
            linkUrl = banner.banner_image_sc_url;
        }
        Intent intent = new Intent(activity, ResultListActivity.class);
        intent.setAction(Intent.ACTION_SEARCH);
        intent.putExtra("query", query);
        intent.putExtra("urlKey", imageUrl);
        intent.putExtra("linkKey", linkUrl);
        intent.putExtra("offerMode", false);
        try
        {
            // If reading the year throws, the city step is skipped as well, and the intent keeps
            // its location query.
            intent.putExtra("year_key", banner.keywords.year);
            // When a city is present, the query extra is overwritten with an empty string, so the
            // search goes by city rather than by location text.
            if (!TextUtils.isEmpty(city))
            {
                intent.putExtra("city", city);
                intent.putExtra("query", "");
            }
        }
        catch (Exception exception1) { }
        MerchantCategoryActivity.logBannerClick(banner.banner_description);
        activity.startActivity(intent);
    }
}
