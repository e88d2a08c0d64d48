package com.soltato.jcaos.cms;

import com.soltato.jcaos.asn1.ASN1InputStream;

/**
 * The identifier of a signer: its certificate's issuer and serial number, or its subject key
 * identifier.
 */
public class SignerIdentifier {
	com.soltato.jcaos.asn1.cms.SignerIdentifier sid;

	SignerIdentifier(byte[] encoded) {
		this.sid = com.soltato.jcaos.asn1.cms.SignerIdentifier.getInstance(new ASN1InputStream(encoded).readObject());
	}

	public byte[] getEncoded() {
		return sid.getDEREncoded();
	}
}
