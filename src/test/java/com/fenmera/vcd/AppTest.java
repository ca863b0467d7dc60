package com.fenmera.vcd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import offersserver.OffersServer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs each test under Robolectric with the app pointed at the offers server stand-in, which starts
 * in-process before anything reads ApiUrls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private static OffersServer server;
	private static final int port;

	static {
		startServer(0);
		port = Integer.parseInt(server.baseUrl().replaceAll(".*:", ""));
		System.setProperty("vcd.offers.url", server.baseUrl());
	}

	private static void startServer(int onPort) {
		try {
			server = OffersServer.start(onPort);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the check with the stand-in unreachable, then brings it back on the same address. */
	static void withServerDown(Runnable check) {
		server.stop();
		try {
			check.run();
		} finally {
			startServer(port);
		}
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The intent of the activity the screen started last, or null. */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Whether the view shows an image from the stand-in, 48 px square, not the 64 px placeholder. */
	static boolean showsServerImage(ImageView view) {
		return view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() == 48;
	}

	/**
	 * Lets the main looper run, as Android would, until the condition holds: work that other threads
	 * finish (loads, images) reaches the screen there.
	 */
	static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
