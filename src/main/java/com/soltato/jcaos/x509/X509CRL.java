/*
 * Wraps a parsed CertificateList and answers what a revocation check asks of it: whether a date
 * falls between thisUpdate and nextUpdate, whether a public key verifies its signature, who issued
 * it, which CRL extensions it has, and whether a certificate's serial number is listed. Times are
 * read as either UTCTime or GeneralizedTime, and getExtension returns null when the CRL carries no
 * extensions at all.
 */
package com.soltato.jcaos.x509;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERGeneralizedTime;
import com.soltato.jcaos.asn1.DERUTCTime;
import com.soltato.jcaos.asn1.x509.CertificateList;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.TBSCertList;
import com.soltato.jcaos.asn1.x509.Time;
import com.soltato.jcaos.exception.ParsingException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.text.ParseException;
import java.util.Date;

/**
 * An X.509 CRL: its validity period, issuer, extensions and revoked certificates, and the check
 * of its signature.
 */
public class X509CRL {
	CertificateList crl;

	X509CRL(CertificateList crl) {
		this.crl = crl;
	}

	public static X509CRL getInstance(byte[] encoded) {
		return new X509CRL(CertificateList.getInstance(new ASN1InputStream(encoded).readObject()));
	}

	public CertificateList getCertificateList() {
		return crl;
	}

	public byte[] getDerEncoded() {
		return crl.getDEREncoded();
	}

	static Date toDate(Time time) throws ParseException {
		Object t = time.getTime();
		if (t instanceof DERUTCTime)
			return ((DERUTCTime) t).getDate();
		// Any time that is not UTCTime is treated as GeneralizedTime, the other choice of the Time
		// type.
		return ((DERGeneralizedTime) t).getDate();
	}

	public void checkValidity() throws CRLException, ParseException {
		checkValidity(new Date());
	}

	/**
	 * Throws CRLException when date is before thisUpdate or after nextUpdate.
	 */
	public void checkValidity(Date date) throws CRLException, ParseException {
		TBSCertList tbs = crl.getTBSCertList();
		if (date.before(toDate(tbs.getThisUpdate())))
			throw new CRLException("The CRL is not yet valid.");
		// nextUpdate is optional, and without it the CRL never counts as expired here.
		if (tbs.getNextUpdate() != null && date.after(toDate(tbs.getNextUpdate())))
			throw new CRLException("The CRL is expired.");
	}

	public boolean verify(PublicKey key)
			throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException {
		// The signature algorithm's name picks both the Signature instance and, through
		// Environment, the provider that supplies it.
		String alg = crl.getSignatureAlgorithm().getString();
		Signature sig = Signature.getInstance(alg, Environment.getJCEProvider(alg));
		sig.initVerify(key);
		// The signed data is the DER encoding of the TBSCertList alone, not the whole CRL.
		sig.update(crl.getTBSCertList().getDEREncoded());
		return sig.verify(crl.getSignature().getBytes());
	}

	public X500Principal getIssuerPrincipal() throws ParsingException {
		return new X500Principal(crl.getTBSCertList().getIssuer().getDEREncoded());
	}

	Extension getExtension(Object oid) {
		Extensions exts = crl.getTBSCertList().getCrlExtensions();
		return exts == null ? null : exts.getExtension((com.soltato.jcaos.asn1.DERObjectIdentifier) oid);
	}

	/**
	 * The authority key identifier extension, or null.
	 */
	public X509AuthorityKeyIdentifier getAuthorityKeyIdentifier() {
		Extension ext = getExtension(Extensions.AUTHORITY_KEY_IDENTIFIER);
		// The extension value's octets hold the DER of the AuthorityKeyIdentifier, which the
		// wrapper parses itself.
		return ext == null ? null : new X509AuthorityKeyIdentifier(ext.getValue().getOctets());
	}

	/**
	 * The issuing distribution point extension, or null.
	 */
	public X509IssuingDistributionPoint getIssuingDistributionPoint() {
		Extension ext = getExtension(Extensions.ISSUING_DISTRIBUTION_POINT);
		return ext == null ? null : new X509IssuingDistributionPoint(ext.getValue().getOctets());
	}

	/**
	 * The entry of cert when this CRL revokes it, else null.
	 */
	public X509CRLEntry getRevokedCertificate(X509Certificate cert) {
		TBSCertList tbs = crl.getTBSCertList();
		for (int i = 0; i < tbs.getRevokedCertificateCount(); i++) {
			// Matching is by serial number alone and the issuer is not compared, so the caller
			// must already know this CRL belongs to cert's issuer; the first match is returned.
			if (tbs.getRevokedSerialNumber(i).getValue().equals(cert.getSerialNumber()))
				return new X509CRLEntry(tbs, i);
		}
		return null;
	}
}
