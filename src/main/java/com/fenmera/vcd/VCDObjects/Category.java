/*
 * Builds a category tree from JSON. updateCategoryFromJSONObject reads the id, title and thumbnail
 * of one object, then recurses into an optional subcat array, creating a child Category for each
 * element. The children are kept in subcats.
 */
package com.fenmera.vcd.VCDObjects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Category {
	private String title;  
	private String catIdString;
	private String thumbnailURL;
	/**
	 * Raw list of child Category objects. It starts empty, so getSubcats returns null only if
	 * setSubcats was given null.
	 */
	private ArrayList subcats = new ArrayList();
		
	public String getCatIdString() {
		return catIdString;
	}
	public ArrayList getSubcats() {
		return subcats;
	}
	public String getThumbnailURL() {
		return thumbnailURL;
	}
	public String getTitle() {
		return title;
	}
	public void setCatIdString(String catIdString) {
		this.catIdString = catIdString;
	}
	public void setSubcats(ArrayList subcats) {
		this.subcats = subcats;
	}
	public void setThumbnailURL(String thumbnailURL) {
		this.thumbnailURL = thumbnailURL;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void updateCategoryFromJSONObject(JSONObject jo) {

		// Any exception is swallowed, so fields read before a failure keep their new values. For
		// example, a missing "thumbnail" key leaves catIdString and title updated and thumbnailURL
		// and subcats unchanged.
		try {
			this.catIdString = jo.getString("cat_id");
			this.title = jo.getString("title");
			this.thumbnailURL = jo.getString("thumbnail");
			
			JSONArray subcatJsonArray=null;
			
			// A missing or non-array subcat is caught here, so the object keeps its previous
			// subcats.
			try {
				subcatJsonArray = jo.getJSONArray("subcat");
			}
			catch (Exception e) {}
			
			if (subcatJsonArray != null) {
				// Replaces the list rather than appending, so calling this twice does not
				// duplicate children.
				this.subcats = new ArrayList();				
				for (int i =0; i< subcatJsonArray.length(); i++) {
					JSONObject subcatJsonObject = subcatJsonArray.getJSONObject(i);
					Category newCategory = new Category();
					
					// The child swallows its own failures, so it is still added even if only
					// partly filled.
					newCategory.updateCategoryFromJSONObject(subcatJsonObject);
					
					this.subcats.add(newCategory);
				}
			}
		} 
		catch (Exception e) {
		}

	}

}
