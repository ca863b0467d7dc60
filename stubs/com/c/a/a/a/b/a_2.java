package com.c.a.a.a.b;

/** Stand-in: Universal Image Loader under its shrunken name, handing on to  FileNameGenerator. */
public interface a_2 extends com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator {
}
