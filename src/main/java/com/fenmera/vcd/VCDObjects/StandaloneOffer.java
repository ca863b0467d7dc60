/*
 * An offer copied together with its merchant's category, logo, image and name, so it can be stored
 * and shown without the Merchant. Like Merchant, it is stored as a Java-serialized blob plus a
 * separate PNG for the transient bitmap. StandaloneOfferFromDBRecord restores both from a
 * two-element record.
 */
package com.fenmera.vcd.VCDObjects;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class StandaloneOffer extends Offer {


	/**
	 * The serialized form includes the inherited Offer fields, so stored rows depend on both
	 * classes.
	 */
	private static final long serialVersionUID = -8881435109347092414L;

	private String cat_id;
	private String cat_title;
	private String logo_url;
	/**
	 * Transient; it is restored from the image column, not the blob.
	 */
	private transient Bitmap image;
	private String merchant_name;
	private String merchant_id;
	
	public StandaloneOffer() {
		
	}
	public StandaloneOffer(Offer offer, Merchant merchant) {		
		// The private redemption and popup fields are copied through their setters. The feature
		// list stays null until setFeatureCode runs, as OfferDetailActivity does.
		super.oId = offer.oId;
		super.title = offer.title;
		super.desc = offer.desc;
		super.offer_date = offer.offer_date;
		super.rating = offer.rating;
		super.tnc = offer.tnc;
		super.short_desc = offer.short_desc;
		super.feature_codes = offer.feature_codes;
		setRedemption_email(offer.getRedemption_email());
		setRedemption_phone(offer.getRedemption_phone());
		setRedemption_website(offer.getRedemption_website());
		setPopup_message_en_us(offer.getPopup_message_en_us());
		setPopup_message_zh_cn(offer.getPopup_message_zh_cn());
		setPopup_message_zh_hk(offer.getPopup_message_zh_hk());
		
		// Values are copied once at construction, so later merchant changes are not reflected. The
		// bitmap is the same object reference as the merchant's.
		this.cat_id = merchant.getCat_id();
		this.cat_title = merchant.getCat_title();
		this.logo_url = merchant.getLogo_url();		
		this.image = merchant.getImage();
		this.merchant_id = merchant.getMid();
		this.merchant_name = merchant.getmName();		
		
	}

	public static StandaloneOffer StandaloneOfferFromDBRecord(ArrayList record) {
		// Fallback returned when casting, deserializing or decoding fails.
		StandaloneOffer o = new StandaloneOffer();
		try {	
			ByteArrayInputStream obText = new ByteArrayInputStream((byte[]) record.get(0));
			ObjectInputStream ois = new ObjectInputStream(obText);
			o = (StandaloneOffer)ois.readObject();
			ois.close();
			// Index 1 is null when the offer was saved without an image.
			byte[] imBytes = (byte[]) record.get(1) ;
			if (imBytes  != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(imBytes, 0, imBytes.length);	
				o.setImage(bitmap);
			}
		} catch (Exception e) {
		}
		return o;
	}


	public ContentValues contentValues() {
		ContentValues values = new ContentValues();
		
		// serialize the object for storage in db
		ByteArrayOutputStream bos = new ByteArrayOutputStream();	
		try
		{

			ObjectOutputStream oos = new ObjectOutputStream(bos);
			// Writes the Offer superclass fields too, including featureCodeStrs if it was built.
			oos.writeObject(this);
			oos.close();

		}catch(IOException ex)
		{
		}	

		// The row key is the inherited offer id.
		values.put("id", this.oId);
		values.put("data", bos.toByteArray());

		
		if (this.image != null) {
			ByteArrayOutputStream bos2 = new ByteArrayOutputStream();
			this.image.compress(Bitmap.CompressFormat.PNG, 100, bos2);
			values.put("image", bos2.toByteArray());
		}
		return values;
	}
	
	public String getCat_id() {
		return cat_id;
	}
	public String getCat_title() {
		return cat_title;
	}
	public Bitmap getImage() {
		return image;
	}
	public String getLogo_url() {
		return logo_url;
	}
	public String getMerchant_id() {
		return merchant_id;
	}
	public String getMerchant_name() {
		return merchant_name;
	}
	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}
	public void setCat_title(String cat_title) {
		this.cat_title = cat_title;
	}
	public void setImage(Bitmap image) {
		this.image = image;
	}
	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}
	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}
	public void setMerchant_name(String merchant_name) {
		this.merchant_name = merchant_name;
	}	
		
}
