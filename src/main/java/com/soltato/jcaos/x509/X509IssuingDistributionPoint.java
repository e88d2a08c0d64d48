package com.soltato.jcaos.x509;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.x509.DistributionPointName;
import com.soltato.jcaos.asn1.x509.GeneralNames;
import com.soltato.jcaos.asn1.x509.IssuingDistributionPoint;

import java.util.ArrayList;

/**
 * The issuing distribution point extension of a CRL.
 */
public class X509IssuingDistributionPoint {
	IssuingDistributionPoint idp;

	X509IssuingDistributionPoint(byte[] in) {
		idp = IssuingDistributionPoint.getInstance(new ASN1InputStream(in).readObject());
	}

	/**
	 * The full names of the distribution point as X509GeneralName objects, or null when it has
	 * none.
	 */
	public ArrayList getDistributionPointNames() {
		DistributionPointName dpn = idp.getDistributionPoint();
		if (dpn == null || !(dpn.getValue() instanceof GeneralNames))
			return null;
		GeneralNames names = (GeneralNames) dpn.getValue();
		ArrayList list = new ArrayList();
		for (int i = 0; i < names.count(); i++)
			list.add(new X509GeneralName(names.getName(i)));
		return list;
	}

	public boolean isIndirectCRL() {
		return idp.getIndirectCRL() != null && idp.getIndirectCRL().isTrue();
	}
}
