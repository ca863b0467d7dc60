package com.c.a.b;

/** Stand-in: Universal Image Loader under its shrunken name, handing on to  ImageLoader. */
public class c_2 {
	private static final c_2 instance = new c_2();

	public static c_2 a() {
		return instance;
	}

	public void a(d_2 configuration) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration.configuration);
	}
}
