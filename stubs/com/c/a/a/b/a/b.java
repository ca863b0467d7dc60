package com.c.a.a.b.a;

/** Stand-in: Universal Image Loader under its shrunken name, handing on to  LruMemoryCache; a size of 0 takes an eighth of the memory, as the library's default does. */
public class b extends com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache {
	public b(int maxSize) {
		super(maxSize > 0 ? maxSize : (int) (Runtime.getRuntime().maxMemory() / 8));
	}
}
