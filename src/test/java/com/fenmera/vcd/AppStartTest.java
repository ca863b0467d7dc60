/*
 * Checks a first launch: the bundled database is in place with both bookmark tables empty, and the
 * launcher activity shows its button.
 */
package com.fenmera.vcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.database.asset.sqlite.MerchantDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTest {

	@Test
	public void launcherShowsTheLanguageButtonOverTheCopiedDatabase() {
		VCDApplication app = (VCDApplication) RuntimeEnvironment.getApplication();
		// getInstance keys the singleton on the application context, so this is the app's own
		// helper; open must come before select, since query reads the database field that open
		// sets.
		MerchantDatabase database = MerchantDatabase.getInstance(app);
		database.open();
		// Both tables come from the bundled copy; the empty database made first has none.
		assertEquals(0, database.select("SELECT * FROM merchants").size());
		assertEquals(0, database.select("SELECT * FROM standaloneOffers").size());
		database.close();

		// The manifest's launcher intent must name MainActivity, and that same intent builds the
		// activity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		Button button = Screens.find(activity.getWindow().getDecorView(), Button.class);
		assertTrue(button.isShown());
		assertEquals(View.VISIBLE, button.getVisibility());
	}
}
