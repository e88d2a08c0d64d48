package com.ellazo.android.fido.uaf.protocol;

import com.ellazo.android.fido.uaf.exception.InvalidException;
import com.ellazo.android.fido.uaf.util.ObjectCheck;

/**
 * One authenticator's answer to an authentication: the assertion scheme and the base64url TLV
 * assertion.
 */
public class AuthenticatorSignAssertion {

	public String assertionScheme;
	public String assertion;

	public void validate() throws InvalidException {
		ObjectCheck oc = new ObjectCheck(getClass().getName());
		oc.setObject(assertionScheme);
		oc.nullCheck();
		oc.emptyCheck();
		oc.bufferMaxCheck(8);
		oc.setObject(assertion);
		oc.nullCheck();
		oc.emptyCheck();
		oc.checkBase64URL();
	}
}
