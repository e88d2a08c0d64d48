package com.ellazo.android.fido.uaf.protocol;

import com.ellazo.android.fido.uaf.application.GJson;
import com.ellazo.android.fido.uaf.util.Base64URLHelper;

/**
 * The TLS channel that a UAF message came through: the server certificate (base64url of its DER
 * form) and, where known, the other channel binding values.
 */
public class ChannelBinding {

	private String serverEndPoint;
	private String tlsServerCertificate;
	private String tlsUnique;
	private String cid_pubkey;

	public void setTLSServerCertificate(byte[] certificate) {
		this.tlsServerCertificate = Base64URLHelper.encodeToString(certificate);
	}

	public String getTLSServerCertificate() {
		return tlsServerCertificate;
	}

	public void fromJSON(String encoded) {
		ChannelBinding cb = GJson.gson.fromJson(encoded, ChannelBinding.class);
		if (cb != null) {
			this.serverEndPoint = cb.serverEndPoint;
			this.tlsServerCertificate = cb.tlsServerCertificate;
			this.tlsUnique = cb.tlsUnique;
			this.cid_pubkey = cb.cid_pubkey;
		}
	}

	public String toJSON() {
		return GJson.gson.toJson(this);
	}
}
