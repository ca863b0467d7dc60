/*
 * Static factory methods that build the merchant, video and bookmark-category list adapters, each
 * forwarding its activity, data and list view straight to the matching adapter constructor.
 */
package com.fenmera.vcd.UI;

import android.app.Activity;
import android.widget.ListView;

import com.fenmera.vcd.VCDObjects.VideoListObj;

import java.util.List;

public final class AdapterFactory {
	/**
	 * Each call returns a new adapter; nothing is cached or shared between calls.
	 */
	public static MerchantAdapter newMerchantAdapter(Activity activity, 
			List objects, ListView listView) {
		return new MerchantAdapter(activity, objects, listView);
	}

	public static VideoAdapter newVideoAdapter(Activity activity, 
			VideoListObj.Result.Video [] vList, ListView listView) {
		return new VideoAdapter(activity, vList, listView);
	}
	
	public static BookmarkCategoryAdapter newBookmarkAdapter(Activity activity, 
			List objects, ListView listView) {
		return new BookmarkCategoryAdapter(activity, objects, listView);
	}
	
}
