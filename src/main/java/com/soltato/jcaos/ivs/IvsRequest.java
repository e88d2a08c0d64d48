/*
 * Builds the XML request messages sent to an IVS server: an encrypted B1 request that carries
 * person data encrypted with the encryption certificate's public key, and a plain A1 request that
 * only names a destination. Both builders stamp the current local time as yyyyMMddHHmmss, draw a
 * fresh 20-byte nonce and embed the requester and destination certificates Base64-encoded. The
 * nonce is kept on the instance so the caller can later pass it to
 * IvsResponse.verifyAndGetRespCode. Each build call overwrites it, so read it after the build
 * whose response will be checked. setEncryptCert must be called before buildEncryptedRequest.
 */
package com.soltato.jcaos.ivs;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.util.encoders.Base64;
import com.soltato.jcaos.x509.X509Certificate;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class IvsRequest {

	/**
	 * Raw 20-byte nonce from the most recent build; null until one of the build methods has run.
	 */
	private byte[] nonce;
	/**
	 * Certificate of the requesting party, embedded in the RequestCert element of both message
	 * kinds.
	 */
	private X509Certificate requestCert;
	/**
	 * Certificate whose public key encrypts the B1 person data; null until setEncryptCert is
	 * called, and buildEncryptedRequest dereferences it without a check.
	 */
	private X509Certificate encryptCert;

	public IvsRequest(X509Certificate requestCert) {
		this.requestCert = requestCert;
	}
	
	public void setEncryptCert(X509Certificate encryptCert) {
		this.encryptCert = encryptCert;
	}
	
	/**
	 * Returns the stored array itself rather than a copy, so changes made by the caller alter the
	 * kept nonce.
	 */
	public byte[] getNonce() {
		return this.nonce;
	}

	/**
	 * Builds the B1 message: b1Data is turned into bytes with the platform default charset,
	 * encrypted in a single doFinal call and Base64-encoded into CipherValue, while destCert goes
	 * into Destination.
	 */
	public byte[] buildEncryptedRequest(String b1Data, X509Certificate destCert) throws InvalidKeyException, 
			NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, 
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		boolean startTagFlag = IvsResponse.includeStartTag;

		Calendar cal = Calendar.getInstance();
		Date genDate = cal.getTime();
		
		// Fourteen digits with no separators; for example, a time of 14:05:09 ends the string in
		// 140509.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String generateData = sdf.format(genDate);
		
		// A new nonce on every call replaces any earlier one; 20 bytes Base64-encode to 28
		// characters (7 groups of 4, the last padded with one '=').
		this.nonce = new byte[20];
		SecureRandom.getInstance("SHA1PRNG").nextBytes(nonce);
		String nonceData = new String(Base64.encode(this.nonce)); 
		
		byte[] base64EncodedRequestCert = Base64.encode(this.requestCert.getEncoded());
		byte[] base64EncodedDestCert = Base64.encode(destCert.getEncoded());
		
		// The transformation is derived from the key's own algorithm name, so an "RSA" key gives
		// "RSA/ECB/PKCSV1_5Padding", and Environment picks the provider for that exact string.
		String algorithm = this.encryptCert.getPublicKey().getAlgorithm() + "/ECB/PKCSV1_5Padding";
		Cipher c = Cipher.getInstance(algorithm, Environment.getJCEProvider(algorithm));
		c.init(Cipher.ENCRYPT_MODE, this.encryptCert.getPublicKey());
		
		byte[] encPersonInfo = Base64.encode(c.doFinal(b1Data.getBytes()));
		
		// Values are inserted by plain concatenation without escaping; Base64 text and the
		// digit-only date contain no XML-special characters.
		StringBuffer requestMsg = new StringBuffer();
		requestMsg.append("<?xml version=\"1.0\"?>\n");
		requestMsg.append("<!DOCTYPE IVS SYSTEM \"./config/ivs.dtd\">\n");
		requestMsg.append("<IVS>\n");
		requestMsg.append("<MessageHeader Header=\"Request\">\n");
		requestMsg.append("<HeaderInfo>\n");
		requestMsg.append("<GenerateDate>").append(generateData).append("</GenerateDate>\n");
		requestMsg.append("<Nonce>").append(nonceData).append("</Nonce>\n");
		requestMsg.append("<RequestCert>").append(new String(base64EncodedRequestCert)).append("</RequestCert>\n");
		requestMsg.append("</HeaderInfo>\n");
		requestMsg.append("</MessageHeader>\n");
		requestMsg.append("<MessageType Type=\"B1\">\n");
		requestMsg.append("<RequestInfo>\n");
		requestMsg.append("<Destination>").append(new String(base64EncodedDestCert)).append("</Destination>\n");
		requestMsg.append("<PersonInfo>\n");
		requestMsg.append("<EncryptedData Type = \"http://www.w3.org/2001/04/xmlenc#Element ");
		requestMsg.append("xmlns=\"http://www.w3.org/2001/04/xmlenc#\">\n");
		requestMsg.append("<EncryptedMethod Algorithm = \"http://www.w3.org/2001/04/xmlenc##rsa-1_5\"/>\n");
		requestMsg.append("<CipherData>\n");
		requestMsg.append("<CipherValue>").append(new String(encPersonInfo)).append("</CipherValue>\n");
		requestMsg.append("</CipherData>\n");
		requestMsg.append("</EncryptedData>\n");
		requestMsg.append("</EncryptedMethod Algorithm>\n");
		requestMsg.append("</PersonInfo>\n");
		requestMsg.append("</RequestInfo>\n");
		requestMsg.append("</MessageType>\n");
		requestMsg.append("</IVS>");

		byte[] requestBytes = requestMsg.toString().getBytes();
		if (startTagFlag) {
			ASN1Encodable.stateFlag = !ASN1Encodable.stateFlag;
		}
		return requestBytes;
	}

	/**
	 * Builds the A1 message with the same header as the B1 request but with only a Destination in
	 * RequestInfo and no encryption, so it does not need encryptCert.
	 */
	public byte[] buildSimpleRequest(X509Certificate destCert) throws NoSuchAlgorithmException {

		Calendar cal = Calendar.getInstance();
		Date genDate = cal.getTime();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String generateData = sdf.format(genDate);

		this.nonce = new byte[20];
		SecureRandom.getInstance("SHA1PRNG").nextBytes(nonce);
		String nonceData = new String(Base64.encode(this.nonce));

		byte[] base64EncodedRequestCert = Base64.encode(this.requestCert.getEncoded());
		byte[] base64EncodedDestCert = Base64.encode(destCert.getEncoded());

		StringBuffer requestMsg = new StringBuffer();
		requestMsg.append("<?xml version=\"1.0\"?>\n");
		requestMsg.append("<!DOCTYPE IVS SYSTEM \"./config/ivs.dtd\">\n");
		requestMsg.append("<IVS>\n");
		requestMsg.append("<MessageHeader Header=\"Request\">\n");
		requestMsg.append("<HeaderInfo>\n");
		requestMsg.append("<GenerateDate>").append(generateData).append("</GenerateDate>\n");
		requestMsg.append("<Nonce>").append(nonceData).append("</Nonce>\n");
		requestMsg.append("<RequestCert>").append(new String(base64EncodedRequestCert)).append("</RequestCert>\n");
		requestMsg.append("</HeaderInfo>\n");
		requestMsg.append("</MessageHeader>\n");
		requestMsg.append("<MessageType Type=\"A1\">\n");
		requestMsg.append("<RequestInfo>\n");
		requestMsg.append("<Destination>").append(new String(base64EncodedDestCert)).append("</Destination>\n");
		requestMsg.append("</RequestInfo>\n");
		requestMsg.append("</MessageType>\n");
		requestMsg.append("</IVS>");

		return requestMsg.toString().getBytes();
	}
}
