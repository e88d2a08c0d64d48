package com.ellazo.android.fido.uaf.application;

/**
 * The client's UAF response sent on to the relying party, with the relying party's context.
 */
public class SendUAFResponse {

	private String uafResponse;
	private String context;

	public void setUafResponse(String uafResponse) {
		this.uafResponse = uafResponse;
	}

	public String getContext() {
		return context;
	}

	public String toJSON() {
		return GJson.gson.toJson(this);
	}
}
