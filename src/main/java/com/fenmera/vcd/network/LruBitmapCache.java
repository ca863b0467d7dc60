package com.fenmera.vcd.network;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

@SuppressLint("NewApi")
public final class LruBitmapCache extends LruCache<String, Bitmap> implements ImageCache {
	/**
	 * maxSize is counted in the same unit sizeOf() returns, bytes per bitmap.
	 */
	public LruBitmapCache(int maxSize) {
		super(maxSize);
	}
	
	// size of a cached entry in bytes
	@Override
	protected final int sizeOf(String key, Bitmap bitmap) {
		// Example: a 100x50 ARGB_8888 bitmap has 400 row bytes, so it counts 20000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
	
	@Override
	public final Bitmap getBitmap(String url) {
		return get(url);
	}
	
	@Override
	public final void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
	
}
