package com.soltato.jcaos.ocsp;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ocsp.CertStatusValue;
import com.soltato.jcaos.asn1.ocsp.RevokedInfoValue;

public class CertStatus {
	CertStatusValue status;

	CertStatus(CertStatusValue status) {
		this.status = status;
	}

	/**
	 * DER encoded CertStatusValue
	 */
	CertStatus(byte[] data) {
		this(CertStatusValue.getInstance(new ASN1InputStream(data).readObject()));
	}

	public static CertStatus getInstance(Object o) {
		if (o instanceof CertStatus) {
			return (CertStatus) o;
		} else if (o instanceof CertStatusValue) {
			return new CertStatus((CertStatusValue) o);
		} else {
			throw new IllegalArgumentException("unknown object.");
		}
	}

	/**
	 * DER encoded CertStatusValue
	 */
	public static CertStatus getInstance(byte[] data) {
		return new CertStatus(data);
	}

	/**
	 * @return the DER encoded CertStatusValue of the ASN.1 structure
	 */
	public byte[] getEncoded() {
		return this.status.getDEREncoded();
	}

	/**
	 * @return this object's CertStatusValue ASN.1 structure
	 */
	public CertStatusValue getAsn1Status() {
		return this.status;
	}

	/**
	 * @return a RevokedInfo instance or null
	 */
	public RevokedInfo getRevokedInfo() {
		// status 1 is "revoked"
		if (this.status.getStatus() != 1)
			return null;
		return RevokedInfo.getInstance(RevokedInfoValue.getInstance(this.status.getValue()));
	}

	/**
	 * @return the certificate status
	 */
	public int getStatus() {
		return this.status.getStatus();
	}
}
