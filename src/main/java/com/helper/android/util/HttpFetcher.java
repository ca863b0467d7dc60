package com.helper.android.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class HttpFetcher {
	/**
	 * Opens the URL and gives its body; the caller closes it. An HTTP error status throws.
	 */
	public static InputStream openStream(String url) throws IOException {
		return new URL(url).openStream();
	}
}
