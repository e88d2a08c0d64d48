package com.ellazo.android.fido.uaf.protocol.kfido;

import com.ellazo.android.fido.uaf.application.GJson;
import com.ellazo.android.fido.uaf.protocol.Version;
import com.ellazo.android.fido.uaf.util.Base64URLHelper;

/**
 * The KFIDO data sent to the authenticator beside the UAF request: its version and the requested
 * authenticator extension (base64url).
 */
public class KExclusiveData {

	private Version version;
	private String reqAuthExt;

	public void setVersion(Version version) {
		this.version = version;
	}

	public void setReqAuthExt(byte[] reqAuthExt) {
		this.reqAuthExt = Base64URLHelper.encodeToString(reqAuthExt);
	}

	public String toJSON() {
		return GJson.gson.toJson(this);
	}
}
