/*
 * Parses a city list JSON string into an array of City entries. Two synthetic entries are
 * appended, with the ids NEARBY and ALL and names taken from string resources. setCurrentCity then
 * selects one entry by its numeric id.
 */
package com.fenmera.vcd.VCDObjects;

import android.content.Context;

import com.fenmera.vcd.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListObj   {  
	
	public City[] citys;
	public City currentCity;
	public int count;
	public String lang;
	public final static int NEARBY=-2;
	public final static int ALL=-1;

	/*
	 * lookup city by city id
	 */
	public void setCurrentCity(int cityID) {
		// Linear search by id. If nothing matches, currentCity keeps its previous value, which is
		// null at first.
		for ( int i=0; i < citys.length; i++) {
			if ( Integer.parseInt(citys[i].id) == cityID) {
				currentCity = citys[i];
				break;
			}
		}
	}
	
	public City getCurrentCity() {
		return currentCity;
	}
	
	public CityListObj(String s, Context ctx) throws JSONException {
		JSONObject json = new JSONObject(s);
		JSONObject json1 = json.getJSONObject("result");
		JSONArray jsonArray = json1.getJSONArray("city");

		count = json1.getInt("count");
		lang  = json1.getString("lang");

		// The layout follows the reported count, not the array length. For example, count 5 gives
		// slots 0-4 for parsed cities, slot 5 for NEARBY and slot 6 for ALL.
		citys = new City[count + 2];

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jo = jsonArray.getJSONObject(i);

			String cityName = jo.getString("name");
			// Ids are read as ints and stored as strings, so setCurrentCity parses them back.
			int cityId = jo.getInt("value");
			citys[i] = new City(String.valueOf(cityId), cityName);
		}
		citys[count]  = new City(String.valueOf(NEARBY), ctx.getString(R.string.nearby));
		citys[count + 1]  = new City(String.valueOf(ALL), ctx.getString(R.string.all));

	}

	public class City {
		
		public String id;
		public String name;
		
		public City(String id, String name) {
			this.id = id;
			this.name = name;
		}
		
		@Override
		public String toString() {
			return this.name;
		}

	}

}
