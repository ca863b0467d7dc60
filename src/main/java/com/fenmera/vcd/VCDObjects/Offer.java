/*
 * Holds one offer, filled from either a merchant-list or an offer-list JSON shape, which read
 * different keys. Only the merchant-list parse passes feature_codes through setFeatureCode to
 * build featureCodeStrs, which hasFeature needs. The class is Serializable so it can be stored
 * inside a serialized Merchant or StandaloneOffer.
 */
package com.fenmera.vcd.VCDObjects;

import com.common.json.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class Offer  implements Serializable {

	/**
	 * StandaloneOffer extends this class, so its stored blobs also depend on this class staying
	 * compatible.
	 */
	private static final long serialVersionUID = -139747074151665867L;
	/**
	 * The protected fields are copied directly by StandaloneOffer's copy constructor; the private
	 * ones go through setters.
	 */
	protected String oId;
	protected String title;
	protected String desc;
	protected String offer_date;
	protected String rating;
	protected String tnc;
	protected String short_desc;
	protected String feature_codes;
	private String redemption_email;
	private String redemption_phone;
	private String redemption_website;
	private String popup_message_en_us;
	private String popup_message_zh_cn;
	private String popup_message_zh_hk;

	private ArrayList featureCodeStrs;

	public String getDesc() {
		return desc;
	}

	/**
	 * Returns the raw comma-separated string, not the filtered list.
	 */
	public String getFeatureCode() {
		return this.feature_codes;
	}

	public String getOffer_date() {
		return offer_date;
	}

	public String getPopup_message_en_us() {
		return popup_message_en_us;
	}

	public String getPopup_message_zh_cn() {
		return popup_message_zh_cn;
	}

	public String getPopup_message_zh_hk() {
		return popup_message_zh_hk;
	}

	public String getRating() {
		return rating;
	}

	public String getRedemption_email() {
		return redemption_email;
	}

	public String getRedemption_phone() {
		return redemption_phone;
	}

	public String getRedemption_website() {
		return redemption_website;
	}

	public String getShort_desc() {
		return short_desc;
	}

	public String getTitle() {
		return title;
	}

	public String getTnc() {
		return tnc;
	}

	public String getoId() {
		return oId;
	}

	/**
	 * 
	 * @param fCode
	 * @return True if featureCodeStrs matches fCode
	 */
	public boolean hasFeature(String fCode) {
		// featureCodeStrs is null until setFeatureCode has run.
		for(Iterator i = featureCodeStrs.iterator() ; i.hasNext(); ) {
			String str = (String) i.next();
			if ( str.equals(fCode)) return true;
		}
		return false;
	}

	public void setFeatureCode(String fc) {
		// Keeps codes 6 to 10 inclusive; Merchant keeps 1 to 6, so code 6 is accepted by both. For
		// example, "2,6,9,11" keeps "6" and "9". This method does not set feature_codes. A
		// non-numeric token throws NumberFormatException, and the list keeps the codes before it.
		StringTokenizer st = new StringTokenizer(fc, ",");

		featureCodeStrs = new ArrayList();

		while(st.hasMoreElements()) {
			String str = st.nextToken();
			int code = Integer.parseInt(str);
			if ( code >= 6 && code <= 10) featureCodeStrs.add(str);
		}

	}

	public void setOffer_date(String offer_date) {
		this.offer_date = offer_date;
	}

	public void setPopup_message_en_us(String popup_message_en_us) {
		this.popup_message_en_us = popup_message_en_us;
	}

	public void setPopup_message_zh_cn(String popup_message_zh_cn) {
		this.popup_message_zh_cn = popup_message_zh_cn;
	}

	public void setPopup_message_zh_hk(String popup_message_zh_hk) {
		this.popup_message_zh_hk = popup_message_zh_hk;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setRedemption_email(String redemption_email) {
		this.redemption_email = redemption_email;
	}

	public void setRedemption_phone(String redemption_phone) {
		this.redemption_phone = redemption_phone;
	}

	public void setRedemption_website(String redemption_website) {
		this.redemption_website = redemption_website;
	}

	public void setShort_desc(String short_desc) {
		this.short_desc = short_desc;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setoId(String oId) {
		this.oId = oId;
	}

	/*
	 * update offer from json obj
	 */	
	public void updateOfferFromMerchantListJSONObject(JSONObject jo) {
		// denotes that its a offer from merchants list

		oId= JsonUtils.getString("id",jo);

		title= JsonUtils.getString("title",jo);

		desc= JsonUtils.getString("desc",jo);

		tnc= JsonUtils.getString("tnc",jo);

		feature_codes= JsonUtils.getString("feature_codes",jo);

		// A failure inside this try skips the remaining optional fields but still reaches
		// setFeatureCode.
		try {
			redemption_email = JsonUtils.getString("redemption_email",jo);
			redemption_phone = JsonUtils.getString("redemption_phone",jo);
			redemption_website = JsonUtils.getString("redemption_website",jo);
			popup_message_en_us = JsonUtils.getString("popup_message_en_us",jo);
			popup_message_zh_cn = JsonUtils.getString("popup_message_zh_cn",jo);
			popup_message_zh_hk = JsonUtils.getString("popup_message_zh_hk",jo);
		} catch (Exception e) {
		}
		// Outside the try, so a bad feature_codes string throws to the caller; Merchant's update
		// catches it.
		setFeatureCode(feature_codes);

	}

	/**
	 * Offer-list shape: it sets short_desc, offer_date, rating and id. Title, desc, tnc and
	 * feature_codes are left unchanged, and featureCodeStrs is not built.
	 */
	public void updateOfferFromOfferListJSONObject(JSONObject jo) {
		short_desc= JsonUtils.getString("offer_short_desc",jo);
		offer_date= JsonUtils.getString("offer_date",jo);

		rating= JsonUtils.getString("rating",jo);

		oId= JsonUtils.getString("id",jo);

		try {
			redemption_email = JsonUtils.getString("redemption_email",jo);
			redemption_phone = JsonUtils.getString("redemption_phone",jo);
			redemption_website = JsonUtils.getString("redemption_website",jo);
			popup_message_en_us = JsonUtils.getString("popup_message_en_us",jo);
			popup_message_zh_cn = JsonUtils.getString("popup_message_zh_cn",jo);
			popup_message_zh_hk = JsonUtils.getString("popup_message_zh_hk",jo);
		} catch (Exception e) {
		}

	}	
}
