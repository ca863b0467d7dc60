/*
 * Drives the merchant screens end to end under Robolectric: the category list and its banners,
 * subcategories, searches, result paging and filters, and the merchant detail, full detail and
 * bookmark screens. Tests open an activity with open, wait with waitUntil for rows, dialogs or the
 * loading indicator to settle, and act through views as a user would. When a tap starts a screen,
 * the intent is read with next and opened by hand, because Robolectric records started activities
 * rather than launching them. The static helpers search, loaded, ids, tapRow and openDetail chain
 * these steps; tapRow is also imported by OffersTest. The bookmark test reads the merchants table
 * of MerchantDatabase back to check what a tap stored.
 */
package com.fenmera.vcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmera.vcd.VCDObjects.Merchant;
import com.fenmera.vcd.network.VolleyHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MerchantsTest extends AppTest {

	/**
	 * Builds an ACTION_SEARCH intent with the query under SearchManager.QUERY and returns the
	 * result screen only after loading, so callers can read items at once; search("") is used
	 * below to get unfiltered pages.
	 */
	static ResultListActivity search(String query) {
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
		return loaded(open(ResultListActivity.class, intent));
	}

	/**
	 * Returns once the full-screen loading indicator is GONE; the filter tests call it again after
	 * each tap so the assertions that follow see the refetched items.
	 */
	static ResultListActivity loaded(ResultListActivity activity) {
		View loading = activity.findViewById(R.id.fullscreen_loading_indicator);
		waitUntil(() -> loading.getVisibility() == View.GONE);
		return activity;
	}

	/**
	 * Collects merchant ids in list order; every item is cast to Merchant, so any other item type
	 * throws ClassCastException.
	 */
	static List<String> ids(ResultListActivity activity) {
		List<String> ids = new ArrayList<String>();
		for (Object merchant : activity.items) {
			ids.add(((Merchant) merchant).getMid());
		}
		return ids;
	}

	/** Taps a row as a user would, once the list has laid it out. */
	static void tapRow(ListView list, int position) {
		// performItemClick needs a laid-out child at that index, so this waits until the list has
		// more children than the position; position 1 needs at least two. The position is passed
		// as the row id too.
		waitUntil(() -> list.getChildCount() > position);
		list.performItemClick(list.getChildAt(position), position, position);
	}

	@Test
	public void categoryScreenShowsTheConnectionErrorWithTheServerUnreachable() {
		// The whole check runs inside withServerDown, so the test waits for the alert dialog
		// instead of list rows and checks its exact message.
		withServerDown(() -> {
			open(MerchantCategoryActivity.class, null);
			waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			assertEquals("Cannot connect to server. Please check your connection settings.",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		});
	}

	@Test
	public void bannersSearchByLocationOrCityAndALinkOpensInTheWebView() {
		MerchantCategoryActivity categories = open(MerchantCategoryActivity.class, null);
		ViewGroup gallery = (ViewGroup) categories.galleryView.findViewById(R.id.vgGallery);
		// Three banners are expected; the first starts a location search and the second a city
		// search, and each intent is taken with next before the next click.
		waitUntil(() -> gallery.getChildCount() == 3);
		((ViewGroup) gallery.getChildAt(0)).getChildAt(0).performClick();
		Intent byLocation = next(categories);
		((ViewGroup) gallery.getChildAt(1)).getChildAt(0).performClick();
		Intent byCity = next(categories);

		assertEquals(Intent.ACTION_SEARCH, byLocation.getAction());
		// The location banner's results are 1001 and 1009 and show the more button; tapping it
		// starts WebViewActivity with the banner's linkKey extra passed on as urlKey.
		ResultListActivity harbour = loaded(open(ResultListActivity.class, byLocation));
		assertEquals(List.of("1001", "1009"), ids(harbour));
		Button more = (Button) harbour.findViewById(R.id.filter_button_more);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		Intent link = next(harbour);
		assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
		assertEquals(byLocation.getStringExtra("linkKey"), link.getStringExtra("urlKey"));

		ResultListActivity macau = loaded(open(ResultListActivity.class, byCity));
		assertEquals(List.of("1002", "1010"), ids(macau));
		// The city banner's results hide the more button, so its visibility follows the banner
		// intent and not the screen alone.
		assertEquals(View.GONE, macau.findViewById(R.id.filter_button_more).getVisibility());
	}

	@Test
	public void categoryOpensItsSubcategoriesAndASubcategoryItsMerchants() {
		MerchantCategoryActivity categories = open(MerchantCategoryActivity.class, null);
		// Row 1 is the Dining category, as the subcategory navbar title confirms.
		tapRow(categories.listView, 1);
		Intent sub = next(categories);
		assertEquals(MerchantSubCategoryActivity.class.getName(), sub.getComponent().getClassName());

		MerchantSubCategoryActivity subcategories = open(MerchantSubCategoryActivity.class, sub);
		assertEquals("Dining", ((TextView) subcategories.findViewById(R.id.navbar_title)).getText().toString());
		tapRow(subcategories.listView, 0);
		// Row 0 of Dining is Restaurants; its results carry that title and list 1001 and 1002.
		assertEquals("Restaurants", ((TextView) subcategories.listView.getChildAt(0)).getText().toString());
		Intent results = next(subcategories);
		ResultListActivity restaurants = loaded(open(ResultListActivity.class, results));
		assertEquals("Restaurants", ((TextView) restaurants.findViewById(R.id.navbar_title)).getText().toString());
		assertEquals(List.of("1001", "1002"), ids(restaurants));
	}

	@Test
	public void searchButtonStartsTheSystemSearchWhoseQueryListsTheMatches() {
		MerchantCategoryActivity categories = open(MerchantCategoryActivity.class, null);
		categories.findViewById(R.id.search_button).performClick();
		// The activity's own SearchManager was asked to start a search and made its search dialog.
		SearchManager searchManager = ReflectionHelpers.getField(categories, "mSearchManager");
		assertNotNull(ReflectionHelpers.getField(searchManager, "mSearchDialog"));

		// search builds the same ACTION_SEARCH intent the system dialog sends; the query text
		// becomes the navbar title, and only 1007 matches.
		ResultListActivity results = search("tech corner");
		assertEquals("tech corner", ((TextView) results.findViewById(R.id.navbar_title)).getText().toString());
		assertEquals(List.of("1007"), ids(results));
	}

	@Test
	public void resultsComeTwentyFiveAPageWithLoadMoreAndAnEmptyOverlay() {
		// An empty query gives a full first page of 25 items plus one load-more row, so the
		// ListView count is 26.
		ResultListActivity results = search("");
		assertEquals(25, results.items.size());
		ListView list = results.listView;
		assertEquals(26, list.getCount());
		// The load-more row is index 25, and its view comes straight from the adapter. Page two
		// brings 11 more for 36 items, and the count of 36 shows the load-more row is gone once
		// nothing remains.
		list.performItemClick(list.getAdapter().getView(25, null, list), 25, 25);
		waitUntil(() -> results.items.size() == 36);
		assertEquals(36, list.getCount());
		assertEquals(View.GONE, results.findViewById(R.id.empty_list_overlay).getVisibility());

		// A query matching nothing shows the empty-list overlay.
		ResultListActivity none = search("no such merchant");
		assertEquals(View.VISIBLE, none.findViewById(R.id.empty_list_overlay).getVisibility());

		// Leaving the screen while a page loads cancels it: the page never reaches the list.
		List<Object> pagesDone = new ArrayList<Object>();
		// The listener records the finished page=2 request, so the test checks the list only after
		// that request has settled.
		VolleyHolder.requestQueue.addRequestFinishedListener(request -> {
			if (request.getUrl().contains("page=2")) pagesDone.add(request);
		});
		// Built with its own controller instead of open, so the test can pause, stop and destroy
		// it right after the load-more click.
		ActivityController<ResultListActivity> leaving = Robolectric.buildActivity(ResultListActivity.class,
				new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "")).setup();
		ListView rows = loaded(leaving.get()).listView;
		rows.performItemClick(rows.getAdapter().getView(25, null, rows), 25, 25);
		leaving.pause().stop().destroy();
		waitUntil(() -> !pagesDone.isEmpty());
		assertEquals(25, leaving.get().items.size());
	}

	@Test
	public void payNowAndOfferTogglesRefetchWithTheirFeatureCodes() {
		ResultListActivity results = search("");
		// Pay now refetches from page 1 with the feature parameter "4,5"; every merchant returned
		// has feature 4 or 5, and 1003 is among them.
		results.findViewById(R.id.filter_button_paynow).performClick();
		loaded(results);
		assertEquals(1, results.page);
		assertEquals("4,5", results.queryParams.get("feature"));
		for (Object merchant : results.items) {
			assertTrue(((Merchant) merchant).hasFeature("4") || ((Merchant) merchant).hasFeature("5"));
		}
		assertTrue(ids(results).contains("1003"));

		// The offer toggle replaces the feature parameter with "6" instead of adding to it, so
		// 1003 drops out and 1002 appears.
		results.findViewById(R.id.filter_button_offer).performClick();
		loaded(results);
		assertEquals("6", results.queryParams.get("feature"));
		assertTrue(ids(results).contains("1002"));
		assertFalse(ids(results).contains("1003"));
	}

	/**
	 * Opens the city dialog from the filter button, finds its ListView in the dialog window, taps
	 * the row and waits for the refetch; row numbers follow the dialog's list order.
	 */
	private static void pickCity(ResultListActivity results, int row) {
		results.cityFilterButton.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView cities = Screens.find(dialog.getWindow().getDecorView(), ListView.class);
		tapRow(cities, row);
		loaded(results);
	}

	@Test
	public void cityFilterRefetchesForOneCityNearbyOrAll() {
		ResultListActivity results = search("");
		assertEquals(View.VISIBLE, results.cityFilterButton.getVisibility());
		assertEquals("City", results.cityFilterButton.getText().toString());

		// Row 2 is Taipei: the label becomes "City: Taipei" and the results are 1004, 1007 and
		// 1012.
		pickCity(results, 2);
		assertEquals("City: Taipei", results.cityFilterButton.getText().toString());
		assertEquals(List.of("1004", "1007", "1012"), ids(results));

		// The Nearby row needs a current fix, so fine-location permission is granted, GPS enabled
		// and a fix at 25.09, 121.52 simulated before the dialog is used.
		Location taipei = new Location(LocationManager.GPS_PROVIDER);
		taipei.setLatitude(25.09);
		taipei.setLongitude(121.52);
		taipei.setTime(System.currentTimeMillis());
		shadowOf(results.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) results.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).simulateLocation(taipei);
		pickCity(results, 3);
		assertEquals("City: Nearby", results.cityFilterButton.getText().toString());
		// The geo parameter puts longitude first, so latitude 25.09 and longitude 121.52 read
		// "121.52,25.09". A non-empty geoip is sent as well, and a full page of 25 comes back with
		// 1012 first.
		assertEquals("121.52,25.09", results.queryParams.get("geo"));
		assertFalse(((String) results.queryParams.get("geoip")).isEmpty());
		assertEquals(25, results.items.size());
		assertEquals("1012", ids(results).get(0));

		// Row 4, All, sends an empty city parameter and gets a full page again.
		pickCity(results, 4);
		assertEquals("City: All", results.cityFilterButton.getText().toString());
		assertEquals("", results.queryParams.get("city"));
		assertEquals(25, results.items.size());
	}

	/**
	 * Searches, taps the given result row and opens the detail from the started intent. It returns
	 * only after the merchant no longer needs an update and the header image shows a server image,
	 * so callers see the filled screen.
	 */
	static MerchantDetailActivity openDetail(String query, int row) {
		ResultListActivity results = search(query);
		tapRow(results.listView, row);
		MerchantDetailActivity detail = open(MerchantDetailActivity.class, next(results));
		waitUntil(() -> !detail.merchant.isNeedsUpdate() && showsServerImage(
				(android.widget.ImageView) detail.findViewById(R.id.mechant_detail_header_image)));
		return detail;
	}

	/**
	 * Matches an info cell by its title text, such as "Address" or "Tel", and returns the tappable
	 * image two parents above the title, so this depends on that nesting. A missing cell fails the
	 * test with its type in the message.
	 */
	static View infoCellButton(MerchantDetailActivity detail, String type) {
		for (TextView title : Screens.findAll(detail.infoContainer, TextView.class)) {
			if (title.getId() == R.id.merchant_detail_info_cell_title && title.getText().toString().equals(type)) {
				return ((View) title.getParent().getParent()).findViewById(R.id.merchant_detail_info_cell_image);
			}
		}
		throw new AssertionError("no cell " + type);
	}

	@Test
	public void merchantDetailShowsTheMerchantAndHandsItsContactsToAndroid() {
		MerchantDetailActivity detail = openDetail("harbour grill", 0);
		Merchant merchant = detail.merchant;
		assertEquals("Harbour Grill", ((TextView) detail.findViewById(R.id.merchant_detail_header_title)).getText().toString());
		assertEquals(merchant.getDesc(), ((TextView) detail.findViewById(R.id.mechant_detail_header_content)).getText().toString());
		assertTrue(merchant.getDesc().length() > 0);
		// This merchant's tel view is hidden, and the counter button shows counter_desc as a
		// toast.
		assertEquals(View.GONE, detail.findViewById(R.id.tel).getVisibility());
		detail.findViewById(R.id.counter).performClick();
		assertEquals(detail.getString(R.string.counter_desc), ShadowToast.getTextOfLatestToast());

		// Each contact cell hands Android a standard intent: a geo: URI from lat and long,
		// ACTION_DIAL with a tel: URI, and for email and website a started intent whose
		// EXTRA_INTENT holds the ACTION_SEND or the website address.
		infoCellButton(detail, "Address").performClick();
		assertEquals("geo:" + merchant.getGps_lat() + "," + merchant.getGps_long(), next(detail).getDataString());
		infoCellButton(detail, "Tel").performClick();
		Intent dial = next(detail);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + merchant.getTel(), dial.getDataString());
		infoCellButton(detail, "Email").performClick();
		Intent mail = next(detail).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(merchant.getEmail(), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		infoCellButton(detail, "Website").performClick();
		Intent web = next(detail).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(merchant.getWebsite(), web.getDataString());

		// The offer switch fills infoContainer with one offer cell per merchant offer, two here.
		// Switching back must restore the earlier child count exactly, with no offer cells left
		// behind.
		int infoChildren = detail.infoContainer.getChildCount();
		detail.findViewById(R.id.merchant_offer_switch).performClick();
		List<String> offers = new ArrayList<String>();
		for (TextView text : Screens.findAll(detail.infoContainer, TextView.class)) {
			if (text.getId() == R.id.merchant_detail_offer_cell_content) {
				offers.add(text.getText().toString());
			}
		}
		assertEquals(merchant.getOffers().size(), offers.size());
		assertEquals(2, offers.size());
		detail.findViewById(R.id.merchant_detail_switch).performClick();
		assertEquals(infoChildren, detail.infoContainer.getChildCount());
	}

	@Test
	public void fullDetailShowsThePhotoAndTheMerchantsTexts() {
		MerchantDetailActivity detail = openDetail("harbour grill", 0);
		// The more cell is found by its title id, and the click goes to the title's parent row.
		TextView more = Screens.findAll(detail.infoContainer, TextView.class).stream()
				.filter(t -> t.getId() == R.id.offer_detail_more_title).findFirst().get();
		((View) more.getParent()).performClick();
		Intent intent = next(detail);
		MerchantFullDetailActivity full = open(MerchantFullDetailActivity.class, intent);
		ViewGroup rows = (ViewGroup) full.findViewById(R.id.merchant_detail_scrollView_info);
		android.widget.ImageView photo = (android.widget.ImageView) rows.findViewById(R.id.image);
		waitUntil(() -> showsServerImage(photo));
		List<String> texts = Screens.visibleTexts(rows);
		Merchant merchant = detail.merchant;
		// Visible texts come in order: the name, then each heading followed by the merchant's
		// matching text.
		assertEquals(List.of("Harbour Grill", "Description", merchant.getDesc(), "Business Nature", merchant.getBiz_nature(),
				"Products and Services", merchant.getProduct(), "Others", merchant.getOthers()), texts);
	}

	@Test
	public void bookmarkStoresTheMerchantAndStaysDisabled() {
		MerchantDetailActivity detail = openDetail("harbour grill", 0);
		View bookmark = detail.findViewById(R.id.bookmark_button);
		assertTrue(bookmark.isEnabled());
		// After the tap the button stays disabled, and it is still disabled on a detail opened
		// with no intent. The merchants table holds exactly one row, which reads back as Harbour
		// Grill.
		bookmark.performClick();
		assertEquals(detail.getString(R.string.bookmarked), ShadowToast.getTextOfLatestToast());
		assertFalse(bookmark.isEnabled());

		MerchantDetailActivity again = open(MerchantDetailActivity.class, null);
		assertFalse(again.findViewById(R.id.bookmark_button).isEnabled());
		com.database.asset.sqlite.MerchantDatabase database = com.database.asset.sqlite.MerchantDatabase.getInstance(again);
		database.open();
		List<ArrayList<Object>> rows = database.select("SELECT * FROM merchants");
		database.close();
		assertEquals(1, rows.size());
		assertEquals("Harbour Grill", Merchant.MerchantFromDBRecord(rows.get(0)).getmName());
	}
}
