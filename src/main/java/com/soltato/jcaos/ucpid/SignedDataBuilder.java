/*
 * Assembles an IspRequestInfo with version 1, a fresh 20-byte nonce, a content-type string, an
 * optional certificate and an optional nested SignedData, then signs its DER encoding as PKCS7
 * SignedData. The setters only convert their inputs into ASN.1 types and store them, and
 * buildContentInfo reads them when called, so the setters must run first. Each call to
 * buildContentInfo, including the one inside sign, draws a new nonce that replaces the stored one.
 */
package com.soltato.jcaos.ucpid;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.profile.IspRequestInfo;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.cms.SignedData;
import com.soltato.jcaos.cms.SignedDataGenerator;
import com.soltato.jcaos.exception.AlreadyExistSignerException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.UseOrderException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class SignedDataBuilder {

	/**
	 * Nonce from the latest buildContentInfo call; null before the first call.
	 */
	byte[] nonce = null;
	String contentType = "";
	Certificate certificate;
	com.soltato.jcaos.asn1.cms.ContentInfo signedData;
	
	/**
	 * signAlg, signerCert and signerKey go straight to the generator, and the signed-attribute
	 * option value 2 is passed unchanged.
	 */
	public SignedData sign(X509Certificate signerCert, PKCS8PrivateKeyInfo signerKey, String signAlg) 
			throws AlreadyExistSignerException, ParsingException, UseOrderException, IOException, 
			CloneNotSupportedException, InvalidKeyException, NoSuchAlgorithmException, 
			NoSuchProviderException, SignatureException, InvalidKeySpecException, 
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
	    SignedDataGenerator generator = new SignedDataGenerator("PKCS7");
	    // The content is built fresh here, so the signed nonce differs from that of any earlier
	    // buildContentInfo result.
	    generator.setContent(this.buildContentInfo().getEncoded());
	    generator.setSignedAttribute(2);
	    
	    return generator.generate(signerCert, signerKey, signAlg);
	}

	public SignedContent buildContentInfo() throws IOException, NoSuchAlgorithmException, NoSuchProviderException {
		int traceCount = ResponseStatus.trace;

		this.nonce = new byte[20];
		// SHA1PRNG is taken from the provider that Environment chooses for that name.
		SecureRandom.getInstance("SHA1PRNG", Environment.getJCEProvider("SHA1PRNG")).nextBytes(this.nonce);
		
		// Fields whose setters were not called go in as null, or as "" for contentType.
		SignedContent signedContent = SignedContent.fromObject(new IspRequestInfo(
				1, 
				this.nonce,
				contentType,
				certificate,
				signedData));
		
		if (ASN1Encodable.stateFlag) {
			traceCount++;
			ResponseStatus.trace = traceCount;
		}
		
		return signedContent;
	}

	public void setSignedData(SignedData signedData) throws IOException {
		// Re-parses the SignedData's encoding into the ASN.1 CMS ContentInfo form that
		// IspRequestInfo takes.
		this.signedData = com.soltato.jcaos.asn1.cms.ContentInfo.getInstance(new ASN1InputStream(signedData.getEncoded()).readObject());
	}
	
	public void setCertificate(X509Certificate cert) {
		// Re-parses the certificate's encoding into the ASN.1 Certificate structure that
		// IspRequestInfo takes.
		this.certificate = Certificate.getInstance(new ASN1InputStream(cert.getEncoded()).readObject());
	}
	
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
