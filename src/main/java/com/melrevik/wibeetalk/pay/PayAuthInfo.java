package com.melrevik.wibeetalk.pay;

import java.io.Serializable;

/**
 * What the identity check page hands back through payAuthFinished (cp_id, service_idx and its
 * return values 2, 3 and 5): the keys the pay server's auth request carries and the session
 * token that must match the one PayManager holds.
 */
public class PayAuthInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String memberKey;
	private final String serviceKey;
	private final String authHash;
	private final String requestKey;
	private final String sessionToken;

	public PayAuthInfo(String cpId, String serviceIdx, String authHash, String requestKey, String sessionToken) {
		this.memberKey = cpId;
		this.serviceKey = serviceIdx;
		this.authHash = authHash;
		this.requestKey = requestKey;
		this.sessionToken = sessionToken;
	}

	public String getMemberKey() {
		return memberKey;
	}

	public String getServiceKey() {
		return serviceKey;
	}

	public String getAuthHash() {
		return authHash;
	}

	public String getRequestKey() {
		return requestKey;
	}

	/** The key the account check encrypts with: the request key. */
	public String getPublicKey() {
		return requestKey;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public String getToken() {
		return sessionToken;
	}
}
