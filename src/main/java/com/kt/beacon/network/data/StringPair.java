/*
 * A key/value string pair with no setters. Both fields start as empty strings, so the no-argument
 * constructor gives an empty key and an empty value.
 */
package com.kt.beacon.network.data;

public final class StringPair {
	private String key = "";
	private String value = "";
	
	public StringPair() {
		
	}
	
	public StringPair(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	public final String getKey() {
		return key;
	}
	
	public final String getValue() {
		return value;
	}
}
