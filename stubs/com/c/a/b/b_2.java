package com.c.a.b;

/** Stand-in: Universal Image Loader under its shrunken name, handing on to  DisplayImageOptions.Builder: e caches in memory, f on disc. */
public class b_2 {
	public boolean e;
	public boolean f;

	public a_2 a() {
		return new a_2(new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(e).cacheOnDisc(f).build());
	}
}
