/*
 * Walks the start and home screens: the first-run language button, the picker writing its choice
 * to SettingsStore and the locale, a later start skipping the picker, the intro ending in visible
 * buttons and the decommissioning notice, and every shortcut, footer, menu and logo route. Routes
 * are checked through next, which reads the intent an activity last started without running it, so
 * each check looks only at the newest start.
 */
package com.fenmera.vcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenmera.vcd.dialog.DecommissionDialog;
import com.preferences.SettingsStore;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

	/**
	 * Throws a NullPointerException when the activity started nothing.
	 */
	private static String startedClass(Activity activity) {
		return next(activity).getComponent().getClassName();
	}

	/**
	 * Matches the shown label exactly, so the text must equal the localized string; with no match
	 * the test fails.
	 */
	private static Button button(Activity activity, String text) {
		for (Button button : Screens.findAll(activity.getWindow().getDecorView(), Button.class)) {
			if (button.getText().toString().equals(text)) {
				return button;
			}
		}
		throw new AssertionError("no button " + text);
	}

	@Test
	public void firstStartLanguageButtonOpensThePicker() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no stored language the launcher's button leads to the picker.
		Screens.find(activity.getWindow().getDecorView(), Button.class).performClick();
		assertEquals(LanguagePickerActivity.class.getName(), startedClass(activity));
	}

	@Test
	public void pickingALanguageStoresItSetsTheLocaleAndOpensTheShortcutMenu() {
		LanguagePickerActivity activity = Robolectric.buildActivity(LanguagePickerActivity.class).setup().get();
		SettingsStore settings = ((VCDApplication) activity.getApplication()).getPreferences();
		// The buttons are tapped in this order, and the i-th gives language index (i + 1) % 3: the
		// first gives 1, the second 2, English 0.
		String[] buttons = { "繁體中文", "简体中文", "English" };
		for (int i = 0; i < buttons.length; i++) {
			button(activity, buttons[i]).performClick();
			assertEquals(ShortcutMenuActivity.class.getName(), startedClass(activity));
			assertEquals((i + 1) % 3, ApiUrls.getLanguageIndex(Locale.getDefault()));
			// Every pick sets languageSelected and languageEnglish holds only for English; the
			// traditional flag is checked only after the two Chinese picks.
			assertTrue(settings.getBoolean("languageSelected", false));
			assertEquals(i == 2, settings.getBoolean("languageEnglish", false));
			if (i < 2) {
				assertEquals(i == 0, settings.getBoolean("languageTraditionalChinese", false));
			}
		}
	}

	@Test
	public void laterStartAppliesTheStoredLanguageAndOpensTheShortcutMenu() {
		SettingsStore settings = ((VCDApplication) RuntimeEnvironment.getApplication()).getPreferences();
		// Selected with both flags false is the second Chinese choice, which maps to index 2.
		settings.putBoolean("languageSelected", true);
		settings.putBoolean("languageEnglish", false);
		settings.putBoolean("languageTraditionalChinese", false);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A stored language makes the launcher go straight to the shortcut menu.
		assertEquals(ShortcutMenuActivity.class.getName(), startedClass(activity));
		assertEquals(2, ApiUrls.getLanguageIndex(Locale.getDefault()));
	}

	/** Native graphics measures text as a device does, so the buttons' room on the screen is real. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void introPlaysThroughToTheButtonsAndTheDecommissioningNotice() {
		ShortcutMenuActivity activity = Robolectric.buildActivity(ShortcutMenuActivity.class).setup().get();
		// The options menu is refused while the intro plays and allowed once it has ended.
		assertFalse(activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null));
		// The logo animation's end starts the welcome slide and the slide's end starts the fade;
		// waiting for the notice lets that chain run on the looper.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DecommissionDialog);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button_container).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.footer).getVisibility());
		int[] buttons = { R.id.shortcut_view_merchant_button, R.id.shortcut_view_offer_button,
				R.id.shortcut_view_bookmark_button, R.id.shortcut_view_videos_button, R.id.legal_button,
				R.id.hyperlinkGuidelines_button, R.id.privacyPolicy_button };
		for (int id : buttons) {
			View button = activity.findViewById(id);
			Rect shown = new Rect();
			assertTrue(button.getGlobalVisibleRect(shown));
			// A button is fully on screen only when its visible rectangle matches its own height
			// and width; the message names the button and the rectangle.
			assertEquals(activity.getResources().getResourceEntryName(id) + " " + shown, button.getHeight(), shown.height());
			assertEquals(button.getWidth(), shown.width());
		}
		assertTrue(activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null));

		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		String text = ((TextView) notice.findViewById(R.id.tv_content)).getText().toString();
		assertEquals(activity.getString(R.string.decom_content), text);
		notice.onBackPressed();
		// Back is ignored, so the notice stays up.
		assertTrue(notice.isShowing());
		notice.findViewById(R.id.tv_official_website).performClick();
		// The website view is the one way out: it starts ACTION_VIEW for decom_official_url and
		// then dismisses.
		assertFalse(notice.isShowing());
		Intent site = next(activity);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals(activity.getString(R.string.decom_official_url), site.getDataString());
	}

	@Test
	public void shortcutButtonsOpenTheirScreens() {
		ShortcutMenuActivity activity = Robolectric.buildActivity(ShortcutMenuActivity.class).setup().get();
		int[] buttons = { R.id.shortcut_view_merchant_button, R.id.shortcut_view_offer_button,
				R.id.shortcut_view_bookmark_button, R.id.shortcut_view_videos_button };
		Class<?>[] screens = { MerchantCategoryActivity.class, OfferCategoryActivity.class,
				BookmarkCategoryActivity.class, VideoListActivity.class };
		// Buttons and screens pair by index.
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), startedClass(activity));
		}
	}

	@Test
	public void footerButtonsOpenTheirPagesInTheStoredLanguage() {
		ShortcutMenuActivity activity = Robolectric.buildActivity(ShortcutMenuActivity.class).setup().get();
		activity.findViewById(R.id.legal_button).performClick();
		Intent legal = next(activity);
		assertEquals(WebViewActivity.class.getName(), legal.getComponent().getClassName());
		assertEquals(activity.getString(R.string.legal), legal.getStringExtra("titleKey"));
		// With the settings as the test starts them, the legal page uses the en_US path.
		assertTrue(legal.getStringExtra("urlKey").contains("/en_US/general/legal/"));

		((VCDApplication) activity.getApplication()).getPreferences().putBoolean("languageEnglish", false);
		// languageEnglish was set false just before, so the URL is built from the stored setting
		// at each click and now uses zh_HK.
		activity.findViewById(R.id.hyperlinkGuidelines_button).performClick();
		assertTrue(next(activity).getStringExtra("urlKey").contains("/zh_HK/general/hyperlink/"));
		activity.findViewById(R.id.privacyPolicy_button).performClick();
		Intent privacy = next(activity);
		assertEquals(activity.getString(R.string.privacyPolicy), privacy.getStringExtra("titleKey"));
		assertTrue(privacy.getStringExtra("urlKey").contains("/zh_HK/general/privacy/"));
	}

	@Test
	public void optionsMenuOpensEachScreenAndHomeReturnsToTheShortcutMenu() {
		ShortcutMenuActivity activity = Robolectric.buildActivity(ShortcutMenuActivity.class).setup().get();
		int[] items = { R.id.menu_button_merchants, R.id.menu_button_offers, R.id.menu_button_bookmarks,
				R.id.menu_button_videos, R.id.menu_button_settings };
		Class<?>[] screens = { MerchantCategoryActivity.class, OfferCategoryActivity.class,
				BookmarkCategoryActivity.class, VideoListActivity.class, LanguagePickerActivity.class };
		for (int i = 0; i < items.length; i++) {
			// clickMenuItem calls the activity's item handler with each id in turn; items and
			// screens pair by index.
			shadowOf(activity).clickMenuItem(items[i]);
			assertEquals(screens[i].getName(), startedClass(activity));
		}
		shadowOf(activity).clickMenuItem(R.id.menu_button_home);
		Intent home = next(activity);
		assertEquals(ShortcutMenuActivity.class.getName(), home.getComponent().getClassName());
		// Home returns with FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing shortcut menu
		// are dropped instead of stacking a new copy.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void logoButtonOnAListScreenReturnsToTheShortcutMenu() {
		VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
		// The logo on a list screen goes home the same way, with the same flag.
		activity.findViewById(R.id.vcd_logo_button).performClick();
		Intent home = next(activity);
		assertEquals(ShortcutMenuActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
