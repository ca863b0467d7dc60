/*
 * Drives the offer screens: the offer category list and banners, offer result pages with the city
 * filter and connection errors, the offer detail with its pay regions, terms and merchant links,
 * and the offer bookmark. Screens are reached as a user would. A category row leads to offer
 * results, a result row to the merchant detail in offer mode, and an offer cell there to the offer
 * detail, with each started intent read by next and opened by hand. On the result screen
 * moreButton is the city picker, and loaded waits on both the indicator and the activity's loading
 * flag. The bookmark test reads the standaloneOffers table back from MerchantDatabase.
 */
package com.fenmera.vcd;

import static com.fenmera.vcd.MerchantsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.database.asset.sqlite.MerchantDatabase;
import com.fenmera.vcd.OfferDetail.OfferDetailActivity;
import com.fenmera.vcd.OfferDetail.OfferDetailTNCActivity;
import com.fenmera.vcd.VCDObjects.Merchant;
import com.fenmera.vcd.VCDObjects.StandaloneOffer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OffersTest extends AppTest {

	/**
	 * Opens the offer categories, taps the given row and returns the intent it starts; row 1 is
	 * Dining, and row 2 is a category with three offers.
	 */
	static Intent offersOfCategory(int row) {
		OfferCategoryActivity categories = open(OfferCategoryActivity.class, null);
		tapRow(categories.listView, row);
		return next(categories);
	}

	/**
	 * Done only when the indicator is GONE and the loading flag is false; neither condition alone
	 * counts.
	 */
	static OfferResultListActivity loaded(OfferResultListActivity activity) {
		View loading = activity.findViewById(R.id.fullscreen_loading_indicator);
		waitUntil(() -> loading.getVisibility() == View.GONE && !activity.loading);
		return activity;
	}

	/**
	 * Each item is a merchant whose first offer is the row's offer, so this lists the first offer
	 * id of each merchant in order.
	 */
	static List<String> offerIds(OfferResultListActivity activity) {
		List<String> ids = new ArrayList<String>();
		for (Object merchant : activity.items) {
			ids.add(((com.fenmera.vcd.VCDObjects.Offer) ((Merchant) merchant).getOffers().get(0)).getoId());
		}
		return ids;
	}

	/** Opens the first offer of Dining, through its merchant in offer mode. */
	static OfferDetailActivity openOfferDetail() {
		OfferResultListActivity offers = loaded(open(OfferResultListActivity.class, offersOfCategory(1)));
		tapRow(offers.listView, 0);
		Intent merchantIntent = next(offers);
		assertTrue(merchantIntent.getBooleanExtra("offerMode", false));
		MerchantDetailActivity merchant = open(MerchantDetailActivity.class, merchantIntent);
		// After the merchant's details load in offer mode, offer cells are told apart from other
		// views by an Integer tag. There are two here, and the first opens its
		// OfferDetailActivity.
		waitUntil(() -> !merchant.merchant.isNeedsUpdate());
		List<View> cells = new ArrayList<View>();
		for (View cell : Screens.findAll(merchant.infoContainer, View.class)) {
			if (cell.getTag() instanceof Integer) {
				cells.add(cell);
			}
		}
		assertEquals(2, cells.size());
		cells.get(0).performClick();
		return open(OfferDetailActivity.class, next(merchant));
	}

	@Test
	public void offerCategoriesHideSearchAndLeadToOfferScreens() {
		OfferCategoryActivity categories = open(OfferCategoryActivity.class, null);
		// Offer categories hide the search button as INVISIBLE. Banner 2 starts a merchant search
		// in offer mode with the query "Tech", while a category row leads to
		// OfferResultListActivity.
		assertEquals(View.INVISIBLE, categories.findViewById(R.id.search_button).getVisibility());
		ViewGroup gallery = (ViewGroup) categories.galleryView.findViewById(R.id.vgGallery);
		waitUntil(() -> gallery.getChildCount() == 3);
		((ViewGroup) gallery.getChildAt(2)).getChildAt(0).performClick();
		Intent banner = next(categories);
		assertEquals(ResultListActivity.class.getName(), banner.getComponent().getClassName());
		assertEquals(Intent.ACTION_SEARCH, banner.getAction());
		assertTrue(banner.getBooleanExtra("offerMode", false));
		assertEquals("Tech", banner.getStringExtra("query"));

		tapRow(categories.listView, 1);
		Intent offers = next(categories);
		assertEquals(OfferResultListActivity.class.getName(), offers.getComponent().getClassName());
	}

	@Test
	public void offerResultsListTheCategorysOffersAPageAtATime() {
		OfferResultListActivity offers = loaded(open(OfferResultListActivity.class, offersOfCategory(1)));
		assertEquals("Dining", ((TextView) offers.findViewById(R.id.navbar_title)).getText().toString());
		// The first page holds 25 offers led by 5001. Its row shows the merchant name on top and
		// the offer title below.
		assertEquals(25, offers.items.size());
		assertEquals("5001", offerIds(offers).get(0));
		View row = offers.listView.getChildAt(0);
		assertEquals("Harbour Grill", ((TextView) row.findViewById(R.id.cell_top_text)).getText().toString());
		assertEquals("10% off", ((TextView) row.findViewById(R.id.cell_text)).getText().toString());
		waitUntil(() -> showsServerImage((ImageView) offers.listView.getChildAt(0).findViewById(R.id.cell_icon)));

		// Load more with no network shows the error and keeps the page, so the next one loads page 2.
		ConnectivityManager connectivity = (ConnectivityManager) offers.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored after the failed click.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ListView list = offers.listView;
		// Index 25 is the load-more row; with no network the click only raises the alert.
		list.performItemClick(list.getAdapter().getView(25, null, list), 25, 25);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		shadowOf(connectivity).setActiveNetworkInfo(network);
		// The retry loads page 2: 25 plus 3 offers make 28, and the list count equals the items,
		// so no load-more row follows.
		list.performItemClick(list.getAdapter().getView(25, null, list), 25, 25);
		waitUntil(() -> list.getCount() == 28);
		assertEquals(2, offers.page);
		assertEquals(28, offers.items.size());

		// Hong Kong holds 26 of them: a reload from page one shows 25 and the load-more row again.
		waitUntil(() -> offers.moreButton.getVisibility() == View.VISIBLE);
		offers.moreButton.performClick();
		// Row 0 of the city dialog reloads from page one: 25 items plus the load-more row make 26
		// rows.
		tapRow(Screens.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class), 0);
		loaded(offers);
		assertEquals(25, offers.items.size());
		assertEquals(26, list.getCount());
	}

	@Test
	public void cityFilterReloadsTheOffersAndAnEmptyResultShowsTheOverlay() {
		OfferResultListActivity offers = loaded(open(OfferResultListActivity.class, offersOfCategory(2)));
		// This category has three offers, and the picker starts as "City: All" once visible.
		assertEquals(List.of("5005", "5006", "5007"), offerIds(offers));
		Button cities = offers.moreButton;
		waitUntil(() -> cities.getVisibility() == View.VISIBLE);
		assertEquals("City: All", cities.getText().toString());

		cities.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Row 2, Taipei, keeps 5006 and 5007; row 1 then gives no offers, leaving items empty and
		// the overlay visible.
		tapRow(Screens.find(dialog.getWindow().getDecorView(), ListView.class), 2);
		loaded(offers);
		assertEquals("City: Taipei", cities.getText().toString());
		assertEquals(List.of("5006", "5007"), offerIds(offers));

		cities.performClick();
		tapRow(Screens.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class), 1);
		loaded(offers);
		assertEquals(0, offers.items.size());
		assertEquals(View.VISIBLE, offers.findViewById(R.id.empty_list_overlay).getVisibility());
	}

	@Test
	public void offerResultsShowTheConnectionErrorWithNoNetwork() {
		Intent intent = offersOfCategory(1);
		// Connectivity is cut only after the category intent is taken, so only the result screen's
		// fetch fails. loaded still returns, and the screen shows both the alert and the empty
		// overlay.
		ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		OfferResultListActivity offers = loaded(open(OfferResultListActivity.class, intent));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Cannot connect to server. Please check your connection settings.",
				shadowOf(dialog).getMessage().toString());
		assertEquals(View.VISIBLE, offers.findViewById(R.id.empty_list_overlay).getVisibility());
	}

	@Test
	public void offerDetailShowsTheOfferWithAnIconForEachPayRegion() {
		// Title and content come from the first Dining offer. layout_pay holds one view per pay
		// region, two here, and each tap toasts its region's text, HK first, then CN.
		OfferDetailActivity detail = openOfferDetail();
		assertEquals("10% off dinner", ((TextView) detail.findViewById(R.id.offer_detail_title)).getText().toString());
		assertEquals("10% off the dinner bill.", ((TextView) detail.findViewById(R.id.offer_detail_content)).getText().toString());
		ViewGroup pay = (ViewGroup) detail.findViewById(R.id.layout_pay);
		assertEquals(2, pay.getChildCount());
		pay.getChildAt(0).performClick();
		assertEquals(detail.getString(R.string.offer_detail_pay_hk), ShadowToast.getTextOfLatestToast());
		pay.getChildAt(1).performClick();
		assertEquals(detail.getString(R.string.offer_detail_pay_cn), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void termsCellOpensTheTermsAndMerchantCellTheMerchant() {
		OfferDetailActivity detail = openOfferDetail();
		// Child 0 opens the terms screen, whose texts include the offer's terms; child 1 starts
		// MerchantDetailActivity.
		ViewGroup cells = (ViewGroup) detail.findViewById(R.id.offer_detail_button_root);
		cells.getChildAt(0).performClick();
		Intent terms = next(detail);
		OfferDetailTNCActivity tnc = open(OfferDetailTNCActivity.class, terms);
		assertTrue(Screens.visibleTexts(tnc.getWindow().getDecorView()).contains("Not on holidays."));
		cells.getChildAt(1).performClick();
		assertEquals(MerchantDetailActivity.class.getName(), next(detail).getComponent().getClassName());
	}

	@Test
	public void bookmarkStoresTheOfferAndStaysDisabled() {
		OfferDetailActivity detail = openOfferDetail();
		View bookmark = detail.findViewById(R.id.bookmark_button);
		// The tap stores one standaloneOffers row that keeps the title, merchant name and popup
		// text. The button is still disabled on a detail opened with no intent.
		bookmark.performClick();
		assertEquals(detail.getString(R.string.bookmarked), ShadowToast.getTextOfLatestToast());
		assertFalse(bookmark.isEnabled());

		OfferDetailActivity again = open(OfferDetailActivity.class, null);
		assertFalse(again.findViewById(R.id.bookmark_button).isEnabled());
		MerchantDatabase database = MerchantDatabase.getInstance(again);
		database.open();
		List<ArrayList<Object>> rows = database.select("SELECT * FROM standaloneOffers");
		database.close();
		assertEquals(1, rows.size());
		StandaloneOffer offer = StandaloneOffer.StandaloneOfferFromDBRecord(rows.get(0));
		assertEquals("10% off dinner", offer.getTitle());
		assertEquals("Harbour Grill", offer.getMerchant_name());
		assertEquals("Show your card.", offer.getPopup_message_en_us());
	}
}
