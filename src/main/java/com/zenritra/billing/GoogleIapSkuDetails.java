/*
 * Parses one JSON product description into plain string fields and keeps the raw text for
 * toString. The item type is supplied by the caller and is stored separately from the JSON "type"
 * field.
 */
package com.zenritra.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleIapSkuDetails {
	String itemType;
	String sku;
	String type;
	String price;
	String title;
	String description;
	String json;

	public GoogleIapSkuDetails(String jsonSkuDetails) throws JSONException {
		// With no item type given, the item type defaults to "inapp".
		this("inapp", jsonSkuDetails);
	}
	public GoogleIapSkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
		this.itemType = itemType;
		json = jsonSkuDetails;
		JSONObject o = new JSONObject(json);
		// optString turns a missing key into an empty string, so only text that is not valid JSON
		// throws JSONException.
		sku = o.optString("productId");
		type = o.optString("type");
		price = o.optString("price");
		title = o.optString("title");
		description = o.optString("description");
	}
	public String getDescription() { return description; }
	public String getPrice() { return price; }
	public String getSku() { return sku; }
	public String getTitle() { return title; }
	public String getType() { return type; }
	public String toString() { return "SkuDetails:" + json; }
}
