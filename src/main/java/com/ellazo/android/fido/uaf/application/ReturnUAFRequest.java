package com.ellazo.android.fido.uaf.application;

/**
 * The relying party's answer to GetUAFRequest: a status code (1200 is OK), the UAF request
 * message and its operation.
 */
public class ReturnUAFRequest {

	private long statusCode;
	private String uafRequest;
	private String op;
	private long lifetimeMillis;

	public static ReturnUAFRequest fromJSON(String json) {
		return GJson.gson.fromJson(json, ReturnUAFRequest.class);
	}

	public long getStatusCode() {
		return statusCode;
	}

	public String getUafRequest() {
		return uafRequest;
	}

	public String getOp() {
		return op;
	}
}
