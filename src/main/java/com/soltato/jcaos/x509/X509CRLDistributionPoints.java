package com.soltato.jcaos.x509;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.x509.DistributionPointName;
import com.soltato.jcaos.asn1.x509.GeneralNames;

import java.util.ArrayList;

/**
 * The CRL distribution points extension: for each point, the names of its full name as
 * X509GeneralName objects.
 */
public class X509CRLDistributionPoints {
	ASN1Sequence points;

	public X509CRLDistributionPoints(byte[] in) {
		points = ASN1Sequence.getInstance(new ASN1InputStream(in).readObject());
	}

	public int size() {
		return points.size();
	}

	/**
	 * The full names of point index; empty when the point has no full name.
	 */
	public ArrayList getDistributionPoint(int index) {
		ArrayList list = new ArrayList();
		ASN1Sequence dp = ASN1Sequence.getInstance(points.getObjectAt(index));
		for (int i = 0; i < dp.size(); i++) {
			ASN1TaggedObject t = ASN1TaggedObject.getInstance(dp.getObjectAt(i));
			if (t.getTagNo() != 0)
				continue;
			DistributionPointName dpn = DistributionPointName.getInstance(t, true);
			if (dpn.getValue() instanceof GeneralNames) {
				GeneralNames names = (GeneralNames) dpn.getValue();
				for (int j = 0; j < names.count(); j++)
					list.add(new X509GeneralName(names.getName(j)));
			}
		}
		return list;
	}
}
