package com.c.a.a.a.b;

/** Stand-in: Universal Image Loader under its shrunken name, handing on to  HashCodeFileNameGenerator. */
public class b extends com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator implements a_2 {
}
