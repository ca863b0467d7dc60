/*
 * Plain data holder for a banner list result: public fields and no methods. Banner, Keywords and
 * Location are non-static inner classes, so each instance belongs to an enclosing Banners object.
 */
package com.fenmera.vcd.VCDObjects;

public class Banners {
	public Banner[] result;

	public class Banner  {  
		public String banner_description;	
		public Keywords keywords;	
		public String banner_image_en;
		public String banner_image_sc;
		public String banner_image_tc;
		public String promotion_image_en;
		public String promotion_image_sc;
		public String promotion_image_tc;
		public String banner_image_en_url;
		public String banner_image_sc_url;
		public String banner_image_tc_url;
		public String banner_id;
	}

	public class Keywords {
		public String city;
		public Location location;
		public String year;
	}

	/**
	 * Keeps one string per language field (en, sc, tc), the same suffixes the banner and promotion
	 * image fields use.
	 */
	public class Location {
		public String en;
		public String sc;
		public String tc;
	}
}
