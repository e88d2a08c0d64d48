/*
 * Reads one revoked-certificate entry of a TBSCertList by its index, fetching each field from the
 * list on every call rather than keeping a copy.
 */
package com.soltato.jcaos.x509;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DEREnumerated;
import com.soltato.jcaos.asn1.DERGeneralizedTime;
import com.soltato.jcaos.asn1.DERUTCTime;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.TBSCertList;

import java.math.BigInteger;
import java.text.ParseException;
import java.util.Date;

/**
 * One revoked certificate of a CRL: its serial number, revocation date and reason code.
 */
public class X509CRLEntry {
	TBSCertList list;
	/**
	 * Position of this entry among the list's revoked certificates; it is not checked against
	 * their count.
	 */
	int index;

	X509CRLEntry(TBSCertList list, int index) {
		this.list = list;
		this.index = index;
	}

	public BigInteger getSerialNumber() {
		return list.getRevokedSerialNumber(index).getValue();
	}

	public Date getRevocationDate() {
		Object time = list.getRevokedCertificateDate(index).getTime();
		// A malformed time comes out as an unchecked IllegalArgumentException, so callers need not
		// declare ParseException.
		try {
			if (time instanceof DERUTCTime)
				return ((DERUTCTime) time).getDate();
			return ((DERGeneralizedTime) time).getDate();
		} catch (ParseException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/**
	 * The CRLReason of the entry's extension, 0 (unspecified) when the entry has none.
	 */
	public int getReasonCode() {
		Extensions exts = list.getRevokedCertificateExtensions(index);
		Extension ext = exts == null ? null : exts.getExtension(Extensions.CRL_REASONS);
		if (ext == null)
			return 0;
		// The extension value holds a DER ENUMERATED whose value becomes the returned int;
		// keyCompromise, for example, is 1.
		return DEREnumerated.getInstance(new ASN1InputStream(ext.getValue().getOctets()).readObject()).getValue().intValue();
	}
}
