package com.flurry.android;

import android.content.Context;

import java.util.Map;

/** Stand-in for the Flurry analytics service: takes the calls the app makes and does nothing. */
public final class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) {}

	public static void onEndSession(Context context) {}

	public static void onPageView() {}

	public static void onEvent(String event, Map params) {}
}
