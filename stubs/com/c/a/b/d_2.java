package com.c.a.b;

/** Stand-in: Universal Image Loader under its shrunken name, handing on to  ImageLoaderConfiguration, built from the fields of f. */
public class d_2 {
	final com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration;

	public d_2(f builder, byte unused) {
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder real = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(builder.a)
				.memoryCache(builder.p).discCache(builder.q).imageDownloader(builder.s)
				.defaultDisplayImageOptions(builder.t.options);
		if (builder.j) {
			real.denyCacheImageMultipleSizesInMemory();
		}
		configuration = real.build();
	}
}
