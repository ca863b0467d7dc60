/*
 * Shared base for the app's screens: it inflates one common options menu, maps each menu item to
 * the screen it opens, and offers applyLanguage, which reads two boolean settings from the
 * application's SettingsStore to pick a UI language.
 */
package com.fenmera.vcd.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.preferences.SettingsStore;
import com.fenmera.vcd.BookmarkCategoryActivity;
import com.fenmera.vcd.LanguagePickerActivity;
import com.fenmera.vcd.LanguageSelector;
import com.fenmera.vcd.MerchantCategoryActivity;
import com.fenmera.vcd.OfferCategoryActivity;
import com.fenmera.vcd.R;
import com.fenmera.vcd.ShortcutMenuActivity;
import com.fenmera.vcd.VCDApplication;
import com.fenmera.vcd.VideoListActivity;

public class BaseActivity extends Activity {
	
	/**
	 * Both flags default to true, so when neither is stored English is picked; English wins
	 * whenever its flag is set, traditional Chinese comes next, and selectLangCN runs only when
	 * both are false.
	 */
	public final void applyLanguage() {
		final SettingsStore settingsStore = ((VCDApplication) getApplication()).getPreferences();
		final boolean englishEnabled = settingsStore.getBoolean("languageEnglish", true);
		final boolean traditionalChineseEnabled = settingsStore.getBoolean("languageTraditionalChinese", true);
		if (englishEnabled) {
			LanguageSelector.selectLangEnglish(this);
		} else if (traditionalChineseEnabled) {
			LanguageSelector.selectLangTC(this);
		} else {
			LanguageSelector.selectLangCN(this);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu_all, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case R.id.menu_button_merchants:
			intent = new Intent(this, MerchantCategoryActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_button_offers:
			intent = new Intent(this, OfferCategoryActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_button_bookmarks:
			intent = new Intent(this, BookmarkCategoryActivity.class);
			startActivity(intent);
			break;
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing ShortcutMenuActivity in the task forward and
		// finishes the activities above it, rather than stacking a second copy.
		case R.id.menu_button_home:
			intent = new Intent(this, ShortcutMenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.menu_button_videos:
			intent = new Intent(this, VideoListActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_button_settings:
			intent = new Intent(this, LanguagePickerActivity.class);
			startActivity(intent);
			break;
		}
		// Handled items also fall through to the superclass, so the return value is whatever
		// Activity reports, not a fixed true.
		return super.onOptionsItemSelected(item);
	}
	
}
