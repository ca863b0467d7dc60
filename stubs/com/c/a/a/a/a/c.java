package com.c.a.a.a.a;

import java.io.File;

/** Stand-in: Universal Image Loader under its shrunken name, handing on to  UnlimitedDiscCache. */
public class c extends com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache implements com.c.a.a.a.a_2 {
	public c(File cacheDir, com.c.a.a.a.b.a_2 fileNameGenerator) {
		super(cacheDir, fileNameGenerator);
	}
}
