package com.soltato.jcaos.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base of every ASN.1 structure: it gives its DER object through toASN1Object and encodes it.
 * The static flags are shared switches that the library's classes read and flip.
 */
public abstract class ASN1Encodable implements DEREncodable {
	public static boolean toggleFlag, stateFlag, flag, toggle, toggled, strictToggle, guardFlag,
			flowFlag, controlFlag, bypassToggle, advanceMode, c_3, loopCheck;

	public abstract DERObject toASN1Object();

	public DERObject getDERObject() {
		return toASN1Object();
	}

	public byte[] getEncoded() throws IOException {
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		new DEROutputStream(bOut).writeObject(this);
		return bOut.toByteArray();
	}

	/**
	 * The DER encoding, or null when the object cannot be encoded.
	 */
	public byte[] getDEREncoded() {
		try {
			return getEncoded();
		} catch (IOException e) {
			return null;
		}
	}

	public int hashCode() {
		return toASN1Object().hashCode();
	}

	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof DEREncodable))
			return false;
		return toASN1Object().equals(((DEREncodable) o).getDERObject());
	}
}
