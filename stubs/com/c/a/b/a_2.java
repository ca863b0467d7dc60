package com.c.a.b;

/** Stand-in: Universal Image Loader under its shrunken name, handing on to  DisplayImageOptions. */
public class a_2 {
	final com.nostra13.universalimageloader.core.DisplayImageOptions options;

	a_2(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
		this.options = options;
	}
}
