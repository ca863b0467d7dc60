/*
 * AsyncImageLoader calls imageLoaded on the main thread once a URL's bitmap has loaded.
 */
package com.image.loader.async;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
	void imageLoaded(Drawable drawable, String url);
}
