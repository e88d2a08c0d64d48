package com.ellazo.android.fido.uaf.protocol;

import com.ellazo.android.fido.uaf.exception.InvalidException;
import com.ellazo.android.fido.uaf.util.ObjectCheck;

/**
 * One registration to remove: the authenticator's AAID and the key ID it registered.
 */
public class DeregisterAuthenticator {

	private String aaid;
	private String keyID;

	public String getAAID() {
		return aaid;
	}

	public String getKeyID() {
		return keyID;
	}

	public void validate() throws InvalidException {
		ObjectCheck oc = new ObjectCheck(getClass().getName());
		oc.setObject(aaid);
		oc.nullCheck();
		oc.emptyCheck();
		oc.setObject(keyID);
		oc.nullCheck();
		oc.emptyCheck();
		oc.checkBase64URL();
	}
}
