package com.c.a.a.a;

/** Stand-in: Universal Image Loader under its shrunken name, handing on to  DiscCacheAware. */
public interface a_2 extends com.nostra13.universalimageloader.cache.disc.DiscCacheAware {
}
