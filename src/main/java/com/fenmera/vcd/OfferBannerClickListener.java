/*
 * Turns a tap on a promotional banner into a search on ResultListActivity. The language setting
 * decides whether the banner's en, tc or sc image, location keyword and link go into the intent. A
 * city or year from the banner's keywords is added when present, and the click is logged before
 * the activity starts.
 */
package com.fenmera.vcd;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.preferences.SettingsStore;
import com.fenmera.vcd.VCDObjects.Banners;

final class OfferBannerClickListener implements View.OnClickListener {
    final OfferCategoryActivity activity;
    final Banners.Banner banner;
    OfferBannerClickListener(OfferCategoryActivity offercategoryactivity, Banners.Banner banner)
    {
        activity = offercategoryactivity;
        this.banner = banner;
    }
    @Override
    public final void onClick(View view)
    {
        SettingsStore preferences = ((VCDApplication)activity.getApplication()).getPreferences();
        // Both flags default to true, so a store without the keys yields English. English wins
        // whenever its flag is true, and Simplified Chinese is chosen only when both flags are
        // false.
        boolean english = preferences.getBoolean("languageEnglish", true);
        boolean traditionalChinese = preferences.getBoolean("languageTraditionalChinese", true);
        String city;
        String imageUrl;
        String query;
        String linkUrl;
        try
        {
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

        Intent intent = new Intent(activity, com.fenmera.vcd.ResultListActivity.class);
        intent.setAction(Intent.ACTION_SEARCH);
        intent.putExtra("query", query);
        intent.putExtra("urlKey", imageUrl);
        intent.putExtra("linkKey", linkUrl);
        intent.putExtra("offerMode", true);
        // A failure reading the year skips the city extras too, but the activity still starts.
        try
        {
            intent.putExtra("year_key", banner.keywords.year);
            // When the banner names a city, the query extra put above is replaced with an empty
            // string and the city is passed instead.
            if (!TextUtils.isEmpty(city))
            {
                intent.putExtra("city", city);
                intent.putExtra("query", "");
            }
        }
        catch (Exception exception)
        {
        }
        OfferCategoryActivity.logBannerClick(banner.banner_description);
        activity.startActivity(intent);
    }
}
