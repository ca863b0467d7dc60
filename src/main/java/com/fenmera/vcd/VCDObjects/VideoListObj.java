/*
 * Public-field holder for a video list result: a count and an array of Video entries, as nested
 * non-static inner classes with no methods.
 */
package com.fenmera.vcd.VCDObjects;

public class VideoListObj  {  
	public Result results;

	public class Result {
		public int count;
		public Video[] videos;

		public class Video  {  
			public String title;
			public String thumbnail;
			public String url;
			public String description;
			public String id;
		}
	}

}
