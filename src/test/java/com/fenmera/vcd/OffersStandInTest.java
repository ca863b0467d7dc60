/*
 * Checks that the merchant category screen fills from network data: four category rows with Dining
 * second and Travel fourth, three banners, and server images in the Travel icon and the banners.
 */
package com.fenmera.vcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OffersStandInTest extends AppTest {

	@Test
	public void merchantCategoriesAndBannersArriveFromTheStandIn() {
		MerchantCategoryActivity activity = Robolectric.buildActivity(MerchantCategoryActivity.class).setup().get();
		ViewGroup gallery = (ViewGroup) activity.galleryView.findViewById(R.id.vgGallery);
		// The wait covers banner 2's image, and banner 0 is asserted afterwards without a wait.
		waitUntil(() -> activity.listView.getChildCount() == 4 && gallery.getChildCount() == 3
				&& showsServerImage(bannerImage(gallery, 2)));
		assertEquals("Dining", ((TextView) activity.listView.getChildAt(1).findViewById(R.id.cell_text)).getText());
		assertEquals("Travel", ((TextView) activity.listView.getChildAt(3).findViewById(R.id.cell_text)).getText());
		waitUntil(() -> showsServerImage((ImageView) activity.listView.getChildAt(3).findViewById(R.id.cell_icon)));
		assertTrue(showsServerImage(bannerImage(gallery, 0)));
	}

	/**
	 * Each banner is a ViewGroup whose first child is its ImageView.
	 */
	private static ImageView bannerImage(ViewGroup gallery, int index) {
		return (ImageView) ((ViewGroup) gallery.getChildAt(index)).getChildAt(0);
	}
}
