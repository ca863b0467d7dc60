/*
 * Handles the city-list response for the merchant result list and then starts the first result
 * load. It parses the cities, selects ALL, shows the city filter and resets paging. It builds
 * fresh queryParams from either the search keyword or the category, adds the city and year
 * filters, clears items and calls loadFirstPage.
 */
package com.fenmera.vcd;

import android.text.TextUtils;

import com.fenmera.vcd.VCDObjects.CityListObj;
import com.fenmera.vcd.api.JsonResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

final class ResultListLoadHandler extends JsonResponseHandler
{

    final ResultListActivity activity;

    ResultListLoadHandler(ResultListActivity resultlistactivity)
    {
        activity = resultlistactivity;
    }

    @Override
    public final void handleResponse(String response)
    {
        super.handleResponse(response);
        try
        {
            // Starts with ALL selected. On a JSON error, any earlier cityList is kept.
            activity.cityList = new CityListObj(response, activity);
            activity.cityList.setCurrentCity(CityListObj.ALL);
        }
        catch (JSONException jsonexception)
        {
        }
        // If the parse failed and there was no earlier cityList, handling stops here and no result
        // load starts.
        if (activity.cityList != null && activity != null)
        {
            ResultListActivity.showCityFilter(activity);
            activity.resetPaging();
            // A new map drops any catId, city, geo or query key left from an earlier load.
            activity.queryParams = new HashMap();
            if (activity.searchKeyword != null)
            {
                // For a keyword search, the category is added only while the application's loaded
                // flag is false and a category is set.
                if (!((VCDApplication)activity.getApplication()).loaded && activity.category != null)
                    activity.queryParams.put("catId", activity.category.getCatIdString());
                try
                {
                    // The keyword is URL-encoded here because BaseRequest appends values as
                    // given.
                    activity.queryParams.put("query", URLEncoder.encode(activity.searchKeyword, "UTF-8"));
                }
                catch (UnsupportedEncodingException unsupportedencodingexception)
                {
                }
                // page is read after resetPaging, so it carries the reset value.
                activity.queryParams.put("page", String.valueOf(activity.page));
                activity.queryParams.put("count", "25");
            } else
            {
                // This branch requires activity.category to be non-null.
                activity.queryParams.put("catId", activity.category.getCatIdString());
                activity.queryParams.put("page", String.valueOf(activity.page));
                activity.queryParams.put("count", "25");
            }
            // The city keys are added after the base keys, into the same map that loadFirstPage
            // then reads.
            ResultListActivity.applyCityFilter(activity);
            if (!TextUtils.isEmpty(activity.yearKey))
                activity.queryParams.put("year", activity.yearKey);
            activity.items = new ArrayList();
            ResultListActivity.loadFirstPage(activity, activity.queryParams);
        }
    }
}
