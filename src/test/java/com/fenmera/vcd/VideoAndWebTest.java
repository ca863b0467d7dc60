/*
 * Checks the video list and web page screens by building each activity under Robolectric, then
 * reading its views, the intent it fires and the shadow WebView's last load. The video tests start
 * VideoListActivity and poll with waitUntil until its list has filled, then compare the cells with
 * the activity's own videos array rather than with fixed titles. The web tests go through
 * openPage, which also checks that the title extra reaches the navigation bar, and openWebView,
 * which returns the shadow so that what was loaded can be read.
 */
package com.fenmera.vcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class VideoAndWebTest extends AppTest {

	@Test
	public void videoListShowsTheVideosAndOpensOne() {
		VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
		// Waiting on the third cell's icon as well as the row count means the rows must exist and
		// showsServerImage must accept the last row's icon before anything is checked.
		waitUntil(() -> activity.listView != null && activity.listView.getChildCount() == 3
				&& showsServerImage((ImageView) activity.listView.getChildAt(2).findViewById(R.id.cell_icon)));
		ListView list = activity.listView;
		assertEquals(activity.videos[0].title, ((TextView) list.getChildAt(0).findViewById(R.id.cell_text)).getText().toString());
		assertTrue(activity.videos[0].title.length() > 0);
		// Clicking position 1 must open the second video, so the ACTION_VIEW intent's data is
		// compared with videos[1].url.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent view = next(activity);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(activity.videos[1].url, view.getDataString());
	}

	@Test
	public void videoListStaysUpAndEmptyWithTheServerUnreachableOrNoNetwork() {
		withServerDown(VideoAndWebTest::opensEmpty);
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the second opensEmpty run covers the no-network case after the
		// unreachable-server case above.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		opensEmpty();
	}

	private static void opensEmpty() {
		VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
		waitUntil(() -> activity.listView != null);
		assertEquals(0, activity.listView.getCount());
		assertFalse(activity.isFinishing());
	}

	private static WebViewActivity openPage(String url, String link) {
		Intent intent = new Intent().putExtra("titleKey", "Page").putExtra("urlKey", url).putExtra("linkKey", link);
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals("Page", ((TextView) activity.findViewById(R.id.navbar_title)).getText().toString());
		return activity;
	}

	private static ShadowWebView openWebView(String url, String link) {
		return shadowOf((android.webkit.WebView) openPage(url, link).findViewById(R.id.webview));
	}

	@Test
	public void webViewLoadsPagesAndShowsImagesLinkedOrNot() {
		assertEquals("https://page.example/a.html", openWebView("https://page.example/a.html", null).getLastLoadedUrl());

		ShadowWebView image = openWebView("https://page.example/b.png", "https://page.example/go");
		// An image URL is not loaded directly. The expected HTML puts it in an img tag, wrapped in
		// an anchor only when a non-empty link is given, as the empty link for c.jpg shows.
		assertNull(image.getLastLoadedUrl());
		assertEquals("<a href='https://page.example/go'><img src=\"https://page.example/b.png\"  width=\"100%\"/></a>",
				image.getLastLoadData().data);
		assertEquals("<img src=\"https://page.example/c.jpg\"  width=\"100%\"/>",
				openWebView("https://page.example/c.jpg", "").getLastLoadData().data);

		// A URL with no scheme loads neither a URL nor data, and the screen can still be left with
		// back.
		WebViewActivity refused = openPage("fair.example/records", null);
		ShadowWebView none = shadowOf((android.webkit.WebView) refused.findViewById(R.id.webview));
		assertNull(none.getLastLoadedUrl());
		assertNull(none.getLastLoadData());
		refused.onBackPressed();
		assertTrue(refused.isFinishing());
	}
}
