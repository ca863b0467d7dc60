/*
 * Lists videos and opens the tapped one's URL in an external viewer. Each resume shows the loading
 * indicator and starts a new VideoListLoadTask, cancelling any earlier one. Both the adapter and
 * item clicks read the videos array.
 */
package com.fenmera.vcd;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.fenmera.vcd.UI.AdapterFactory;
import com.fenmera.vcd.UI.BaseListActivity;
import com.fenmera.vcd.VCDObjects.VideoListObj;

public class VideoListActivity extends BaseListActivity {
	private ArrayAdapter videoAdapter;
	private boolean loading;
	private VideoListLoadTask loadTask;
	/**
	 * Starts empty rather than null, so an adapter can be built before any data has loaded; click
	 * positions index into this array.
	 */
	VideoListObj.Result.Video[] videos = new VideoListObj.Result.Video[0];
	
	@Override
	protected final void loadData() {
		// Inflates the list layout, sets the title to the videos string and wires the logo button
		// to VideoShortcutClickListener.
		this.getWindow().setBackgroundDrawableResource(R.drawable.bg);
		setContentView(R.layout.merchant_category_list);

		TextView tv = (TextView) findViewById(R.id.navbar_title);
		tv.setText(R.string.videos);
		ImageButton ibVcd = (ImageButton) findViewById(R.id.vcd_logo_button);

		ibVcd.setOnClickListener(new VideoShortcutClickListener(this));

	}


	protected final void setLoading(boolean loading) {
		this.loading = loading;
		if (this.loading) {
			showLoadingIndicator();
		} else {
			hideLoadingIndicator();
		}
	}
	
	@Override
	protected final ArrayAdapter createAdapter() {
		videoAdapter = AdapterFactory.newVideoAdapter(this, videos, this.listView);
		return videoAdapter;
	}
	
	
	@Override
	public final void setupListView() {
		// The list view is looked up only once, but every call builds a fresh adapter over
		// whatever videos holds at that moment.
		if (listView == null) {
			listView = (ListView) findViewById(R.id.list);
		}
		videoAdapter = AdapterFactory.newVideoAdapter(this, videos, this.listView);
		listView.setAdapter(videoAdapter);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (loadTask != null) {
			// cancel(true) allows a running load to be interrupted once the activity is gone.
			loadTask.cancel(true);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, final View view,
			final int position, long id) {
		// position indexes videos directly, so the list shown must come from this same array.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(videos[position].url));
		startActivity(i);

	}

	@Override
	public void onResume() {
		super.onResume();
		FlurryAgent.onPageView();
		FlurryAgent.onEvent("Video List View", null);

		setLoading(true);
		
		// Each resume creates a new task after cancelling any earlier one that is still running.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		loadTask = new VideoListLoadTask(this);
		loadTask.execute();

	}
	
	@Override
	public void onStart() {
		super.onStart();

		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

	}

	@Override
	public void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);
	}


}
