package com.soltato.jcaos.x509;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.x509.AccessDescriptions;
import com.soltato.jcaos.asn1.x509.AccessDescription;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;

/**
 * The authority information access extension: the locations of the CA issuers and the OCSP
 * responder.
 */
public class X509InformationAccess {
	AccessDescriptions descriptions;

	public X509InformationAccess(byte[] in) {
		descriptions = AccessDescriptions.getInstance(new ASN1InputStream(in).readObject());
	}

	/**
	 * The first location of the given method, or null when there is none.
	 */
	String getLocation(DERObjectIdentifier method) {
		for (int i = 0; i < descriptions.count(); i++) {
			AccessDescription d = descriptions.getDescription(i);
			if (d.getAccessMethod().equals(method))
				return new X509GeneralName(d.getAccessLocation()).getValueString();
		}
		return null;
	}

	public String getCaIssuers() {
		return getLocation(X509ObjectIdentifiers.id_ad_caIssuers);
	}

	public String getOcsp() {
		return getLocation(X509ObjectIdentifiers.id_ad_ocsp);
	}
}
