/*
 * Fills a service record from a JSON object: parseJson reads the text fields and an optional array
 * of child objects, building one ChildItem for each. Every key name is produced at runtime by
 * StringDecoder.decode. message, status and children come from BaseData, and getSize reports zero
 * whatever was parsed.
 */
package com.cyritro.mbank.data;

import strings.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServiceInfo extends BaseData {
	@Override
	public final int getSize() {
		return 0;
	}

	/**
	 * optString returns an empty string rather than null for an absent key, so each string field
	 * read here is non-null afterwards.
	 */
	public final void parseJson(JSONObject json) {
		title = json.optString(StringDecoder.decode("\u371bz|3Ja4gLMLJgxk}+z!Y,E"));
		subtitle = json.optString(StringDecoder.decode("\u5556Qj_%xrcqLEZD@=}Z2n)j>"));
		code = json.optString(StringDecoder.decode("\u4146k;1[Fk[9nd_a9}%_{"));
		message = json.optString(StringDecoder.decode("\u462anAq&MbD/7,1+BYC9="));
		status = json.optString(StringDecoder.decode("\u4a12g~QdBz%)?,_9i;<^6"));
		JSONArray childArray = json.optJSONArray(StringDecoder.decode("\u31252IofgX9[GHJ,H4M/?Veo}~R"));
		// When the array is missing or empty, children keeps its earlier value; otherwise it is
		// replaced by a fresh list, dropping entries from any earlier call.
		if(childArray != null && childArray.length() > 0) {
			children = new ArrayList();
			int j = 0;
			while(j < childArray.length())  {
				JSONObject childJson = childArray.optJSONObject(j);
				// Elements that are not objects give null and are skipped, so three elements that
				// include one number yield two items.
				if(childJson != null) {
					ChildItem child = new ChildItem(this);
					child.label = childJson.optString(StringDecoder.decode("\u5507r(a.X-pOY!"));
					child.content = childJson.optString(StringDecoder.decode("\u4c14mi*u?}ajlKED"));
					child.url = childJson.optString(StringDecoder.decode("\u452cxACPV;hy3J$"));
					children.add(child);
				}
				j++;
			}
		}
		date = json.optString(StringDecoder.decode("\u372bdq@RXLPNdWhq$NdUH^H{jW"));
	}

	/**
	 * These fields are filled only by parseJson and stay null until it runs.
	 */
	public String title;
	public String subtitle;
	public String code;
	public String date;
	// Read by the activity to choose voice input; the parser cannot tell which key holds it, so it
	// is not filled.
	public String voiceOption;

	public ServiceInfo() {
	}
}
