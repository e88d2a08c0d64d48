package com.ellazo.android.fido.uaf.application;

/**
 * The client's ask to the relying party for a UAF request: the operation ("Reg", "Auth",
 * "Dereg") and the relying party's own context.
 */
public class GetUAFRequest {

	private String op;
	private String previousRequest;
	private String context;

	public void setOp(String op) {
		this.op = op;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String toJSON() {
		return GJson.gson.toJson(this);
	}
}
