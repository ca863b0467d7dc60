package com.helper.android.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class LocationHelper {
	/**
	 * The newest last known fix over the LocationManager's providers, or null when none has one or
	 * location access is not granted.
	 */
	public static Location getLastLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : manager.getProviders(true)) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			} catch (SecurityException e) {
				// no permission for this provider
			}
		}
		return best;
	}
}
