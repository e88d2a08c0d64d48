package com.ellazo.android.fido.uaf.application;

/**
 * The relying party's result for a UAF response: a status code (1200 is OK), tokens, data to post
 * on, and possibly a new UAF request.
 */
public class ServerResponse {

	private int statusCode;
	private String description;
	private Token[] additionalTokens;
	private String location;
	private String postData;
	private String newUAFRequest;

	public static ServerResponse fromJSON(String json) {
		return GJson.gson.fromJson(json, ServerResponse.class);
	}

	public int getStatusCode() {
		return statusCode;
	}

	public Token[] getAdditionalTokens() {
		return additionalTokens;
	}

	public String getPostData() {
		return postData;
	}

	public String getNewUAFRequest() {
		return newUAFRequest;
	}
}
