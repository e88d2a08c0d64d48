package com.ellazo.android.fido.uaf.application;

/**
 * A UAF protocol message as the FIDO client hands it over: the message and any additional data.
 */
public class UAFMessage {

	private String uafProtocolMessage;
	private Object additionalData;

	public static UAFMessage fromJSON(String json) {
		return GJson.gson.fromJson(json, UAFMessage.class);
	}

	public String getUafProtocolMessage() {
		return uafProtocolMessage;
	}

	public void setUafProtocolMessage(String uafProtocolMessage) {
		this.uafProtocolMessage = uafProtocolMessage;
	}

	public Object getAdditionalData() {
		return additionalData;
	}

	public String toJSON() {
		return GJson.gson.toJson(this);
	}
}
