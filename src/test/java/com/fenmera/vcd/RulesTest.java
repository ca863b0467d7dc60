/*
 * Checks the rules below the screens directly: the language index and URL prefix chosen from a
 * Locale, and feature code filtering and empty-text defaults when a Merchant or Offer is built
 * from JSON. It also covers the city list with its two added entries, the load-more decision in
 * ResultListActivity.parseResults, bookmark records round-tripping through MerchantDatabase, and
 * the map intent built by MerchantDetailActivity.showMap. Each test feeds small hand-written
 * inputs and asserts the exact output.
 */
package com.fenmera.vcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.database.asset.sqlite.MerchantDatabase;
import com.fenmera.vcd.VCDObjects.CityListObj;
import com.fenmera.vcd.VCDObjects.Merchant;
import com.fenmera.vcd.VCDObjects.Offer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends AppTest {

	@Test
	public void theLocalePicksTheLanguageIndexAndTheUrlPrefix() {
		// Traditional Chinese and zh_HK give 1, Simplified Chinese gives 2, and English or another
		// locale such as French gives 0. Index 0 has no path prefix, 1 adds /zh_HK and 2 adds
		// /zh_CN before /api.
		assertEquals(0, ApiUrls.getLanguageIndex(Locale.ENGLISH));
		assertEquals(1, ApiUrls.getLanguageIndex(Locale.TRADITIONAL_CHINESE));
		assertEquals(1, ApiUrls.getLanguageIndex(new Locale("zh", "HK")));
		assertEquals(2, ApiUrls.getLanguageIndex(Locale.SIMPLIFIED_CHINESE));
		assertEquals(0, ApiUrls.getLanguageIndex(Locale.FRENCH));
		assertEquals(ApiUrls.baseUrl + "/api/cat", ApiUrls.getCategoryUrl(0));
		assertEquals(ApiUrls.baseUrl + "/zh_HK/api/cat", ApiUrls.getCategoryUrl(1));
		assertEquals(ApiUrls.baseUrl + "/zh_CN/api/cat", ApiUrls.getCategoryUrl(2));
		HashMap<String, String> id = new HashMap<String, String>();
		id.put("id", "1001");
		// A parameter map becomes the query string, as in ?id=1001, and a null map leaves the URL
		// bare.
		assertEquals(ApiUrls.baseUrl + "/zh_CN/api/detail?id=1001", ApiUrls.buildDetailUrl(2, id));
		assertEquals(ApiUrls.baseUrl + "/api/offerSearch", ApiUrls.buildSearchUrl(0, null));
	}

	@Test
	public void merchantsKeepCodesOneToSixOffersSixToTenAndMissingTextsReadEmpty() throws Exception {
		Merchant merchant = new Merchant();
		merchant.updateMerchantFromJSONObject(new JSONObject(
				"{\"id\":\"7\",\"name\":\"Shop\",\"tel\":null,\"feature_codes\":\"2,7,5\",\"offers\":[{\"id\":\"70\",\"feature_codes\":\"4,6,9\"}]}"));
		assertTrue(merchant.hasFeature("2"));
		assertTrue(merchant.hasFeature("5"));
		assertFalse(merchant.hasFeature("7"));
		assertEquals("", merchant.getTel());
		assertEquals("", merchant.getWebsite());
		assertNull(merchant.getPhotoURLPaths());
		Offer offer = (Offer) merchant.getOffers().get(0);
		assertTrue(offer.hasFeature("6"));
		assertTrue(offer.hasFeature("9"));
		assertFalse(offer.hasFeature("4"));
		assertEquals("", offer.getTnc());
	}

	@Test
	public void cityListEndsWithNearbyAndAllAndKeepsTheCityOnAnUnknownId() throws Exception {
		CityListObj cities = new CityListObj("{\"result\":{\"count\":2,\"lang\":\"en\",\"city\":"
				+ "[{\"name\":\"Macau\",\"value\":2},{\"name\":\"Taipei\",\"value\":3}]}}", RuntimeEnvironment.getApplication());
		// Two cities plus Nearby, with id "-2", and All make four entries, and toString gives the
		// name.
		assertEquals(4, cities.citys.length);
		assertEquals("Nearby", cities.citys[2].name);
		assertEquals("-2", cities.citys[2].id);
		assertEquals("All", cities.citys[3].toString());
		// setCurrentCity takes a city value: 3 selects Taipei, an unknown 99 leaves Taipei
		// selected, and CityListObj.ALL selects All.
		cities.setCurrentCity(3);
		assertEquals("Taipei", cities.getCurrentCity().name);
		cities.setCurrentCity(99);
		assertEquals("Taipei", cities.getCurrentCity().name);
		cities.setCurrentCity(CityListObj.ALL);
		assertEquals("All", cities.getCurrentCity().name);
	}

	/**
	 * Sets the page, parses a one-result response with the given total_count and returns whether
	 * the load-more footer is on.
	 */
	private static boolean moreAfter(ResultListActivity activity, int page, int total) {
		activity.page = page;
		activity.items = new ArrayList();
		ResultListActivity.parseResults(activity, "{\"total_count\":\"" + total + "\",\"results\":[{\"id\":\"1\"}]}");
		assertEquals(1, activity.items.size());
		return activity.hasMoreFooter;
	}

	@Test
	public void loadMoreShowsOnlyWhileMoreResultsRemain() {
		ResultListActivity activity = Robolectric.buildActivity(ResultListActivity.class).get();
		// At 25 a page, page 2 of 60 has shown 50, so more remain; page 3 reaches 75, so none
		// remain. Page 1 of 25 ends exactly, while 26 leaves one more. Unparseable text adds no
		// items.
		assertTrue(moreAfter(activity, 2, 60));
		assertFalse(moreAfter(activity, 3, 60));
		assertFalse(moreAfter(activity, 1, 25));
		assertTrue(moreAfter(activity, 1, 26));
		activity.items = new ArrayList();
		ResultListActivity.parseResults(activity, "not json");
		assertEquals(0, activity.items.size());
	}

	@Test
	public void bookmarkRecordsKeepTheMerchantAndItsImageAndABrokenRecordGivesABlankOne() throws Exception {
		Merchant merchant = new Merchant();
		merchant.updateMerchantFromJSONObject(new JSONObject("{\"id\":\"42\",\"name\":\"Shop\",\"feature_codes\":\"4\"}"));
		merchant.setImage(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));
		MerchantDatabase database = MerchantDatabase.getInstance(RuntimeEnvironment.getApplication());
		database.open();
		// The stored row keeps the id "42" in column 2 and the bitmap, so the 3x2 image comes back
		// 3 wide. A record that cannot be read returns a merchant with an empty name instead of
		// throwing.
		database.insert("merchants", merchant.contentValues());
		List<ArrayList<Object>> rows = database.select("SELECT * FROM merchants");
		database.close();
		assertEquals("42", rows.get(0).get(2));
		Merchant stored = Merchant.MerchantFromDBRecord(rows.get(0));
		assertEquals("Shop", stored.getmName());
		assertTrue(stored.hasFeature("4"));
		assertEquals(3, stored.getImage().getWidth());

		ArrayList<Object> broken = new ArrayList<Object>();
		broken.add(new byte[] { 1, 2, 3 });
		broken.add(null);
		assertEquals("", Merchant.MerchantFromDBRecord(broken).getmName());
	}

	@Test
	public void mapsUseTheCoordinatesElseTheAddressWithoutItsFirstTwoPartsInEnglish() throws Exception {
		Merchant merchant = new Merchant();
		merchant.updateMerchantFromJSONObject(new JSONObject("{\"id\":\"1\",\"name\":\"Shop\",\"lat\":\"22.3\",\"long\":\"114.1\"}"));
		merchant.setNeedsUpdate(false);
		((VCDApplication) RuntimeEnvironment.getApplication()).saveMerchant(merchant);
		MerchantDetailActivity detail = Robolectric.buildActivity(MerchantDetailActivity.class).setup().get();
		detail.showMap("22.3", "114.1", "Shop 1, Floor 2, 10 Main St, Central");
		assertEquals("geo:22.3,114.1", shadowOf(detail).getNextStartedActivity().getDataString());
		// With no coordinates, an English address drops its first two comma parts and joins the
		// rest with +, so "Shop 1, Floor 2, 10 Main St, Central" gives
		// "geo:0,0?q=+10+Main+St+Central". With languageEnglish false, the whole address is the
		// query.
		detail.showMap("", "", "Shop 1, Floor 2, 10 Main St, Central");
		assertEquals("geo:0,0?q=+10+Main+St+Central", shadowOf(detail).getNextStartedActivity().getDataString());
		((VCDApplication) detail.getApplication()).getPreferences().putBoolean("languageEnglish", false);
		detail.showMap("", "", "港灣道1號");
		assertEquals("geo:0,0?q=港灣道1號", shadowOf(detail).getNextStartedActivity().getDataString());
	}
}
