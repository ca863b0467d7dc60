package com.image.loader.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.helper.android.util.HttpFetcher;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Loads drawables by URL on worker threads and keeps each one it has loaded.
 */
public final class AsyncImageLoader {
	private final HashMap<String, Drawable> drawables = new HashMap<String, Drawable>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Gives the drawable already held for the url, else null, and then fetches it and calls back on
	 * the main thread with a BitmapDrawable; a failed fetch calls nothing.
	 */
	public Drawable loadDrawable(final String url, final ImageCallback callback) {
		synchronized (drawables) {
			if (drawables.containsKey(url)) {
				return drawables.get(url);
			}
		}
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream stream = HttpFetcher.openStream(url);
					Bitmap bitmap = BitmapFactory.decodeStream(stream);
					stream.close();
					if (bitmap != null) {
						final Drawable drawable = new BitmapDrawable(bitmap);
						synchronized (drawables) {
							drawables.put(url, drawable);
						}
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.imageLoaded(drawable, url);
							}
						});
					}
				} catch (Exception e) {
					// the placeholder stays
				}
			}
		}.start();
		return null;
	}
}
