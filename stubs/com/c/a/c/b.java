package com.c.a.c;

import android.content.Context;

import java.io.File;

/** Stand-in: Universal Image Loader under its shrunken name, handing on to  StorageUtils. */
public final class b {
	public static File a(Context context) {
		return com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);
	}

	public static File b(Context context) {
		return com.nostra13.universalimageloader.utils.StorageUtils.getIndividualCacheDirectory(context);
	}
}
