package com.ellazo.android.fido.uaf.protocol;

import com.ellazo.android.fido.uaf.application.GJson;

/**
 * The final challenge that the authenticator signs: the app ID, the server's challenge, the
 * calling facet and the TLS channel binding.
 */
public class FinalChallengeParams {

	private String appID;
	private String challenge;
	private String facetID;
	private ChannelBinding channelBinding;

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setChallenge(String challenge) {
		this.challenge = challenge;
	}

	public void setFacetID(String facetID) {
		this.facetID = facetID;
	}

	public void setChannelBinding(ChannelBinding channelBinding) {
		this.channelBinding = channelBinding;
	}

	public String toJSON() {
		return GJson.gson.toJson(this);
	}
}
