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
        SettingsStore settingsstore = ((VCDApplication)activity.getApplication()).getPreferences();
        // Both flags default to true, so with nothing stored the English fields are used. The
        // language here follows these stored flags, not Locale.getDefault().
        boolean flag = settingsstore.getBoolean("languageEnglish", true);
        boolean flag1 = settingsstore.getBoolean("languageTraditionalChinese", true);
        String s2;
        String s;
        String s1;
        String s3;
        try
        {
            // If reading the city fails, the city is left null, and the search below then runs by
            // location.
            s2 = banner.keywords.city;
        }
        catch (Exception exception)
        {
            s2 = null;
        }
        if (flag)
        {
            s = banner.promotion_image_en;
            s1 = banner.keywords.location.en;
            s3 = banner.banner_image_en_url;
        } else
        if (flag1)
        {
            // Traditional Chinese is used only when English is off. Otherwise the Simplified
            // fields are used.
            s = banner.promotion_image_tc;
            s1 = banner.keywords.location.tc;
            s3 = banner.banner_image_tc_url;
        } else
        {
            s = banner.promotion_image_sc;
            s1 = banner.keywords.location.sc;
            s3 = banner.banner_image_sc_url;
        }
        Intent intent = new Intent(activity, ResultListActivity.class);
        intent.setAction(Intent.ACTION_SEARCH);
        intent.putExtra("query", s1);
        intent.putExtra("urlKey", s);
        intent.putExtra("linkKey", s3);
        intent.putExtra("offerMode", false);
        try
        {
            intent.putExtra("year_key", banner.keywords.year);
            // A non-empty city replaces the location query with an empty one, so the search runs
            // by city.
            if (!TextUtils.isEmpty(s2))
            {
                intent.putExtra("city", s2);
                intent.putExtra("query", "");
            }
        }
        catch (Exception exception1) { }
        MerchantCategoryActivity.logBannerClick(banner.banner_description);
        activity.startActivity(intent);
    }
}
