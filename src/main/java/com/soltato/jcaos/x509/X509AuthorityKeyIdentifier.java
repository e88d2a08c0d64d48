package com.soltato.jcaos.x509;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.x509.AuthorityKeyIdentifier;
import com.soltato.jcaos.asn1.x509.GeneralNames;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * The authority key identifier extension.
 */
public class X509AuthorityKeyIdentifier {
	AuthorityKeyIdentifier aki;

	public X509AuthorityKeyIdentifier(byte[] in) {
		aki = AuthorityKeyIdentifier.getInstance(new ASN1InputStream(in).readObject());
	}

	/**
	 * The key identifier, or null when absent.
	 */
	public byte[] getKeyIdentifier() {
		return aki.getKeyIdentifier() == null ? null : aki.getKeyIdentifier().getOctets();
	}

	/**
	 * The issuer's names as X509GeneralName objects, or null when absent.
	 */
	public ArrayList getAuthorityCertIssuer() {
		GeneralNames names = aki.getAuthorityCertIssuer();
		if (names == null)
			return null;
		ArrayList list = new ArrayList();
		for (int i = 0; i < names.count(); i++)
			list.add(new X509GeneralName(names.getName(i)));
		return list;
	}

	/**
	 * The issuer certificate's serial number, or null when absent.
	 */
	public BigInteger getAuthorityCertSerialNumber() {
		return aki.getAuthorityCertSerialNumber() == null ? null : aki.getAuthorityCertSerialNumber().getValue();
	}
}
