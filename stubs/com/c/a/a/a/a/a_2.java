package com.c.a.a.a.a;

import java.io.File;

/** Stand-in: Universal Image Loader under its shrunken name, handing on to  FileCountLimitedDiscCache. */
public class a_2 extends com.nostra13.universalimageloader.cache.disc.impl.FileCountLimitedDiscCache implements com.c.a.a.a.a_2 {
	public a_2(File cacheDir, com.c.a.a.a.b.a_2 fileNameGenerator, int maxFileCount) {
		super(cacheDir, fileNameGenerator, maxFileCount);
	}
}
