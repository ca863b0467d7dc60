package com.c.a.b.c;

import android.content.Context;

/** Stand-in: Universal Image Loader under its shrunken name, handing on to  BaseImageDownloader. */
public class a_2 extends com.nostra13.universalimageloader.core.download.BaseImageDownloader {
	public a_2(Context context) {
		super(context);
	}
}
