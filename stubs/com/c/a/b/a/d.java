package com.c.a.b.a;

import java.util.Comparator;

/** Stand-in: Universal Image Loader under its shrunken name, handing on to  MemoryCacheUtil's fuzzy key comparator. */
public class d implements Comparator<String> {
	private final Comparator<String> comparator = com.nostra13.universalimageloader.core.assist.MemoryCacheUtil.createFuzzyKeyComparator();

	@Override
	public int compare(String key1, String key2) {
		return comparator.compare(key1, key2);
	}
}
