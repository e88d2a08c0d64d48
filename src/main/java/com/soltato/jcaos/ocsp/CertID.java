package com.soltato.jcaos.ocsp;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ocsp.CertId;
import com.soltato.jcaos.util.ByteUtil;

import java.math.BigInteger;

public class CertID {
	CertId certId;

	CertID(CertId certId) {
		this.certId = certId;
	}

	/**
	 * DER encoded CertID
	 *
	 * @see CertId
	 */
	CertID(byte[] data) {
		this(CertId.getInstance(new ASN1InputStream(data).readObject()));
	}

	public static CertID getInstance(Object o) {
		if (o instanceof byte[]) {
			return new CertID((byte[]) o);
		} else if (o instanceof CertID) {
			return (CertID) o;
		} else if (o instanceof CertId) {
			return new CertID((CertId) o);
		} else {
			throw new IllegalArgumentException("unknown object.");
		}
	}

	/**
	 * DER encoded CertID
	 */
	public static CertID getInstance(byte[] data) {
		return new CertID(data);
	}

	/**
	 * @return the DER encoded CertID ASN.1 structure
	 */
	public byte[] getEncoded() {
		return this.certId.getDEREncoded();
	}

	/**
	 * @return this object's CertId ASN.1 structure
	 */
	public CertId getAsn1Id() {
		return this.certId;
	}

	/**
	 * @return the algorithm identifier of the hash algorithm
	 */
	public String getHashAlgorithm() {
		return this.certId.getHashAlgorithm().getString();
	}

	/**
	 * @return a hash of the issuer's subject dn
	 */
	public byte[] getIssuerNameHash() {
		return this.certId.getIssuerNameHash().getOctets();
	}

	/**
	 * @return a hash of the issuer's public key
	 */
	public byte[] getIssuerKeyHash() {
		return this.certId.getIssuerKeyHash().getOctets();
	}

	public boolean equals(CertID o) {
		if (!this.getHashAlgorithm().equals(o.getHashAlgorithm()))
			return false;
		if (!ByteUtil.equals(this.getIssuerNameHash(), o.getIssuerNameHash()))
			return false;
		if (!ByteUtil.equals(this.getIssuerKeyHash(), o.getIssuerKeyHash()))
			return false;
		if (!this.getSerialNumber().equals(o.getSerialNumber()))
			return false;
		return true;
	}

	/**
	 * @return this object's serial number
	 */
	public BigInteger getSerialNumber() {
		return this.certId.getSerialNumber().getValue();
	}
}
