package com.ellazo.android.fido.uaf.application;

/**
 * An additional token that the relying party returns with a result (e.g. a cookie or an HTTP
 * header value).
 */
public class Token {

	private String type;
	private String value;

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}
