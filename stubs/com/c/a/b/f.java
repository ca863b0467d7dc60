package com.c.a.b;

import android.content.Context;
import android.graphics.Bitmap;

/** Stand-in: Universal Image Loader under its shrunken name, handing on to  ImageLoaderConfiguration.Builder, whose fields are public here. */
public class f {
	public final Context a;
	public boolean j;
	public int m;
	public int n;
	public int o;
	public com.nostra13.universalimageloader.cache.memory.MemoryCacheAware<String, Bitmap> p;
	public com.c.a.a.a.a_2 q;
	public com.c.a.a.a.b.a_2 r;
	public com.nostra13.universalimageloader.core.download.ImageDownloader s;
	public a_2 t;

	public f(Context context) {
		a = context.getApplicationContext();
	}
}
