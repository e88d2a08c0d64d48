/*
 * Wraps the JSON object for one scanned item and one requested action: method, collection_name and
 * name, plus the id and created_at that fillDefaults adds. Both constructors end in fillDefaults,
 * and each getter answers null for a missing key. The JSON constructor keeps the caller's object
 * and adds keys to it rather than copying it.
 */
package kr.co.zalvevik.eversafe.antivirus;

import android.annotation.SuppressLint;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScanRecord {
	
	public ScanRecord(JSONObject json) {
		this.json = json;
		fillDefaults(this.json);
	}

	public ScanRecord(String method, String type, String name) {
		this.json = new JSONObject();
		try {
			this.json.put("method", method);
			this.json.put("collection_name", type);
			this.json.put("name", name);
		}
		catch (Exception e) {}

		fillDefaults(this.json);
	}
	
	
	/**
	 * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, or ""
	 * if hashing fails.
	 */
	private static String md5(String value) {
		StringBuffer buffer = new StringBuffer();
		String str = "";
		
		try
		{
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(value.getBytes());
			byte[] bytes = messageDigest.digest();
			
			for (int i = 0; i < bytes.length; i++)
			{
				// Adding 256 forces three hex digits, so substring(1) keeps a leading zero: byte
				// 0x0A gives 266, then "10a", then "0a", and 16 bytes give 32 characters.
				String s = Integer.toString((bytes[i] & 0xFF) + 256, 16).substring(1);
				buffer.append(s);
			}
			
			str = buffer.toString();
		}
		catch (Exception e) {}
		
		return str;
	}


	@SuppressLint("SimpleDateFormat")
	private static void fillDefaults(JSONObject json) {
		try {
			
			// id is always recomputed from name, replacing any sent id, so equal names share an
			// id; a missing name throws here and leaves both id and created_at unset.
			json.put("id", md5(json.getString("name")));
			
			// A received created_at is kept; otherwise the current local time is stamped.
			if (! json.has("created_at")) {
				json.put("created_at",
						new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			}
		}
		catch (Exception e) {}
	}
	
	
	public final JSONObject getJson() {
		return this.json;
	}
	
	public final String getMethod() {
		try {
			return this.json.getString("method");
		}
		catch (JSONException e) {
			return null;
		}
	}
	
	public final String getCollectionName() {
		try {
			return this.json.getString("collection_name");
		}
		catch (JSONException e) {
			return null;
		}
	}
	
	public final String getId() {
		try {
			return this.json.getString("id");
		}
		catch (JSONException e) {
			return null;
		}
	}
	
	public final String getName() {
		try {
			return this.json.getString("name");
		}
		catch (JSONException e) {
			return null;
		}
	}
	
	public final String getCreatedAt() {
		try {
			return this.json.getString("created_at");
		}
		catch (JSONException e) {
			return null;
		}
	}
	
	
	private JSONObject json;
}
