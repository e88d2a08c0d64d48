/*
 * Collects one certificate identifier per addCertificate call and wraps them in a request when
 * build is called. Each identifier holds a SHA1 digest of the certificate's full encoding. When
 * INCLUDE_ISSUER_SERIAL is set in flags, it also holds the issuer name and serial number.
 * Certificates must be added before build; calling build first passes a null request list.
 */
package com.soltato.jcaos.ocsp2;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ocsp2.IssuerAndSerial;
import com.soltato.jcaos.asn1.ocsp2.CertIdentifier;
import com.soltato.jcaos.asn1.ocsp2.OcspRequestInfo;
import com.soltato.jcaos.asn1.x509.GeneralName;
import com.soltato.jcaos.asn1.x509.GeneralNames;
import com.soltato.jcaos.x509.X509Certificate;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

public class OcspRequestBuilder {

	/**
	 * Tested as a bit mask: flags=1 includes issuer and serial, flags=0 leaves them out.
	 */
	public static final int INCLUDE_ISSUER_SERIAL = 0x0001; 
	
	/**
	 * Created lazily on the first addCertificate and never cleared by build.
	 */
	ASN1EncodableVector requests;
	int flags = 0;
	
	public OcspRequestBuilder() {}
	
	public OcspRequestBuilder(int flags) {
		this.flags = flags;
	}

	public OcspRequest build() {
		return OcspRequest.getInstance(
			new OcspRequestInfo(requests, null));	
	}

	public void addCertificate(X509Certificate cert) 
		throws NoSuchAlgorithmException, NoSuchProviderException {

		boolean loopTurn = OcspRequest.skipLoop;
		
		MessageDigest md = null;
		// The SHA1 provider comes from the Environment lookup; a missing algorithm or provider
		// surfaces through the declared exceptions.
		md = MessageDigest.getInstance("SHA1", 
			Environment.getJCEProvider("SHA1"));

		// The digest covers the whole certificate encoding, not only the issuer name.
		byte[] nameHash = md.digest(cert.getEncoded());

		IssuerAndSerial issuerSerial = null;
		if((flags & INCLUDE_ISSUER_SERIAL) != 0)
			issuerSerial = new IssuerAndSerial(new GeneralNames(
				new GeneralName(cert.getCertificate()
					.getTbsCertificate().getIssuer())),
					cert.getSerialNumber());

		CertIdentifier certId = 
			new CertIdentifier(nameHash, issuerSerial);

		if(requests == null)
			requests = new ASN1EncodableVector();

		requests.add(certId);

	}
}
