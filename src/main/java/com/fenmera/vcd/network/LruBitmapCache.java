package com.fenmera.vcd.network;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.support.v4.c.f;

import com.android.volley.toolbox.ImageLoader.ImageCache;

@SuppressLint("NewApi")
public final class LruBitmapCache extends f implements ImageCache {
	/**
	 * maxSize is counted in the same unit b() returns, bytes per bitmap.
	 */
	public LruBitmapCache(int maxSize) {
		super(maxSize);
	}
	
	// size of a cached entry in bytes
	@Override
	protected final int b(Object value) {
		Bitmap bitmap = (Bitmap) value;
		// Example: a 100x50 ARGB_8888 bitmap has 400 row bytes, so it counts 20000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
	
	@Override
	public final Bitmap getBitmap(String url) {
		return (Bitmap) a(url);
	}
	
	@Override
	public final void putBitmap(String url, Bitmap bitmap) {
		a(url, bitmap);
	}
	
}
