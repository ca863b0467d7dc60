/*
 * Drives the bookmark screens end to end. Helpers bookmark merchants or an offer through their
 * detail screens, open the category list or a category's screen, and toggle edit mode to answer
 * delete confirmations, while rows counts what reached the merchants and standaloneOffers tables.
 * Every wait lets the main looper run until background loads fill the lists. The tests check the
 * per-category counts, the empty-category toast and overlay, opening details, and that a screen
 * finishes once its last bookmark is deleted.
 */
package com.fenmera.vcd;

import static com.fenmera.vcd.MerchantsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.database.asset.sqlite.MerchantDatabase;
import com.fenmera.vcd.OfferDetail.StandaloneOfferDetailActivity;
import com.fenmera.vcd.OfferDetail.StandaloneOfferDetailTNCActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BookmarksTest extends AppTest {

	static void bookmarkMerchant(String query) {
		// Opens the first result's detail for the query and taps its bookmark button, which stores
		// the merchant.
		MerchantsTest.openDetail(query, 0).findViewById(R.id.bookmark_button).performClick();
	}

	static BookmarkCategoryActivity bookmarkCategories() {
		BookmarkCategoryActivity activity = open(BookmarkCategoryActivity.class, null);
		// The category rows appear only after the load, so the wait holds until all three are on
		// screen.
		waitUntil(() -> activity.listView != null && activity.listView.getChildCount() == 3);
		return activity;
	}

	static String rowText(ListView list, int row) {
		// getChildAt counts only rows that have views, which openRow's wait makes every row.
		return ((TextView) list.getChildAt(row).findViewById(R.id.cell_text)).getText().toString();
	}

	static int rows(String table) {
		MerchantDatabase database = MerchantDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
		database.open();
		// The table name is joined into the SQL, so only fixed table names may be passed.
		int count = database.select("SELECT * FROM " + table).size();
		database.close();
		return count;
	}

	/** Opens the screen behind a bookmark category row, once its list is up. */
	static <T extends Activity> T openRow(int row, Class<T> screen) {
		BookmarkCategoryActivity categories = bookmarkCategories();
		tapRow(categories.listView, row);
		Intent intent = next(categories);
		// The tapped row must have started exactly this screen; the activity is then built from
		// that intent, since Robolectric only records started activities.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = open(screen, intent);
		ListView list = (ListView) activity.findViewById(R.id.list);
		// Waiting until the child count equals the adapter count means every row has a view that
		// getChildAt can reach.
		waitUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
		return activity;
	}

	static void toggleEditAndConfirmDeletes(Activity activity, int[] answers) {
		ListView list = (ListView) activity.findViewById(R.id.list);
		// The edit button flips the adapter into delete mode and starts a background reload, so
		// the wait catches the first redraw.
		activity.findViewById(R.id.cell_edit_button).performClick();
		waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.cell_delete_button).getVisibility() == View.VISIBLE);
		// The reload after the toggle keeps the delete buttons.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		for (int i = 0; i < list.getChildCount(); i++) {
			assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.cell_delete_button).getVisibility());
		}
		// In edit mode a tapped row asks to confirm instead of opening; positive removes one row
		// and negative keeps it, so two rows answered negative then positive go 2, then 1.
		for (int answer : answers) {
			int before = list.getAdapter().getCount();
			tapRow(list, 0);
			AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(activity.getString(R.string.confirm_delete_bookmark), shadowOf(confirm).getMessage().toString());
			confirm.getButton(answer).performClick();
			// idle runs the main-thread work the click queued before the count is read.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(answer == DialogInterface.BUTTON_POSITIVE ? before - 1 : before, list.getAdapter().getCount());
		}
	}

	@Test
	public void categoryRowsCountTheBookmarksAndAnEmptyRowSaysSo() {
		BookmarkCategoryActivity empty = bookmarkCategories();
		// With nothing stored the Pay Now row reads (0), and tapping it only toasts, starting no
		// activity.
		assertEquals("Pay Now(0)", rowText(empty.listView, 0));
		tapRow(empty.listView, 0);
		assertEquals(empty.getString(R.string.no_bookmarks), ShadowToast.getTextOfLatestToast());
		assertNull(next(empty));

		bookmarkMerchant("harbour grill");
		bookmarkMerchant("golden noodle");
		// The offer detail's bookmark button stores one standalone offer.
		OffersTest.openOfferDetail().findViewById(R.id.bookmark_button).performClick();
		BookmarkCategoryActivity categories = bookmarkCategories();
		// Rows run Pay Now, Offers, Merchants; of the two merchants only one counts under Pay Now.
		assertEquals("Pay Now(1)", rowText(categories.listView, 0));
		assertEquals("Offers(1)", rowText(categories.listView, 1));
		assertEquals("Merchants(2)", rowText(categories.listView, 2));
	}

	@Test
	public void payNowRowOpensThePayNowMerchantsOrTheEmptyOverlayAndEditDeletesThem() {
		BookmarkPayNowActivity none = open(BookmarkPayNowActivity.class, null);
		// Opened directly with nothing stored, the Pay Now screen shows the no-bookmarks text in
		// its frame.
		assertTrue(Screens.visibleTexts(none.findViewById(R.id.frame)).contains(none.getString(R.string.no_bookmarks)));

		bookmarkMerchant("harbour grill");
		bookmarkMerchant("golden noodle");
		bookmarkMerchant("silk lane");
		BookmarkPayNowActivity payNow = openRow(0, BookmarkPayNowActivity.class);
		// Three merchants are stored but only two count as Pay Now, so its list has two rows.
		assertEquals(2, payNow.listView.getCount());
		assertEquals("Harbour Grill", ((TextView) payNow.listView.getChildAt(0).findViewById(R.id.cell_top_text)).getText().toString());
		// Negative keeps both rows, the first positive deletes one, and the second deletes the
		// last, which closes the screen.
		toggleEditAndConfirmDeletes(payNow, new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE });
		// The third merchant, not under Pay Now, keeps its row in the table.
		assertEquals(1, rows("merchants"));
		assertTrue(payNow.isFinishing());
	}

	@Test
	public void merchantsRowListsTheMerchantsAndOneOpensItsDetail() {
		bookmarkMerchant("harbour grill");
		bookmarkMerchant("golden noodle");
		// Row 2 is the Merchants category, and the second bookmarked merchant shows in the second
		// row.
		BookmarkMerchantActivity merchants = openRow(2, BookmarkMerchantActivity.class);
		assertEquals(2, merchants.listView.getCount());
		assertEquals("Golden Noodle House", ((TextView) merchants.listView.getChildAt(1).findViewById(R.id.cell_top_text)).getText().toString());
		tapRow(merchants.listView, 1);
		assertEquals(MerchantDetailActivity.class.getName(), next(merchants).getComponent().getClassName());
		// Tapping a merchant stores it on the application before starting its detail.
		assertEquals("1002", ((VCDApplication) merchants.getApplication()).getMerchant().getMid());
	}

	@Test
	public void editShowsDeleteButtonsAndDeletesOnlyAfterConfirmingUntilTheScreenCloses() {
		bookmarkMerchant("harbour grill");
		bookmarkMerchant("golden noodle");
		BookmarkMerchantActivity merchants = openRow(2, BookmarkMerchantActivity.class);
		// With two rows, negative keeps both and positive deletes the first, leaving the screen
		// open on the other.
		toggleEditAndConfirmDeletes(merchants, new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE });
		assertEquals(1, rows("merchants"));
		assertEquals("Golden Noodle House", ((TextView) merchants.listView.getChildAt(0).findViewById(R.id.cell_top_text)).getText().toString());
		assertTrue(!merchants.isFinishing());
		tapRow(merchants.listView, 0);
		// Confirming the last row empties the table and finishes the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, rows("merchants"));
		assertTrue(merchants.isFinishing());
	}

	@Test
	public void offersRowOpensTheOffersWithDetailTermsMerchantAndDelete() {
		OffersTest.openOfferDetail().findViewById(R.id.bookmark_button).performClick();
		BookmarkOfferActivity offers = openRow(1, BookmarkOfferActivity.class);
		assertEquals("10% off dinner", ((TextView) offers.listView.getChildAt(0).findViewById(R.id.cell_text)).getText().toString());
		tapRow(offers.listView, 0);
		// Each screen is built from the intent its predecessor started.
		StandaloneOfferDetailActivity detail = open(StandaloneOfferDetailActivity.class, next(offers));
		assertEquals("10% off dinner", ((TextView) detail.findViewById(R.id.offer_detail_title)).getText().toString());
		// The detail's button root holds the terms cell first and the merchant cell second.
		android.view.ViewGroup cells = (android.view.ViewGroup) detail.findViewById(R.id.offer_detail_button_root);
		cells.getChildAt(0).performClick();
		StandaloneOfferDetailTNCActivity terms = open(StandaloneOfferDetailTNCActivity.class, next(detail));
		assertTrue(Screens.visibleTexts(terms.getWindow().getDecorView()).contains("Not on holidays."));
		cells.getChildAt(1).performClick();
		assertEquals(MerchantDetailActivity.class.getName(), next(detail).getComponent().getClassName());
		// The merchant cell stores the offer's merchant, mid 1001, on the application.
		assertEquals("1001", ((VCDApplication) detail.getApplication()).getMerchant().getMid());

		// One positive answer deletes the only offer, so the offers screen finishes.
		toggleEditAndConfirmDeletes(offers, new int[] { DialogInterface.BUTTON_POSITIVE });
		assertEquals(0, rows("standaloneOffers"));
		assertTrue(offers.isFinishing());
	}
}
