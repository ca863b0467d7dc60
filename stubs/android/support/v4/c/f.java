package android.support.v4.c;

import android.util.LruCache;

/** Stand-in for the support library's LruCache under its shrunken name, handing on to android.util.LruCache. */
public class f extends LruCache<Object, Object> {
	public f(int maxSize) {
		super(maxSize);
	}

	public final Object a(Object key) {
		return get(key);
	}

	public final Object a(Object key, Object value) {
		return put(key, value);
	}

	protected int b(Object value) {
		return 1;
	}

	@Override
	protected final int sizeOf(Object key, Object value) {
		return b(value);
	}
}
