/*
 * Plain holder for one bookmark category row: a title and the resource id of its image, each set
 * through its setter.
 */
package com.fenmera.vcd.VCDObjects;

public class BookmarkCategory {
	private String title;
	private int imageResId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getImageResId() {
		return imageResId;
	}

	public void setImageResId(int imageResId) {
		this.imageResId = imageResId;
	}
}
