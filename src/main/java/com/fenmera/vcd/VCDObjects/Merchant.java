/*
 * Holds one merchant's details, offers, photo URLs and an optional logo bitmap. It is filled from
 * one of two JSON shapes: a merchant list entry or an offer result entry. contentValues stores it
 * as a Java-serialized data blob plus a separate PNG image blob, and MerchantFromDBRecord reverses
 * this. hasFeature relies on featureCodeStrs, which is built only by the two JSON update methods.
 */
package com.fenmera.vcd.VCDObjects;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.common.json.util.JsonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class Merchant implements Serializable {

	/**
	 * Fixed so that stored blobs stay readable while the field layout stays compatible. If
	 * deserialization fails, MerchantFromDBRecord returns an empty Merchant instead.
	 */
	private static final long serialVersionUID = -401518792706122677L;

	private String mid;
	private String mName;
	private String logo_url;
	private String mAddress;
	private String feature_codes;

	private String cat_id;
	private String cat_title;
	private String rating;
	private String product;
	private String others;
	private String biz_nature;
	private String tel;
	private String fax;

	private String desc;
	private String email;
	private String website;
	private String detail_url;
	private String gps_lat;
	private String gps_long;

	/**
	 * Raw list of Offer objects. Offer is Serializable, so the list is stored inside the merchant
	 * blob.
	 */
	private ArrayList offers;

	private ArrayList photoURLPaths;
	/**
	 * Feature codes from feature_codes limited to 1-6, kept as the original token strings. It is
	 * null until a JSON update runs.
	 */
	private ArrayList featureCodeStrs;

	/**
	 * Transient, so it is left out of the data blob and travels only through the separate image
	 * column.
	 */
	transient Bitmap image;

	/**
	 * True on construction. It is serialized, so a restored object keeps the stored value.
	 */
	private boolean needsUpdate;

	private String redemption_email;
	private String redemption_phone;
	private String enquiry_url;

	/**
	 * 
	 * Generator for Merchant objects
	 */
	public Merchant() {
		// Delegates with empty strings, so the name and logo start as "" rather than null.
		this("", "");
	}

	/**
	 * 
	 * @param name Name of Merchant
	 * @param logo Logo URL
	 */
	public Merchant(String name, String logo) {
		this.mName = name;
		this.logo_url = logo;
		this.offers = new ArrayList();
		this.needsUpdate = true;
	}

	/**
	 * 
	 * @param record Take data from Database and update Merchant
	 * @return Merchant Object
	 */
	public static Merchant MerchantFromDBRecord(ArrayList record) {
		// Fallback returned if any later step fails.
		Merchant o = new Merchant();
		try {	
			// Record layout: index 0 is the serialized bytes and index 1 is the image bytes or
			// null, matching the data and image columns written by contentValues.
			ByteArrayInputStream obText = new ByteArrayInputStream((byte[]) record.get(0));

			ObjectInputStream ois = new ObjectInputStream(obText);
			// Deserialization does not run the Merchant constructors, so every field comes from
			// the stream and image is null until set below.
			o = (Merchant) ois.readObject();
			ois.close();
			byte[] imBytes = (byte[]) record.get(1) ;
			if (imBytes  != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(imBytes, 0, imBytes.length);
				o.setImage(bitmap);
			}
		} catch (Exception e1) {
		}
		return o;
	}

	/**
	 * For Serialization
	 * 
	 */
	private void readObject(ObjectInputStream stream)
			throws IOException, ClassNotFoundException {
		// Default serialization only, so the transient image is not restored here.
		stream.defaultReadObject();
	}

	/**
	 * for serialization
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {
		stream.defaultWriteObject();
	}

	/**
	 * 
	 * @return Set Content values from selected merchant
	 */
	public ContentValues contentValues() {
		ContentValues values = new ContentValues();

		// serialize the object for storage in db
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try
		{
			// If writing fails, the exception is ignored and the data column gets whatever bytes
			// reached bos, possibly none.
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(this);
			oos.close();
		}catch(IOException ex)
		{	
		}	

		// mid is the row key. It is null unless a JSON update or setMid set it.
		values.put("id", mid);
		values.put("data", bos.toByteArray());
		if (this.image != null) {
			ByteArrayOutputStream bos2 = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect on it.
			image.compress(Bitmap.CompressFormat.PNG, 100, bos2);
			values.put("image", bos2.toByteArray());
		}
		return values;
	}

	/**
	 * Getters and Setters
	 */


	public String getBiz_nature() {
		return biz_nature;
	}

	public String getCat_id() {
		return cat_id;
	}

	public String getCat_title() {
		return cat_title;
	}

	public String getDesc() {
		return desc;
	}

	public String getDetail_url() {
		return detail_url;
	}

	public String getEmail() {
		return email;
	}


	public String getEnquiry_url() {
		return enquiry_url;
	}

	public String getFax() {
		return fax;
	}

	public String getFeature_codes() {
		return feature_codes;
	}

	public String getGps_lat() {
		return gps_lat;
	}

	public String getGps_long() {
		return gps_long;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public String getMid() {
		return mid;
	}

	public ArrayList getOffers() {
		return offers;
	}

	public String getOthers() {
		return others;
	}

	public ArrayList getPhotoURLPaths() {
		return photoURLPaths;
	}

	public String getProduct() {
		return product;
	}

	public String getRating() {
		return rating;
	}

	public String getRedemptionEmail() {
		return redemption_email;
	}

	public String getRedemptionPhone() {
		return redemption_phone;
	}

	public String getTel() {
		return tel;
	}

	public String getWebsite() {
		return website;
	}

	public String getmAddress() {
		return mAddress;
	}

	public String getmName() {
		return mName;
	}

	/**
	 * 
	 * @param fCode
	 * @return True if the given feature code matches merchant
	 */
	public boolean hasFeature(String fCode) {
		// Exact string comparison against the stored tokens. A token "02" passes the 1-6 filter
		// but does not match "2". featureCodeStrs must have been built by a JSON update first.
		for(Iterator<String> i = featureCodeStrs.iterator() ; i.hasNext(); ) {
			String str = i.next();
			if ( str.equals(fCode)) return true;
		}
		return false;
	}

	public boolean isNeedsUpdate() {
		return needsUpdate;
	}

	public void setBiz_nature(String biz_nature) {
		this.biz_nature = biz_nature;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public void setCat_title(String cat_title) {
		this.cat_title = cat_title;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDetail_url(String detail_url) {
		this.detail_url = detail_url;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEnquiry_url(String enquiry_url) {
		this.enquiry_url = enquiry_url;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setFeature_codes(String feature_codes) {
		this.feature_codes = feature_codes;
	}

	public void setGps_lat(String gps_lat) {
		this.gps_lat = gps_lat;
	}

	public void setGps_long(String gps_long) {
		this.gps_long = gps_long;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setNeedsUpdate(boolean needsUpdate) {
		this.needsUpdate = needsUpdate;
	}

	public void setOffers(ArrayList offers) {
		this.offers = offers;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public void setPhotoURLPaths(ArrayList photoURLPaths) {
		this.photoURLPaths = photoURLPaths;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setmAddress(String mAddress) {
		this.mAddress = mAddress;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	/**
	 * 
	 * @param jsonObject Take data from JSON Object
	 */
	public void updateMerchantFromJSONObject(JSONObject jsonObject) {

		// One try wraps every step. A failure stops the update part way, leaving earlier fields
		// updated and later ones unchanged.
		try { 
			// update the Merchant object

			mid = JsonUtils.getString("id",jsonObject);

			mName = JsonUtils.getString("name",jsonObject);

			logo_url = JsonUtils.getString("logo_url",jsonObject);

			mAddress = JsonUtils.getString("address",jsonObject);

			gps_lat = JsonUtils.getString("lat",jsonObject);

			gps_long = JsonUtils.getString("long",jsonObject);

			desc = JsonUtils.getString("desc",jsonObject);

			feature_codes = JsonUtils.getString("feature_codes",jsonObject);

			cat_id = JsonUtils.getString("cat_id",jsonObject);

			cat_title = JsonUtils.getString("cat_title",jsonObject);

			tel = JsonUtils.getString("tel",jsonObject);

			fax = JsonUtils.getString("fax",jsonObject);

			email = JsonUtils.getString("email",jsonObject);

			website = JsonUtils.getString("website",jsonObject);

			biz_nature = JsonUtils.getString("biz_nature",jsonObject);

			detail_url = JsonUtils.getString("detail_url",jsonObject);

			rating = JsonUtils.getString("rating",jsonObject);

			product = JsonUtils.getString("product",jsonObject);

			others = JsonUtils.getString("others",jsonObject);

			redemption_email  = JsonUtils.getString("redemption_email",jsonObject);
			redemption_phone  = JsonUtils.getString("redemption_phone",jsonObject);
			// enquiry_url is read from the pay_now_url key.
			enquiry_url  = JsonUtils.getString("pay_now_url",jsonObject);

			// offers is replaced only when the array is present; otherwise the previous list
			// stays.
			JSONArray offerJsonArray = JsonUtils.getJSONArray("offers", jsonObject);
			if (offerJsonArray !=null) {
				offers = new ArrayList();				
				for (int i =0; i< offerJsonArray.length(); i++) {
					JSONObject offerJsonObject = offerJsonArray.getJSONObject(i);
					Offer newO = new Offer();				
					// Parses with the merchant-list shape, which also builds that offer's own
					// feature list (codes 6-10).
					newO.updateOfferFromMerchantListJSONObject(offerJsonObject);

					offers.add(newO);
				}
			}

			JSONArray photoJArray = JsonUtils.getJSONArray("photos", jsonObject);
			if (photoJArray !=null) {
				photoURLPaths= new ArrayList();				
				for (int i =0; i< photoJArray.length(); i++) {
					JSONObject photoJsonObject = photoJArray.getJSONObject(i);

					String urlstr = JsonUtils.getString("url",photoJsonObject);

					photoURLPaths.add(urlstr);

				}
			}
			// get feature list for the merchant
			// check the feature codes
			StringTokenizer st = new StringTokenizer(feature_codes, ",");
			featureCodeStrs = new ArrayList();

			// Tokens are split on commas and not trimmed. For example, "1,3,7" keeps "1" and "3"
			// and drops "7". A token such as " 3" or "x" throws NumberFormatException, which the
			// catch below absorbs, leaving only the codes before it.
			while(st.hasMoreElements()) {
				String str = st.nextToken();
				int fCode = Integer.parseInt(str);
				if ( fCode > 0 && fCode <= 6) featureCodeStrs.add(str);
			}

		} catch (Exception e) {

		}
	}

	/**
	 * 
	 * @param jo JSON Object from an offer result list
	 */
	public void updateMerchantFromOfferResultListJSONObject(JSONObject jo) {
		// There is no try here, so exceptions reach the caller. The merchant id comes from
		// merchant_id because the same object's id key belongs to the offer parsed below.
		this.mid = JsonUtils.getString("merchant_id",jo);
		this.mName = JsonUtils.getString("name",jo);
		this.feature_codes = JsonUtils.getString("feature_codes",jo);
		this.logo_url = JsonUtils.getString("logo_url",jo);

		// Replaces any existing offers with a single Offer read from the same JSON object. The
		// offer-list parse does not build that offer's feature list.
		offers = new ArrayList();				
		Offer newO = new Offer();				
		newO.updateOfferFromOfferListJSONObject(jo);
		offers.add(newO);			

		// get feature code
		StringTokenizer st = new StringTokenizer(feature_codes, ",");
		featureCodeStrs = new ArrayList();

		// Same 1-6 filter as the merchant-list parse, but a non-numeric token throws out of this
		// method.
		while(st.hasMoreElements()) {
			String str = st.nextToken();
			int code = Integer.parseInt(str);
			if ( code > 0 && code <= 6) featureCodeStrs.add(str);
		}
	}

}
