package com.c.a.a.a.a;

import java.io.File;

/** Stand-in: Universal Image Loader under its shrunken name, handing on to  TotalSizeLimitedDiscCache. */
public class b extends com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache implements com.c.a.a.a.a_2 {
	public b(File cacheDir, com.c.a.a.a.b.a_2 fileNameGenerator, int maxCacheSize) {
		super(cacheDir, fileNameGenerator, maxCacheSize);
	}
}
