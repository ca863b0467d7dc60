package com.c.a.a.b.a;

import android.graphics.Bitmap;

import java.util.Comparator;

/** Stand-in: Universal Image Loader under its shrunken name, handing on to  FuzzyKeyMemoryCache. */
public class a_2 extends com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache<String, Bitmap> {
	public a_2(b cache, Comparator<String> keyComparator) {
		super(cache, keyComparator);
	}
}
