/*
 * Adapter that shows an array of videos as item_video rows with title and thumbnail. Each bind
 * resets the icon to the placeholder and clears its tag. Then, for a non-empty thumbnail URL, it
 * tags the icon and asks the loader. A returned drawable is shown at once, and VideoImageCallback
 * later fills whichever icon still carries the URL.
 */
package com.fenmera.vcd.UI;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.image.loader.async.AsyncImageLoader;
import com.fenmera.vcd.R;
import com.fenmera.vcd.VCDObjects.VideoListObj;

public final class VideoAdapter extends ArrayAdapter {
	protected ListView listView;
	private AsyncImageLoader imageLoader;
	
	public VideoAdapter(Activity activity, 
			VideoListObj.Result.Video [] videos, ListView listView) {
		// The array constructor wraps the array in a fixed-size list, so adding to or removing
		// from this adapter throws.
		super(activity, 0, videos);
		this.listView = listView;
		imageLoader = new AsyncImageLoader();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;		
		CellViewHolder holder = null;				
		Activity activity = (Activity)getContext();
		if (view == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(R.layout.item_video, null);
			holder = new CellViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (CellViewHolder) view.getTag();
		}
		
		final VideoListObj.Result.Video video = (VideoListObj.Result.Video) getItem(position);
		String url = video.thumbnail;
		
		// title
		TextView titleView = holder.getTitleView();
		titleView.setText(video.title);
		
		// icon
		ImageView iconView = holder.getIconView();
		Drawable d = null;
		iconView.setImageResource(R.drawable.logo_bg);

		// Clearing the tag keeps a late download for this recycled row's previous video from
		// landing on it.
		iconView.setTag(null);
		if (url != null && url.length() > 0) {
			iconView.setTag(url);
			d = imageLoader.loadDrawable(url, 
				new VideoImageCallback(this));
		}
		
		if (d == null)
			iconView.setImageResource(R.drawable.logo_bg);
		else
			iconView.setImageDrawable(d);
		
		return view;
	}

}
